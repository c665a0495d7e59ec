/*
 * Builds a MetaSDFMetaAusgabegruppe from a messageMetadataGroup element. The opening tag, checked
 * against the SSP namespace, creates the group and enables this parser. While enabled, the parser
 * claims every nested tag and passes it to a chain of two include parsers, one for metadata items
 * and one for metadata groups. Each include reports back through notifyObjectAvailable and is
 * appended as a meta field reference. The closing tag ends handling via disableAndNotify, and
 * object() returns the group.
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
 * Parser fuer messageMetadataGroup.
 *
 */
public class MessageMetadataGroupParser extends SubParser implements SuperParser {
    /**
     * Holds the item include parser before the group include parser; both have this parser as
     * their superparser.
     */
    private ParserChain parserChain = new ParserChain();

    private IncludeMetadataItemParser includeMetadataItemParser;

    private IncludeMetadataGroupParser includeMetadataGroupParser;


    /**
     * Null until a messageMetadataGroup start; each such start replaces it with a new instance.
     */
    private MetaSDFMetaAusgabegruppe ausgabegruppe;


    public MessageMetadataGroupParser(SuperParser superParser, ResolverInterface resolver) {
        super(superParser, resolver);

        includeMetadataItemParser = new IncludeMetadataItemParser(this, resolver);
        parserChain.addParser(includeMetadataItemParser);
        
        includeMetadataGroupParser = new IncludeMetadataGroupParser(this, resolver);
        parserChain.addParser(includeMetadataGroupParser);

        ausgabegruppe = null;
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SubParser#canHandleOpenTag(java.lang.String, java.lang.String)
     */
    @Override
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("messageMetadataGroup".equalsIgnoreCase(tag)) {
            return true;
        }
        // Outside a group only the group tag is claimed; inside a group every tag is, so nested
        // includes reach the chain.
        return isEnabled();
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SubParser#canHandleClosedTag(java.lang.String, java.lang.String)
     */
    @Override
    public boolean canHandleClosedTag(String namespaceURI, String tag) {
        return isEnabled();
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SubParser#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // The new group is created before enable(), so notifications from nested includes find an
        // instance.
        if ("messageMetadataGroup".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            ausgabegruppe = new MetaSDFMetaAusgabegruppe();
            enable();
        }
        else if (!parserChain.startElement(namespaceURI, localName, qName, atts)) {
            // No attributes are read and no description or annotation tags are accepted: every
            // nested tag must be taken by the chain or it is rejected as unknown.
            throw MetaParseException.unknownTagException(localName);
        }
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SubParser#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if ("messageMetadataGroup".equalsIgnoreCase(localName)) {
            disableAndNotify();
        }
        else if (parserChain.endElement(namespaceURI, localName, qName)) {
            // ok
        }
        else {
            // Any closing tag that the chain does not claim is rejected.
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#object()
     */
    @Override
    public MetaElementInterface object() {
        return ausgabegruppe;
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#charData()
     */
    @Override
    public StringBuffer charData() {
        // Forwarded upward so nested parsers read the root parser's shared text buffer.
        return superParser().charData();
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#notifyObjectAvailable(de.werum.sis.meta.parser.SubParser)
     */
    @Override
    public void notifyObjectAvailable(SubParser aParser) {
        // Both chained parsers are expected to deliver a MetaSDFMetaFeldReferenz. References are
        // appended in the order the notifications arrive, and any other object would fail the
        // cast.
        ausgabegruppe.addToSDFMetaFeldReferenzen((MetaSDFMetaFeldReferenz) aParser.object());
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#parentElement()
     */
    @Override
    public String parentElement() {
        return superParser().parentElement();
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#error(de.werum.sis.common.AbstractMessage)
     */
    @Override
    public void error(AbstractMessage errorMessage) {
        superParser().error(errorMessage);
    }
}
