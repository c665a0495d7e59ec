/*
 * Parses one argument element of an execute into a template argument. The name attribute is
 * required, ref is decoded when present, the escaping attribute is parsed, and the text between
 * the tags becomes the value. setDokumenterzeuger and setExecutableId must be called before
 * startElement, because both go into the local reference that binds the argument to the program
 * parameter "<executableId>.<name>". Once enabled, the parser claims every tag until the closing
 * argument tag, and it rejects any child element.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateArgument;
import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.SSPTags;
import de.welmetia.sdf.generator.meta.generated.MetaSDFDokumenterzeuger;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 Behandelt das Element <argument> in einem execute.

 Das Argument wird ueber eine Lokalreferenz "<executable>.<name>" an den Parameter des Programms gebunden.
 */
public class ArgumentParser extends SubParser {

    private MetaCustomSDFTemplateArgument argument = null;

    /** Container fuer die Lokalreferenz */
    private MetaSDFDokumenterzeuger dokumenterzeuger = null;

    /** Dekodierte ID des ausgefuehrten Programms */
    private String executableId = null;

    public ArgumentParser(SuperParser superParser, ResolverInterface resolver) {
        super(superParser, resolver);
    }

    public void setDokumenterzeuger(MetaSDFDokumenterzeuger dokumenterzeuger) {
        this.dokumenterzeuger = dokumenterzeuger;
    }

    public void setExecutableId(String executableId) {
        this.executableId = executableId;
    }

    /**
     * Any argument tag is claimed. While the parser is enabled, every other tag is claimed too, so
     * a child element reaches startElement and is rejected there as an unknown tag.
     */
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if (SSPTags.ARGUMENT.equalsIgnoreCase(tag)) {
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
        if (SSPTags.ARGUMENT.equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            // Only text after the opening tag counts as the value.
            superParser().charData().delete(0, superParser().charData().length());
            argument = new MetaCustomSDFTemplateArgument();
            String name = atts.getValue(SSPTags.ATTR_NAME);
            if (name == null) {
                throw new MetaParseException("Name von argument nicht definiert!");
            }
            // Stored as given, like the parameter names it is matched with.
            argument.setName(name);
            String ref = atts.getValue(SSPTags.ATTR_REF);
            if (ref != null) {
                argument.setReferenz(SDFTags.dekodiereXMLName(ref));
            }
            argument.setEscapingTyp(TypesParser.parseEscaping(atts.getValue(SSPTags.ATTR_ESCAPING)));
            // The resolver later binds the argument under kind PARAM and key
            // "<executableId>.<name>"; for example, name jahr in executable prog gives
            // "prog.jahr".
            resolver().registerForResolve(
                    new LocalReference(argument, "PARAM", executableId + "." + name, dokumenterzeuger));
            enable();
        } else {
            throw MetaParseException.unknownTagException(localName);
        }
    }

    public void endElement(String namespaceURI, String localName, String qName)
        throws SAXException {
        if (SSPTags.ARGUMENT.equalsIgnoreCase(localName)) {
            String chars = superParser().charData().toString();
            // The text is not trimmed, so whitespace-only content is stored as the value. An
            // element with no text at all never calls setWert.
            if (chars.length() > 0) {
                argument.setWert(chars);
            }
            // object() keeps returning this argument until the next argument tag replaces it.
            disableAndNotify();
        } else {
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }

    @Override
    public MetaElementInterface object() {
        return argument;
    }
}
