/*
 * Parses the properties block of a document. Description and annotation texts go into a shared
 * target object. Author, contact, creation date, creation time and application elements are passed
 * to a chain of child parsers. This parser is the super parser of those children and forwards
 * character data, parent element and errors to its own super parser. Creation date and time arrive
 * through notifyObjectAvailable and are merged into one calendar, which getCreationDate converts.
 * setWelmetiaObjekt must be called before the texts close, since they are dropped while the target
 * object is null.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.generated.MetaWelmetiaObjekt;
import de.werum.sis.common.AbstractMessage;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ParserChain;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import java.util.Date;
import java.util.GregorianCalendar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PropertiesParser extends SubParser
  implements SuperParser
{
  private ParserChain             parserChain;
  private AuthorParser            authorParser;
  private ContactParser           contactParser;
  private CreationDateParser      creationDateParser;
  private CreationTimeParser      creationTimeParser;
  private ApplicationParser       applicationParser;
  private MetaWelmetiaObjekt      welmetiaObjekt;
  /**
   * Cleared at each properties start, so fields the document does not supply fall back to calendar
   * defaults. Before any properties element is parsed it still holds the time of construction.
   */
  private GregorianCalendar       creationDate;

  public PropertiesParser(SuperParser superParser, ResolverInterface resolver)
  {
    super(superParser, resolver);

    parserChain = new ParserChain();

    authorParser = new AuthorParser(this, resolver);
    parserChain.addParser(authorParser);

    contactParser = new ContactParser(this, resolver);
    parserChain.addParser(contactParser);

    creationDateParser = new CreationDateParser(this, resolver);
    parserChain.addParser(creationDateParser);

    creationTimeParser = new CreationTimeParser(this, resolver);
    parserChain.addParser(creationTimeParser);

    applicationParser = new ApplicationParser(this, resolver);
    parserChain.addParser(applicationParser);

    welmetiaObjekt = null;

    creationDate = new GregorianCalendar();
  }

  /**
   * Passes the object to the author, contact and application parsers only. The date and time
   * parsers report through notifyObjectAvailable instead.
   */
  public void setWelmetiaObjekt(MetaWelmetiaObjekt welmetiaObjekt)
  {
    this.welmetiaObjekt = welmetiaObjekt;

    authorParser.setWelmetiaObjekt(welmetiaObjekt);
    contactParser.setWelmetiaObjekt(welmetiaObjekt);
    applicationParser.setWelmetiaObjekt(welmetiaObjekt);
  }

  public Date getCreationDate()
  {
    // A new Date is computed from the calendar on each call.
    return(creationDate.getTime());
  }

  private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
  {
    // die IDs werden gelesen, aber nicht ausgewertet
    if ("properties".equalsIgnoreCase(localName)) {
      atts.getValue("id");
    }
    else if ("annotation".equalsIgnoreCase(localName)) {
      atts.getValue("id");
    }
    else if ("copyright".equalsIgnoreCase(localName)) {
      atts.getValue("id");
    }
  }

  private boolean handleTag(String namespaceURI, String localName, String qName)
  {
    boolean         handled = true;
    String          chars   = superParser().charData().toString().trim();

    if ("abstract".equalsIgnoreCase(localName)) {
      // Anmerkungen zur Kurzbeschreibung
    }
    else if ("description".equalsIgnoreCase(localName)) {
      // Kurzbeschreibung
      if (welmetiaObjekt != null) {
        welmetiaObjekt.setBeschreibung(ParserUtil.removeWhitespaces(chars));
      }
    }
    else if ("copyright".equalsIgnoreCase(localName)) {
      // Copyrightvermerk
    }
    else if ("annotation".equalsIgnoreCase(localName)) {
      // Kommentar
      if (welmetiaObjekt != null) {
        welmetiaObjekt.setKommentar(ParserUtil.removeWhitespaces(chars));
      }
    }
    else if ("testIndicator".equalsIgnoreCase(localName)) {
      // wird nicht ausgewertet:
      // sagt lediglich, ob es sich um Test- oder Endversion handelt
    }
    else {
      handled = false;
    }

    return(handled);
  }

  public boolean canHandleOpenTag(String namespaceURI, String tag)
  {
    if ("properties".equalsIgnoreCase(tag)) {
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
    if ("properties".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
      // clear() unsets every field. Example: a document giving only the year 2005 yields 1 January
      // 2005 at midnight in the calendar's default time zone.
      creationDate.clear();
      enable();
    }
    else if ("abstract".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if ("description".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if ("copyright".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if ("annotation".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if ("testIndicator".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if (parserChain.startElement(namespaceURI, localName, qName, atts) == false) {
      // Reached only when neither a local tag nor any child parser in the chain accepts the
      // opening tag.
      throw (MetaParseException.unknownTagException(localName));
    }

    handleAttributes(namespaceURI, localName, qName, atts);
  }

  public void endElement(String namespaceURI, String localName, String qName)
    throws SAXException
  {
    if ("properties".equalsIgnoreCase(localName)) {
      disableAndNotify();
    }
    else if (handleTag(namespaceURI, localName, qName) == false) {
      if (parserChain.endElement(namespaceURI, localName, qName) == false) {
        throw (MetaParseException.unknownClosingTagException(localName));
      }
    }
  }

  public MetaElementInterface object()
  {
    return(welmetiaObjekt);
  }

  public StringBuffer charData()
  {
    // Delegating here makes the child parsers read the same character buffer as the top-level
    // parser.
    return(superParser().charData());
  }

  public void notifyObjectAvailable(SubParser aParser)
  {
    // The year is always set. The month is converted from 1-based to the calendar's 0-based value,
    // so month 3 becomes MARCH (2). A month or day of 0 or less leaves that field at its default,
    // which is January or day 1 after clear.
    if (aParser == creationDateParser) {
      creationDate.set(GregorianCalendar.YEAR, creationDateParser.getYear());

      if (creationDateParser.getMonth() > 0) {
        // Monate beginnen mit Null
        creationDate.set(GregorianCalendar.MONTH, creationDateParser.getMonth() - 1);
      }
      if (creationDateParser.getDay() > 0) {
        creationDate.set(GregorianCalendar.DATE, creationDateParser.getDay());
      }
    }
    else if (aParser == creationTimeParser) {
      // All four time fields are set unconditionally. The fraction value is used directly as
      // milliseconds.
      creationDate.set(GregorianCalendar.HOUR_OF_DAY, creationTimeParser.getHours());
      creationDate.set(GregorianCalendar.MINUTE, creationTimeParser.getMinutes());
      creationDate.set(GregorianCalendar.SECOND, creationTimeParser.getSeconds());
      creationDate.set(GregorianCalendar.MILLISECOND, creationTimeParser.getFractionSeconds());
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
