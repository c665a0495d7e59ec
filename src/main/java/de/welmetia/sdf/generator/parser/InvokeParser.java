/*
 * Maps an invoke element in a template onto a MetaCustomSDFTemplateAufruf. Templates are chosen
 * either by id or by the structures listed in for or for-each. startElement creates the call
 * object and enables the parser; handleAttributes fills it and registers LocalReference entries
 * with the resolver, each carrying the Dokumenterzeuger as the container in which to look up the
 * template. The template is resolved later, once all templates are read. endElement finishes
 * through disableAndNotify, and object() returns the call.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateAufruf;
import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.generated.MetaSDFDokumenterzeuger;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 Behandlet das Element <invoke> in einem Template.

 Dieser Parser bildet das Marker-Element <invoke> auf das MetaSDFTemplateAufruf-Objekt ab.
 */
public class InvokeParser extends SubParser {

    private MetaCustomSDFTemplateAufruf aufruf = null;  // wird gebildet und an den Eltern-Parser zurückgegeben
    /**
     * Passed as the container of every LocalReference. It must be set through setDokumenterzeuger
     * before startElement, otherwise the registered references carry null.
     */
    private MetaSDFDokumenterzeuger dokumenterzeuger = null; // benötigt für Auflösung der TemplateName

    public InvokeParser(SuperParser superParser, ResolverInterface resolver) {
        super(superParser, resolver);
    }

    public void setDokumenterzeuger(MetaSDFDokumenterzeuger dokumenterzeuger) {
        this.dokumenterzeuger = dokumenterzeuger;
    }

    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts) {

        if ("invoke".equalsIgnoreCase(localName)) {
            String template = atts.getValue("template");
            if (template != null) {
                template = SDFTags.dekodiereXMLName(template);
                // Unlike the include parsers, the decoded name is both stored and registered for
                // resolution.
                aufruf.setTemplateId(template);

                // Templates kann erst aufgelöst werden, wenn alle möglichen Templates eingelesen sind;
                // deshalb auf Auflösung eintragen
                resolver().registerForResolve(new LocalReference(aufruf, "TEMPLATE_BY_ID", template, dokumenterzeuger));
            }
            String structures = null;
            String forAttr = atts.getValue("for");
            if (forAttr != null) {
                structures = SDFTags.dekodiereXMLName(forAttr);
                aufruf.setIteration(false);
            }
            // This is checked after for, so when both attributes are present for-each wins: its
            // structures replace those of for and iteration becomes true.
            String forEach = atts.getValue("for-each");
            if (forEach != null) {
                structures = SDFTags.dekodiereXMLName(forEach);
                aufruf.setIteration(true);
            }

            if (structures != null) {
                // Example: for-each="a b" without template yields the tokens a and b, which are
                // stored as template structures and registered as two TEMPLATE_BY_STRUCTURE
                // references. If the tokenizer returns null, nothing is stored or registered.
                String[] structuresArray = ParserUtil.getSpaceSeparatedTokens(structures);
                if (structuresArray != null) {
                    aufruf.setTemplateStrukturen(structuresArray);

                    // Lookup by structure is registered only when no template id was given; with a
                    // template, the structures are stored but resolution goes by id alone.
                    if (template == null) {
                        for (int i = 0; i < structuresArray.length; i++) {
                            // Templates kann erst aufgelöst werden, wenn alle möglichen Templates eingelesen sind;
                            // deshalb auf Auflösung eintragen
                            resolver().registerForResolve(
                                new LocalReference(aufruf, "TEMPLATE_BY_STRUCTURE", structuresArray[i], dokumenterzeuger));
                        }
                    }
                }
            }
            // Evaluated for every invoke, also when apply-type is absent, in which case
            // parseApplyType receives null.
            aufruf.setVorbedingung(TypesParser.parseApplyType(atts.getValue("apply-type")));
        }
    }

    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("invoke".equalsIgnoreCase(tag)) {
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

        if ("invoke".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            aufruf = new MetaCustomSDFTemplateAufruf();

            enable();

            handleAttributes(namespaceURI, localName, qName, atts);
        } else {
            throw MetaParseException.unknownTagException(localName);
        }
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

        if ("invoke".equalsIgnoreCase(localName)) {
            disableAndNotify();
        } else {
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }

    @Override
    public MetaElementInterface object() {
        return aufruf;
    }
}
