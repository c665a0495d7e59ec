/*
 * Turns an includeMetadataItem element into a MetaCustomSDFMetaFeldReferenz of kind feature that
 * points at a single metadata item by name. startElement checks the namespace, creates and enables
 * the reference, then reads the name and required attributes. The name is registered with the
 * resolver as a METADATA_ITEM reference, to be resolved once all types are known. endElement ends
 * the element through disableAndNotify, and object() returns the reference.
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
 Parser für das Marker-Element <includeMetadataItem>.

 Dieses Element referenziert ein Metadatenfeld.
 */
public class IncludeMetadataItemParser extends SubParser {

    private MetaCustomSDFMetaFeldReferenz feldReferenz = null; // wird gebildet und an den Eltern-Parser zurückgegeben

    public IncludeMetadataItemParser(SuperParser superParser,
                                     ResolverInterface resolver) {
        super(superParser, resolver);
    }

    /**
     * Requires feldReferenz to exist already, so startElement must create it before calling this
     * method. A missing name attribute raises a MetaParseException, and an absent required
     * attribute is passed to parseRequired as null.
     */
    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
        throws SAXException {

        if ("includeMetadataItem".equalsIgnoreCase(localName)) {
            String name = atts.getValue("name");
            if (name == null) {
                throw new MetaParseException("Name nicht definiert!");
            }
            // Only the stored name is decoded; the resolver receives the undecoded attribute
            // value.
            feldReferenz.setReferenceName(SDFTags.dekodiereXMLName(name));

            feldReferenz.setAttributRequired(TypesParser.parseRequired(atts.getValue("required")));
            // MetadatenFeld kann erst aufgelöst werden, wenn alle möglichen Typen eingelesen sind;
            // deshalb auf Auflösung eintragen
            resolver().registerForResolve(new Reference(feldReferenz, "METADATA_ITEM", name));
        }
    }

    /**
     * Case-insensitive match. Once enabled, every tag is accepted here, but startElement rejects
     * anything other than includeMetadataItem, so the element cannot have children.
     */
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("includeMetadataItem".equalsIgnoreCase(tag)) {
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

        if ("includeMetadataItem".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            feldReferenz = new MetaCustomSDFMetaFeldReferenz();
            // Kind REFERENCE_TYPE_FEATURE marks a single item, whereas includeMetadataGroup uses
            // the feature-group kind.
            feldReferenz.setArt(Types.REFERENCE_TYPE_FEATURE);

            enable();

            handleAttributes(namespaceURI, localName, qName, atts);
        } else {
            throw MetaParseException.unknownTagException(localName);
        }
    }

    public void endElement(String namespaceURI, String localName, String qName)
        throws SAXException {

        if ("includeMetadataItem".equalsIgnoreCase(localName)) {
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
