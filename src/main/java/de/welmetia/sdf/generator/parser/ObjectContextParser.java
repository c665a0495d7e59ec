/*
 * Routes the elements nested in an objectContext element to two chained parsers, one for this and
 * one for object references, both working on a MetaWelmetiaObjekt supplied from outside.
 * setWelmetiaObjekt must be called before nested tags arrive, because it hands the object to both
 * chained parsers. The opening tag only checks the SSP namespace and enables this parser. Nothing
 * is created here, the closing tag calls disable() rather than disableAndNotify, and reports from
 * the chained parsers are ignored.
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser fuer objectContext.
 *
 */
public class ObjectContextParser extends SubParser implements SuperParser {
    /**
     * Holds the this parser before the object reference parser; both report to this parser.
     */
    private ParserChain parserChain = new ParserChain();

    private ThisParser thisParser;

    private ObjectReferenceParser objectReferenceParser;


    /**
     * Not created by this parser. It is supplied through setWelmetiaObjekt and stays null until
     * then, in which case object() returns null.
     */
    private MetaWelmetiaObjekt welmetiaObjekt;


    public ObjectContextParser(SuperParser superParser, ResolverInterface resolver) {
        super(superParser, resolver);

        thisParser = new ThisParser(this, resolver);
        parserChain.addParser(thisParser);
        objectReferenceParser = new ObjectReferenceParser(this, resolver);
        parserChain.addParser(objectReferenceParser);

        welmetiaObjekt = null;
    }

    public void setWelmetiaObjekt(MetaWelmetiaObjekt aWelmetiaObjekt) {
        welmetiaObjekt = aWelmetiaObjekt;

        // Passes the same object on to both chained parsers; call this before the nested tags are
        // parsed.
        thisParser.setWelmetiaObjekt(welmetiaObjekt);
        objectReferenceParser.setWelmetiaObjekt(welmetiaObjekt);
    }

    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts) {
        if ("objectContext".equalsIgnoreCase(localName)) {
            atts.getValue("name");
        }
    }

    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SubParser#canHandleOpenTag(java.lang.String, java.lang.String)
     */
    @Override
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("objectContext".equalsIgnoreCase(tag)) {
            return true;
        }
        // Any other tag is claimed only while enabled, that is, between the opening and closing
        // objectContext tags.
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
        // No object is created and no attributes are stored; the object has to come from
        // setWelmetiaObjekt.
        if ("objectContext".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            enable();
        }
        else if (parserChain.startElement(namespaceURI, localName, qName, atts)) {
        }
        else {
            // Any tag other than objectContext that no chained parser accepts is rejected.
            throw MetaParseException.unknownTagException(localName);
        }

        handleAttributes(namespaceURI, localName, qName, atts);
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SubParser#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if ("objectContext".equalsIgnoreCase(localName)) {
            // After this, canHandleOpenTag claims only objectContext tags again and
            // canHandleClosedTag claims none.
            disable();
        }
        else if (parserChain.endElement(namespaceURI, localName, qName)) {
            // ok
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
        // Returns whatever object setWelmetiaObjekt last supplied, whether or not a context has
        // been parsed.
        return welmetiaObjekt;
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#charData()
     */
    @Override
    public StringBuffer charData() {
        // Forwarded so the chained parsers read the root parser's text buffer.
        return superParser().charData();
    }


    /* (non-Javadoc)
     * @see de.werum.sis.meta.parser.SuperParser#notifyObjectAvailable(de.werum.sis.meta.parser.SubParser)
     */
    @Override
    public void notifyObjectAvailable(SubParser aParser) {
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
        // Errors go straight to the superparser.
        superParser().error(errorMessage);
    }
}
