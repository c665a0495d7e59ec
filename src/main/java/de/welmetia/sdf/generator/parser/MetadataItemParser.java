/*
 * Builds a MetaCustomSDFMetaMerkmal from a metadataItem element: its name, description and
 * annotation, plus type and value space data filled in by two chained parsers. The opening tag
 * creates the item and hands that same instance to the simple type and value space parsers before
 * enabling this parser, so both can work on it while nested tags are processed. Closing
 * description and annotation tags store the buffered text. The closing metadataItem tag derives a
 * specification from the finished item and only then hands it on via disableAndNotify, and a value
 * space report also sets the referenced classification name.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.pleditor.generator.parser.Helper;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMetaMerkmal;
import de.welmetia.sdf.generator.meta.SDFTags;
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
 * Parser fuer metadataItem.
 *
 */
public class MetadataItemParser extends SubParser implements SuperParser {
    /**
     * Simple type parser first, value space parser second; each reports to this parser.
     */
    private ParserChain parserChain = new ParserChain();


    private SimpleTypeParser simpleTypeParser;

    private ValueSpaceParser valueSpaceParser;


    /**
     * Item under construction. It is null until a metadataItem start, is replaced at each start
     * and is handed to both chained parsers.
     */
    private MetaCustomSDFMetaMerkmal merkmal;


    public MetadataItemParser(SuperParser superParser, ResolverInterface resolver) {
        super(superParser, resolver);

        simpleTypeParser = new SimpleTypeParser(this, resolver);
        parserChain.addParser(simpleTypeParser);

        valueSpaceParser = new ValueSpaceParser(this, resolver);
        parserChain.addParser(valueSpaceParser);

        merkmal = null;
    }


    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
                    throws SAXException {
        if ("metadataItem".equalsIgnoreCase(localName)) {
            String name = atts.getValue("name");
            if (name == null) {
                // A missing name aborts parsing; a present name is decoded with
                // SDFTags.dekodiereXMLName before it is stored.
                throw new MetaParseException("Fuer das Meta-Merkmal ist kein Name definiert!");
            }
            merkmal.setName(SDFTags.dekodiereXMLName(name));
        }
    }

    private boolean handleTag(String namespaceURI, String localName, String qName) {
        boolean handled = true;

        // Read and trimmed from the superparser's shared buffer before the tag is checked.
        String chars = superParser().charData().toString().trim();
        if ("description".equalsIgnoreCase(localName)) {
            // Description and annotation are both normalised with ParserUtil.removeWhitespaces
            // after trimming.
            merkmal.setBeschreibung(ParserUtil.removeWhitespaces(chars));
        }
        else if ("annotation".equalsIgnoreCase(localName)) {
            merkmal.setKommentar(ParserUtil.removeWhitespaces(chars));
        }
        else {
            handled = false;
        }

        return handled;
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SubParser#canHandleOpenTag(java.lang.String, java.lang.String)
     */
    @Override
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("metadataItem".equalsIgnoreCase(tag)) {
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
        if ("metadataItem".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            merkmal = new MetaCustomSDFMetaMerkmal();
            // The chained parsers must receive the new item before any nested tag reaches them;
            // otherwise they would still hold the previous item, or null.
            simpleTypeParser.setMerkmal(merkmal);
            valueSpaceParser.setMerkmal(merkmal);
            enable();
        }
        else if ("description".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }
        else if ("annotation".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }
        else if (parserChain.startElement(namespaceURI, localName, qName, atts)) {
        }
        else {
            throw MetaParseException.unknownTagException(localName);
        }

        // Runs after the branches so the item exists when its name is set.
        handleAttributes(namespaceURI, localName, qName, atts);
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SubParser#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
                    throws SAXException {
        if ("metadataItem".equalsIgnoreCase(localName)) {
            try {
                // Built only at the closing tag, after every nested element has been processed.
                // ParserUtil.createSpecification derives a specification from the item, and
                // Helper.metaStructureFor converts it before it is stored.
                merkmal.setSpecification(Helper.metaStructureFor(ParserUtil.createSpecification(merkmal)));
            }
            catch (Exception e) {
                // Any failure, checked or unchecked, is wrapped with the item's name.
                // disableAndNotify is then skipped, so the item is not handed on.
                throw new MetaParseException("SDF-Meta-Merkmal <" + merkmal.getName() + ">, Fehler in der Spezifikation.", e);
            }

            disableAndNotify();
        }
        else if (handleTag(namespaceURI, localName, qName)
                        || parserChain.endElement(namespaceURI, localName, qName)) {
        }
        else {
            // Reached only when neither handleTag nor the chain accepts the tag. Because handleTag
            // is asked first, closing description and annotation tags never reach the chained
            // parsers.
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#object()
     */
    @Override
    public MetaElementInterface object() {
        return merkmal;
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#charData()
     */
    @Override
    public StringBuffer charData() {
        // Forwarded so nested parsers and handleTag read the same buffer.
        return superParser().charData();
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#notifyObjectAvailable(de.werum.sis.meta.parser.SubParser)
     */
    @Override
    public void notifyObjectAvailable(SubParser aParser) {
        // Only value space reports matter here. Simple type reports are ignored, and neither kind
        // replaces the item.
        if (aParser == valueSpaceParser) {
            merkmal.setReferringClassificationName(valueSpaceParser.getClassificationReferece());
        }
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
