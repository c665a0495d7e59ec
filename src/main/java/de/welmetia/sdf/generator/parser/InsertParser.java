/*
 * Maps an insert element in a template onto a MetaSDFTemplateAusgabe holding the element's text.
 * startElement empties the super parser's shared character buffer and creates the object.
 * endElement copies the buffer into it and finishes through disableAndNotify, and object() then
 * returns that same object.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateAusgabe;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 Behandlet das Element <insert> in einem Template.

 Dieser Parser bildet das Marker-Element <insert> auf das MetaSDFTemplateAusgabe-Objekt ab.
 */
public class InsertParser extends SubParser {

    private MetaSDFTemplateAusgabe ausgabe = null;

    public InsertParser(SuperParser superParser, ResolverInterface resolver) {
        super(superParser, resolver);
    }

    /**
     * Nested elements are claimed while enabled but are rejected by startElement as unknown tags.
     */
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("insert".equalsIgnoreCase(tag)) {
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
        if ("insert".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            // Removes character data collected before the tag, so setText receives only the
            // content of insert; without this, earlier text would be prepended.
            superParser().charData().delete(0, superParser().charData().length());
            ausgabe = new MetaSDFTemplateAusgabe();
            enable();
        } else {
            throw MetaParseException.unknownTagException(localName);
        }
    }

    public void endElement(String namespaceURI, String localName, String qName)
        throws SAXException {
        if ("insert".equalsIgnoreCase(localName)) {
            // The text is stored untrimmed, unlike in LegalBasisParser, so leading and trailing
            // whitespace of the insert content is kept.
            ausgabe.setText(superParser().charData().toString());
            disableAndNotify();
        } else {
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }

    @Override
    public MetaElementInterface object() {
        // Anmerkung: Hier wird kein neues Objekt gebildet sondern das bereits gebildete bereitgestellt.
        return ausgabe;
    }
}
