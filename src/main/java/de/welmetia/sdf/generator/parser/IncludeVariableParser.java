package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.Types;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.Reference;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 Parser für das Marker-Element <includeVariable>.

 Dieses Element referenziert eine Variable.
 */
public class IncludeVariableParser extends SubParser {

    /**
     * Built when includeVariable opens. Nested setValue elements modify this same object, so
     * setValue is only usable inside includeVariable.
     */
    private MetaCustomSDFFeldReferenz feldReferenz = null; // wird gebildet und an den Eltern-Parser zurückgegeben

    public IncludeVariableParser(SuperParser superParser,
                                 ResolverInterface resolver) {
        super(superParser, resolver);
    }

    /**
     Verwertet die Attribute des Markers.

     @param namespaceURI Namespace
     @param localName    Name des (aktuellen) Markers im Namespace
     @param qName        qualifizierter Name des Markers
     @param atts         Attribute des Markers
     @throws SAXException falls die Variable nicht definiert ist
     */
    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
        throws SAXException {

        // This is called for both the outer tag and setValue. The variable attribute is mandatory
        // on includeVariable. The mutable attribute of setValue is applied to the reference
        // created when includeVariable opened.
        if ("includeVariable".equalsIgnoreCase(localName)) {
            String variable = atts.getValue("variable");
            if (variable == null) {
                throw new MetaParseException("Variable nicht definiert!");
            }
            feldReferenz.setReferenceName(SDFTags.dekodiereXMLName(variable));

            feldReferenz.setAttributRequired(TypesParser.parseRequired(atts.getValue("required")));
            feldReferenz.setKey(TypesParser.parseKey(atts.getValue("is-key")));
            // Variable kann erst aufgelöst werden, wenn alle möglichen Typen eingelesen sind;
            // deshalb auf Auflösung eintragen
            resolver().registerForResolve(
                new Reference(feldReferenz, "FEATURE", variable));
        } else if ("setValue".equalsIgnoreCase(localName)) {
            feldReferenz.setVorgabeWertAenderbar(TypesParser.parseMutable(atts.getValue("mutable")));
        }
    }

    /**
     * Returns false for any closing tag other than setValue, and endElement then treats that tag
     * as unknown.
     */
    private boolean handleTag(String namespaceURI, String localName, String qName) {
        boolean handled = true;
        // The trimmed accumulated character data becomes the default value when setValue closes.
        String chars = superParser().charData().toString().trim();

        if ("setValue".equalsIgnoreCase(localName)) {
            // Vorgabewert wird verwaltet wie bei ein Merkmal!
            feldReferenz.setVorgabeWert(chars);
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * The own tag is always accepted. Other tags, setValue among them, are accepted only while
     * enabled, which means only inside includeVariable.
     */
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("includeVariable".equalsIgnoreCase(tag)) {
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

        if ("includeVariable".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            // Art is a feature here and a feature group in IncludeVariableGroupParser.
            feldReferenz = new MetaCustomSDFFeldReferenz();
            feldReferenz.setArt(Types.REFERENCE_TYPE_FEATURE);
            // innere Tags haben im SSP-Namespace zu stehen
            enable();
        } else if ("setValue".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        } else {
            throw MetaParseException.unknownTagException(localName);
        }

        // This runs for both accepted tags. An unknown tag has already thrown before reaching this
        // point.
        handleAttributes(namespaceURI, localName, qName, atts);
    }

    public void endElement(String namespaceURI, String localName, String qName)
        throws SAXException {

        if ("includeVariable".equalsIgnoreCase(localName)) {
            disableAndNotify();
        } else if (!handleTag(namespaceURI, localName, qName)) {
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }

    @Override
    public MetaElementInterface object() {
        return feldReferenz;
    }
}
