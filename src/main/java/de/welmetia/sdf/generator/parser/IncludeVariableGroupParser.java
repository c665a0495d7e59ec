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
 Parser für das Marker-Element <includeVariableGroup>.

 Dieses Element referenziert eine Variablengruppe.
 */
public class IncludeVariableGroupParser extends SubParser {

    /**
     * Rebuilt on every includeVariableGroup start. object() returns the latest one, or null before
     * the first.
     */
    private MetaCustomSDFFeldReferenz feldReferenz = null; // wird gebildet und an den Eltern-Parser zurückgegeben

    public IncludeVariableGroupParser(SuperParser superParser,
                                      ResolverInterface resolver) {
        super(superParser, resolver);
    }

    /**
     Verwertet die Attribute des Markers.

     @param namespaceURI Namespace
     @param localName    Name des (aktuellen) Markers im Namespace
     @param qName        qualifizierter Name des Markers
     @param atts         Attribute des Markers
     @throws SAXException falls die Variablengruppe nicht definiert ist
     */
    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
        throws SAXException {

        // The variable-group attribute is mandatory, while required, is-key and the occurrence
        // bounds are optional. Only the decoded name is stored, and the resolver gets the raw
        // value.
        if ("includeVariableGroup".equalsIgnoreCase(localName)) {
            String variableGroup = atts.getValue("variable-group");
            if (variableGroup == null) {
                throw new MetaParseException("Variablengruppe nicht definiert!");
            }
            feldReferenz.setReferenceName(SDFTags.dekodiereXMLName(variableGroup));

            feldReferenz.setAttributRequired(TypesParser.parseRequired(atts.getValue("required")));

            feldReferenz.setKey(TypesParser.parseKey(atts.getValue("is-key")));

            String minOccurs = atts.getValue("minimum-occurrences");
            // The bound is passed on as the unparsed attribute string. When the attribute is
            // absent, setMinimaleAnzahl is not called at all.
            if (minOccurs != null) {
                feldReferenz.setMinimaleAnzahl(minOccurs);
            }

            String maxOccurs = atts.getValue("maximum-occurrences");
            // This works the same way for the upper bound: it is the raw string, and nothing is
            // set when the attribute is missing.
            if (maxOccurs != null) {
                feldReferenz.setMaximaleAnzahl(maxOccurs);
            }

            // Variablengruppe kann erst aufgelöst werden, wenn alle möglichen Typen eingelesen sind;
            // deshalb auf Auflösung eintragen
            resolver().registerForResolve(
                new Reference(feldReferenz,  "FEATURE_GROUP", variableGroup));
        }
    }

    /**
     * The own tag always opens here. Other tags open here only while enabled, and startElement
     * rejects them as unknown.
     */
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("includeVariableGroup".equalsIgnoreCase(tag)) {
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

        if ("includeVariableGroup".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            // This is created before handleAttributes, which writes into it. Art is a feature group
            // here and a feature in IncludeVariableParser.
            feldReferenz = new MetaCustomSDFFeldReferenz();
            feldReferenz.setArt(Types.REFERENCE_TYPE_FEATURE_GROUP);

            enable();

            handleAttributes(namespaceURI, localName, qName, atts);
        } else {
            throw MetaParseException.unknownTagException(localName);
        }
    }

    public void endElement(String namespaceURI, String localName, String qName)
        throws SAXException {

        if ("includeVariableGroup".equalsIgnoreCase(localName)) {
            disableAndNotify();
        } else {
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }

    @Override
    public MetaElementInterface object() {
        return feldReferenz;
    }
}
