/*
 * Turns an includeMetadataGroup element into a MetaCustomSDFMetaFeldReferenz of kind feature group
 * that points at a metadata group by name. startElement checks the namespace, creates the
 * reference, enables the parser and fills the reference from the attributes. The group name is
 * only registered with the resolver, because the target can be resolved only after all types are
 * read. endElement finishes through disableAndNotify, and object() hands out the reference that
 * was built.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFMetaFeldReferenz;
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
 Parser für das Marker-Element <includeMetadataGroup>.

 Dieses Element referenziert eine Metadatengruppe.
 */
public class IncludeMetadataGroupParser extends SubParser {

    private MetaCustomSDFMetaFeldReferenz feldReferenz = null; // wird gebildet und an den Eltern-Parser zurückgegeben

    public IncludeMetadataGroupParser(SuperParser superParser,
                                      ResolverInterface resolver) {
        super(superParser, resolver);
    }

    /**
     * Runs only after startElement has created feldReferenz. A missing name attribute aborts
     * parsing with a MetaParseException. The required attribute goes to TypesParser.parseRequired
     * even when it is absent, and is then passed as null.
     */
    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
        throws SAXException {

        if ("includeMetadataGroup".equalsIgnoreCase(localName)) {
            String name = atts.getValue("name");
            if (name == null) {
                throw new MetaParseException("Name nicht definiert!");
            }
            // The stored reference name is decoded with SDFTags.dekodiereXMLName, while the
            // Reference registered below gets the raw attribute value.
            feldReferenz.setReferenceName(SDFTags.dekodiereXMLName(name));

            feldReferenz.setAttributRequired(TypesParser.parseRequired(atts.getValue("required")));

            // MetadatenGruppe kann erst aufgelöst werden, wenn alle möglichen Typen eingelesen sind;
            // deshalb auf Auflösung eintragen
            resolver().registerForResolve(new Reference(feldReferenz, "METADATA_GROUP", name));
        }
    }

    /**
     * Tag matching ignores case. While enabled, any other tag is claimed as well, but startElement
     * then throws unknownTagException for it, so child elements make parsing fail.
     */
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("includeMetadataGroup".equalsIgnoreCase(tag)) {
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

        if ("includeMetadataGroup".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            // Created anew for each element and before handleAttributes, which writes into it
            // without a null check.
            feldReferenz = new MetaCustomSDFMetaFeldReferenz();
            feldReferenz.setArt(Types.REFERENCE_TYPE_FEATURE_GROUP);

            enable();

            handleAttributes(namespaceURI, localName, qName, atts);
        } else {
            throw MetaParseException.unknownTagException(localName);
        }
    }

    public void endElement(String namespaceURI, String localName, String qName)
        throws SAXException {

        if ("includeMetadataGroup".equalsIgnoreCase(localName)) {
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
