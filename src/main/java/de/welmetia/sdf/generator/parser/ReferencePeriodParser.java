/*
 * Reads a referencePeriod element into the validity fields of a context data receiver. A chain
 * holds three date-time child parsers, one each for dateTime, startDate and endDate. This parser
 * is their super parser and receives each finished value through notifyObjectAvailable. There the
 * value is encoded, stored as the start or end of validity, and the period type is adjusted. The
 * receiver must be set before the opening tag, because both startElement and the notifications
 * write to it.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.util.SDFUtil;
import de.werum.sis.common.AbstractMessage;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ParserChain;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ReferencePeriodParser extends SubParser
  implements SuperParser
{
  /**
   * Apart from the referencePeriod element itself, the chain receives every tag inside it; nothing
   * else is handled locally.
   */
  private ParserChain           parserChain;
  private DateTimeParser        dateTimeParser;
  private DateTimeParser        startDateParser;
  private DateTimeParser        endDateParser;
  private ContextParser.ContextDataReceiver   contextDataReceiver;

  public ReferencePeriodParser(SuperParser superParser, ResolverInterface resolver)
  {
    super(superParser, resolver);

    parserChain     = new ParserChain();
    // The three instances differ only in the tag name passed in. notifyObjectAvailable tells them
    // apart by identity.
    dateTimeParser  = new DateTimeParser(this, resolver, "dateTime");
    parserChain.addParser(dateTimeParser);
    startDateParser = new DateTimeParser(this, resolver, "startDate");
    parserChain.addParser(startDateParser);
    endDateParser   = new DateTimeParser(this, resolver, "endDate");
    parserChain.addParser(endDateParser);

    contextDataReceiver = null;
  }

  public void setContextDataReceiver(ContextParser.ContextDataReceiver contextDataReceiver)
  {
    this.contextDataReceiver = contextDataReceiver;
  }

  public boolean canHandleOpenTag(String namespaceURI, String tag)
  {
    if ("referencePeriod".equalsIgnoreCase(tag)) {
      return(true);
    }

    return(isEnabled());
  }

  public boolean canHandleClosedTag(String namespaceURI, String tag)
  {
    return(isEnabled());
  }

  public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
    throws SAXException
  {
    if ("referencePeriod".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
      // A single period is the default at the start of the element. A startDate changes it to
      // an open and an endDate to a closed period, and a closed one is never lowered back
      // to open. So the result does not depend on whether startDate or endDate comes first.
      contextDataReceiver.setGueltigkeitTyp(Types.REFERNCE_PERIOD_TYPE_AT);
      enable();
    }
    else if (parserChain.startElement(namespaceURI, localName, qName, atts) == false) {
      throw (MetaParseException.unknownTagException(localName));
    }
  }

  public void endElement(String namespaceURI, String localName, String qName)
    throws SAXException
  {
    if ("referencePeriod".equalsIgnoreCase(localName)) {
      // Ends without notifying the super parser, since all results were already written to the
      // receiver during parsing.
      disable();
    }
    else if (parserChain.endElement(namespaceURI, localName, qName) == false) {
      throw (MetaParseException.unknownClosingTagException(localName));
    }
  }

  public MetaElementInterface object()
  {
    return(null);
  }

  public StringBuffer charData()
  {
    // Delegating here makes the child date parsers read the shared character buffer.
    return(superParser().charData());
  }

  public void notifyObjectAvailable(SubParser aParser)
  {
    if (aParser == dateTimeParser) {
      // dateTime sets only the start value and keeps the type set at the opening tag, so a lone
      // dateTime yields a single-point period.
      contextDataReceiver.setGueltigAb(SDFUtil.getDateTimeEncoded(dateTimeParser.getDateTime()));
    }
    else if (aParser == startDateParser) {
      contextDataReceiver.setGueltigAb(SDFUtil.getDateTimeEncoded(startDateParser.getDateTime()));
      // ein bereits gesetztes Enddatum bestimmt den Gueltigkeitstyp
      if (Types.REFERNCE_PERIOD_TYPE_BETWEEN != contextDataReceiver.getGueltigkeitTyp()) {
        contextDataReceiver.setGueltigkeitTyp(Types.REFERNCE_PERIOD_TYPE_FROM);
      }
    }
    else if (aParser == endDateParser) {
      // endDate stores the end value and always forces the closed type. dateTime and startDate
      // both write the same start field, so whichever of them is read last wins.
      contextDataReceiver.setGueltigBis(SDFUtil.getDateTimeEncoded(endDateParser.getDateTime()));
      contextDataReceiver.setGueltigkeitTyp(Types.REFERNCE_PERIOD_TYPE_BETWEEN);
    }
  }

  public String parentElement()
  {
    return(superParser().parentElement());
  }

  public void error(AbstractMessage errorMessage)
  {
    superParser().error(errorMessage);
  }
}
