/*
 * Reads a referenceArea element and passes only the area name to the context data receiver. Area
 * code, description and annotation are accepted but ignored. Opening tags are checked against the
 * SSP namespace, and unknown tags raise a parse exception. The parser enables itself on
 * referenceArea and disables itself on the closing tag without notifying a super parser.
 * setContextDataReceiver must therefore be called before an areaName closes.
 */
package de.welmetia.sdf.generator.parser;

import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ReferenceAreaParser extends SubParser
{
  /**
   * Receives the area name. It is set from outside and is not initialised in the constructor.
   */
  private ContextParser.ContextDataReceiver contextDataReceiver;

  public ReferenceAreaParser(SuperParser superParser, ResolverInterface resolver)
  {
    super(superParser, resolver);
  }

  public void setContextDataReceiver(ContextParser.ContextDataReceiver contextDataReceiver)
  {
    this.contextDataReceiver = contextDataReceiver;
  }

  private boolean handleTag(String namespaceURI, String localName, String qName)
  {
    boolean         handled = true;
    // Trimmed character data of the closing element; only the areaName branch uses it.
    String          chars   = superParser().charData().toString().trim();

    if ("areaCode".equalsIgnoreCase(localName)) {
      // Bereichscode wird nicht ausgewertet
    }
    else if ("areaName".equalsIgnoreCase(localName)) {
      // enthaelt das Berichtsgebiet
      contextDataReceiver.setBerichtsgebiet(chars);
    }
    else if ("description".equalsIgnoreCase(localName)) {
      // Beschreibung des Bereichscodes; wird nicht ausgewertet
    }
    else if ("annotation".equalsIgnoreCase(localName)) {
      // Anmerkungen zum Bereichscode; werden nicht ausgewertet
    }
    else {
      handled = false;
    }

    return(handled);
  }

  public boolean canHandleOpenTag(String namespaceURI, String tag)
  {
    if ("referenceArea".equalsIgnoreCase(tag)) {
      return(true);
    }

    // After the opening tag, every further tag is claimed until the closing referenceArea disables
    // the parser.
    return(isEnabled());
  }

  public boolean canHandleClosedTag(String namespaceURI, String tag)
  {
    return(isEnabled());
  }

  public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
    throws SAXException
  {
    if ("referenceArea".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
      enable();
    }
    else if ("areaCode".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if ("areaName".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if ("description".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if ("annotation".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else {
      throw (MetaParseException.unknownTagException(localName));
    }
  }

  public void endElement(String namespaceURI, String localName, String qName)
    throws SAXException
  {
    if ("referenceArea".equalsIgnoreCase(localName)) {
      // Uses plain disable without notification, because the only result has already gone to the
      // receiver and object returns null.
      disable();
    }
    else if (handleTag(namespaceURI, localName, qName) == false) {
      throw (MetaParseException.unknownClosingTagException(localName));
    }
  }

  public MetaElementInterface object()
  {
    return(null);
  }
}
