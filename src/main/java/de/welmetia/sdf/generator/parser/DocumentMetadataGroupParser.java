/*
 * Builds a MetaSDFMetaAusgabegruppe from a documentMetadataGroup element in the SSP namespace. It
 * is a sub-parser of its enclosing parser and, at the same time, the super parser of an
 * IncludeMetadataItemParser and an IncludeMetadataGroupParser held in a ParserChain. Opening the
 * group tag creates a new group and enables the parser, and every other tag is handed to the chain
 * or rejected. Each child parser reports its finished object through notifyObjectAvailable, where
 * it is added as a field reference. Closing the group tag calls disableAndNotify; no attributes
 * are read.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaFeldReferenz;
import de.werum.sis.common.AbstractMessage;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ParserChain;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parst ein &lt;documentMetadataGroup&gt;-Element im SSP-Namespace.
 * Wandelt das Element auf einen MetaSDFMetaAusgabegruppe ab.
 */
public class DocumentMetadataGroupParser extends SubParser implements
    SuperParser {
  private ParserChain parserChain;
  private IncludeMetadataItemParser includeMetadataItemParser;
  private IncludeMetadataGroupParser includeMetadataGroupParser;
  private MetaSDFMetaAusgabegruppe ausgabegruppe;

  public DocumentMetadataGroupParser(SuperParser superParser,
      ResolverInterface resolver) {
    super(superParser, resolver);
    parserChain = new ParserChain();
    includeMetadataItemParser = new IncludeMetadataItemParser(this, resolver);
    parserChain.addParser(includeMetadataItemParser);
    includeMetadataGroupParser = new IncludeMetadataGroupParser(this, resolver);
    parserChain.addParser(includeMetadataGroupParser);
    ausgabegruppe = null;
  }

  /**
   * The group tag is accepted while disabled so parsing can begin; other tags are claimed only
   * while enabled.
   */
  public boolean canHandleOpenTag(String namespaceURI, String tag) {
    if ("documentMetadataGroup".equalsIgnoreCase(tag))
      return true;

    return isEnabled();
  }

  public boolean canHandleClosedTag(String namespaceURI, String tag) {
    return isEnabled();
  }

  public void startElement(String namespaceURI, String localName, String qName,
      Attributes atts) throws SAXException {
    if ("documentMetadataGroup".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
      // A new group is created for every documentMetadataGroup element, so references from an
      // earlier group are not carried over.
      ausgabegruppe = new MetaSDFMetaAusgabegruppe();
      enable();
    } else if (parserChain.startElement(namespaceURI, localName, qName, atts))
      ;
    else
      throw MetaParseException.unknownTagException(localName);

  }

  public void endElement(String namespaceURI, String localName, String qName)
      throws SAXException {
    // The parser's own closing tag ends the group; other closing tags must be consumed by a child
    // parser, or an unknown-closing-tag exception is thrown.
    if ("documentMetadataGroup".equalsIgnoreCase(localName))
      disableAndNotify();
    else if (parserChain.endElement(namespaceURI, localName, qName))
      ;
    else
      throw MetaParseException.unknownClosingTagException(localName);
  }

  @Override
  public MetaElementInterface object() {
    return ausgabegruppe;
  }

  @Override
  public StringBuffer charData() {
    return superParser().charData();
  }

  public void notifyObjectAvailable(SubParser aParser) {
    // Objects from both child parsers go through this same cast, so each of them has to deliver a
    // MetaSDFMetaFeldReferenz, or a ClassCastException is thrown.
    ausgabegruppe.addToSDFMetaFeldReferenzen((MetaSDFMetaFeldReferenz) aParser
        .object());
  }

  @Override
  public String parentElement() {
    return superParser().parentElement();
  }

  @Override
  public void error(AbstractMessage errorMessage) {
    superParser().error(errorMessage);
  }
}
