/*
 * Builds a MetaSDFMetaMerkmalsgruppe from a metadataGroup element with a mandatory name, an
 * optional annotation stored as a comment and an optional description. The opening tag creates the
 * group and enables this parser. After that, every nested tag is claimed and either handled here
 * or passed to a chain of include parsers for metadata items and metadata groups. Those parsers
 * report through notifyObjectAvailable, where each result becomes a meta field reference. Text
 * content is read from the superparser's shared buffer when a closing tag arrives, and the closing
 * metadataGroup tag ends handling via disableAndNotify.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaFeldReferenz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaMerkmalsgruppe;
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
 * Parser fuer metadataGroup.
 *
 */
public class MetadataGroupParser extends SubParser implements SuperParser {
    private ParserChain parserChain = new ParserChain();

    private IncludeMetadataItemParser includeMetadataItemParser;

    private IncludeMetadataGroupParser includeMetadataGroupParser;

    /**
     * Null until a metadataGroup start; a fresh instance replaces it at each start.
     */
    private MetaSDFMetaMerkmalsgruppe merkmalsgruppe;


    public MetadataGroupParser(SuperParser superParser, ResolverInterface resolver) {
        super(superParser, resolver);

        includeMetadataItemParser = new IncludeMetadataItemParser(this, resolver);
        parserChain.addParser(includeMetadataItemParser);

        includeMetadataGroupParser = new IncludeMetadataGroupParser(this, resolver);
        parserChain.addParser(includeMetadataGroupParser);

        merkmalsgruppe = null;
    }


    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
                    throws SAXException {

        if ("metadataGroup".equalsIgnoreCase(localName)) {
            String name = atts.getValue("name");
            // A missing name aborts parsing with a MetaParseException. This check runs after the
            // group was created and the parser enabled, so the exception leaves the parser enabled
            // with an unnamed group.
            if (name == null) {
                throw new MetaParseException("Fuer die Meta-Merkmalsgruppe ist kein Name definiert!");
            }
            // The name is decoded with SDFTags.dekodiereXMLName before it is stored.
            merkmalsgruppe.setName(SDFTags.dekodiereXMLName(name));
        }
    }

    private boolean handleTag(String namespaceURI, String localName, String qName) {
        boolean handled = true;

        // The buffer is read and trimmed on every call, even for tags that are then not handled.
        String chars = superParser().charData().toString().trim();
        if ("annotation".equalsIgnoreCase(localName)) {
            // Annotation text is also passed through ParserUtil.removeWhitespaces, while the
            // description in endElement is only trimmed.
            merkmalsgruppe.setKommentar(ParserUtil.removeWhitespaces(chars));
        }
        else {
            // Returning false lets endElement try the chain and then the description branch.
            handled = false;
        }

        return handled;
    }

    
    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SubParser#canHandleOpenTag(java.lang.String, java.lang.String)
     */
    @Override
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("metadataGroup".equalsIgnoreCase(tag)) {
            return true;
        }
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
        // Annotation is checked before the chain and description after it, so a chained parser
        // that claims description takes precedence.
        if ("metadataGroup".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            merkmalsgruppe = new MetaSDFMetaMerkmalsgruppe();
            enable();
        }
        else if ("annotation".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }
        else if (parserChain.startElement(namespaceURI, localName, qName, atts)) {
        }
        else if ("description".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }
        else {
            throw MetaParseException.unknownTagException(localName);
        }

        // Runs after the branches so the group exists when its name is set.
        handleAttributes(namespaceURI, localName, qName, atts);
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SubParser#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
                    throws SAXException {
        // handleTag runs before the chain, so every closing annotation tag that reaches this
        // parser sets the group's comment, even one that belongs inside an included element.
        if ("metadataGroup".equalsIgnoreCase(localName)) {
            disableAndNotify();
        }
        else if (handleTag(namespaceURI, localName, qName)
                        || parserChain.endElement(namespaceURI, localName, qName)) {
            // ok
        }
        else if ("description".equalsIgnoreCase(localName)) {
            // The description is stored trimmed but without whitespace normalisation.
            merkmalsgruppe.setBeschreibung(superParser().charData().toString().trim());
        }
        else {
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#object()
     */
    @Override
    public MetaElementInterface object() {
        return merkmalsgruppe;
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#charData()
     */
    @Override
    public StringBuffer charData() {
        // Forwarded so nested parsers read the same text buffer that handleTag reads.
        return superParser().charData();
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#notifyObjectAvailable(de.werum.sis.meta.parser.SubParser)
     */
    @Override
    public void notifyObjectAvailable(SubParser aParser) {
        // Each chained include is expected to deliver a MetaSDFMetaFeldReferenz, which is appended
        // in notification order.
        merkmalsgruppe.addToSDFMetaFeldReferenzen((MetaSDFMetaFeldReferenz) aParser.object());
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
