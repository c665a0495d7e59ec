/*
 * Reads a legalBasis element with its url, text, description and annotation children. The URL and
 * text are forwarded to a ContextParser.ContextDataReceiver, either as the national or as the
 * European legal basis according to the scope attribute. startElement checks the namespace of each
 * accepted tag and evaluates attributes. endElement passes the trimmed character data of url and
 * text to the receiver. object() returns null, and the element ends with disable() rather than
 * disableAndNotify().
 */
package de.welmetia.sdf.generator.parser;

import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 Behandlet das Element <legalBasis>.

 Die gelesenen URLs und Texte der nationalen bzw. europäischen Gesetzesgrundlage
 werden an den gesetzten ContextDataReceiver weitergegeben.
 */
public class LegalBasisParser extends SubParser {
    /**
     * At most one of the two flags is true for each legalBasis, since both are reset at its start
     * and scope selects at most one of them.
     */
    private boolean isNational = false;
    private boolean isEuropean = false;

    /**
     * Must be set before a url or text element closes inside a legalBasis with a known scope,
     * since handleTag calls it without a null check.
     */
    private ContextParser.ContextDataReceiver contextDataReceiver;

    public LegalBasisParser(SuperParser superParser,
                            ResolverInterface resolver) {
        super(superParser, resolver);
    }

    public void setContextDataReceiver(ContextParser.ContextDataReceiver contextDataReceiver) {
        this.contextDataReceiver = contextDataReceiver;
    }

    private boolean handleTag(String namespaceURI, String localName, String qName) {
        boolean handled = true;
        String chars = superParser().charData().toString().trim();

        if ("url".equalsIgnoreCase(localName)) {
            if (isNational) {
                contextDataReceiver.setUrlGesetzesGrundlage(chars);
            }
            if (isEuropean) {
                contextDataReceiver.setUrlGesetzesGrundlageEU(chars);
            }
        } else if ("text".equalsIgnoreCase(localName)) {
            if (isNational) {
                contextDataReceiver.setTextGesetzesGrundlage(chars);
            }
            if (isEuropean) {
                contextDataReceiver.setTextGesetzesGrundlageEU(chars);
            }
        } else if ("description".equalsIgnoreCase(localName) || "annotation".equalsIgnoreCase(localName)) {
            // Tag wird einfach übersprungen
        } else {
            // An unhandled closing tag makes endElement throw unknownClosingTagException.
            handled = false;
        }

        return handled;
    }

    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts) {

        if ("legalBasis".equalsIgnoreCase(localName)) {
            String scope = atts.getValue("scope");
            if (scope != null) {
                // The comparison is exact and case-sensitive. A scope such as National, or a
                // missing scope, leaves both flags false, so url and text are accepted but
                // discarded.
                if (scope.equals("national")) {
                    isNational = true;
                } else if (scope.equals("european")) {
                    isEuropean = true;
                }
            }
        }
    }

    /**
     * Child tags are claimed only while enabled, that is, between the opening and the closing
     * legalBasis.
     */
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("legalBasis".equalsIgnoreCase(tag)) {
            return true;
        } else {
            return isEnabled();
        }
    }

    public boolean canHandleClosedTag(String namespaceURI, String tag) {
        return isEnabled();
    }

    public void startElement(String namespaceURI, String localName, String qName,
                             Attributes atts) throws SAXException {

        if ("legalBasis".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            // Reset for each element, so the scope of a previous legalBasis does not carry over
            // into this one.
            isNational = false;
            isEuropean = false;
            enable();
        } else if ("url".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        } else if ("text".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        } else if ("description".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        } else if ("annotation".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        } else {
            throw MetaParseException.unknownTagException(localName);
        }

        // Also called for child tags; handleAttributes ignores every tag except legalBasis.
        handleAttributes(namespaceURI, localName, qName, atts);
    }

    public void endElement(String namespaceURI, String localName, String qName)
        throws SAXException {

        if ("legalBasis".equalsIgnoreCase(localName)) {
            disable();
        } else if (!handleTag(namespaceURI, localName, qName)) {
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }

    @Override
    public MetaElementInterface object() {
        // Anmerkung: Es wird kein Objekt zurückgegeben, da diese sich über ContextDataReceiver mitteilen
        return null;
    }
}
