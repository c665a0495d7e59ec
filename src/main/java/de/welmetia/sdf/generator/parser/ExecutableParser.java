/*
 * Builds a MetaCustomSDFTemplateProgramm from an executable element and its param and code
 * children. The executable start tag creates the program and enables the parser; startElement then
 * reads the required attributes through handleAttributes. At each param or code end tag, handleTag
 * reads the super parser's text buffer. A param end tag records an optional default value and adds
 * the parameter. A code end tag with PL notation stores the text and derives a specification from
 * it. The executable end tag disables the parser.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.pleditor.generator.parser.Helper;
import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateProgramm;
import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateParameter;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser für ein Meta-Programm einer Suppor-Bibliothek
 * 
 */
public class ExecutableParser extends SubParser {

	/** Meta-Programm */
	private MetaCustomSDFTemplateProgramm programm = null;

	/** Template-Parameter */
	private MetaSDFTemplateParameter parameter = null;

	/** Notation PL? */
	private boolean notationPL = false;

	/**
	 * Konstruktor.
	 */
	public ExecutableParser(SuperParser superParser,ResolverInterface resolver) {
		super(superParser,resolver);
	}

	/**
	 * Behandelt Attribute
	 * 
	 * @param namespaceURI
	 *            namespaceURI
	 * @param localName
	 *            ElementName
	 * @param tagname
	 *            TagName
	 * @param atts
	 *            Attribute
	 * @throws SAXException 
	 */
	private void handleAttributes(String namespaceURI,String localName,
			String tagname,Attributes atts) throws SAXException {
		// This runs after startElement has created programm or parameter, so both are non-null
		// when their attributes are set.
		if("executable".equalsIgnoreCase(localName)) {
			String id = atts.getValue("id");
			if(id == null) {
				throw new MetaParseException("ID von executable nicht definiert!");
			}
			// The id is stored only after decoding with SDFTags.dekodiereXMLName.
			programm.setId(SDFTags.dekodiereXMLName(id));
		} else if("param".equalsIgnoreCase(localName)) {
			String name = atts.getValue("name");
			if(name == null) {
				throw new MetaParseException("Name von param nicht definiert!");
			}
			// The parameter name is stored as given, without the decoding that the id receives.
			parameter.setName(name);
		} else if("code".equalsIgnoreCase(localName)) {
			String notation = atts.getValue("notation");
			if(notation == null) {
				throw new MetaParseException(
						"Notation von code nicht definiert!");
			}
			// The match is case-insensitive, so "pl" also counts. Any other notation sets the flag
			// false, and the code text is then dropped at the end tag.
			notationPL = notation.equalsIgnoreCase("PL");
		}
	}

	/**
	 * Behandelt eine Tag
	 * 
	 * @param namespaceURI
	 *            namespaceURI
	 * @param localName
	 *            ElementName
	 * @param tagname
	 *            TagName
	 * @return true, wenn Tag behandelt, sonst false
	 * @throws SAXException 
	 */
	private boolean handleTag(String namespaceURI,String localName,String tagname) throws SAXException {
		boolean ret = true;

		// Only param clears the buffer at its start; for code the text is whatever the shared
		// buffer holds at this point, and it is not trimmed.
		String chars = super.superParser().charData().toString();

		if("param".equalsIgnoreCase(localName)) {
			// Empty text leaves the default value unset. Whitespace-only text is kept as a
			// default, because nothing is trimmed.
			if(chars.length() > 0) {
				parameter.setVorgabeWert(chars);
			}
			// The parameter is added whether or not it has a default value.
			programm.addToParameter(parameter);
		} else if("code".equalsIgnoreCase(localName)) {
			if(notationPL) {
				// The raw code is stored before parsing, so it is kept on the program even if
				// building the specification fails.
				programm.setCode(chars);
				try {
					programm.setSpecification(Helper.metaStructureFor(chars));
				} catch (Exception e) {
					// Any exception from the specification builder is wrapped with the program id
					// to show which executable failed.
					throw new MetaParseException("SDF-Meta-Programm <" + programm.getId() + ">, Fehler in der Spezifikation.", e);
				}
			}
		} else {
			// False makes endElement reject the tag as unknown.
			ret = false;
		}

		return ret;
	}

	/**
	 * Teste ob StartElement behandelt werden kann.
	 * 
	 * @see de.werum.sis.meta.parser.SubParser#canHandleOpenTag(java.lang.String,
	 *      java.lang.String)
	 */
	public boolean canHandleOpenTag(String namespaceURI,String localName) {
		// The executable tag is accepted at any time; its children are accepted only while
		// enabled.
		if("executable".equalsIgnoreCase(localName)) {
			return true;
		}
		return isEnabled();
	}

	/**
	 * Teste ob EndElement behandelt werden kann.
	 * 
	 * @see de.werum.sis.meta.parser.SubParser#canHandleClosedTag(java.lang.String,
	 *      java.lang.String)
	 */
	public boolean canHandleClosedTag(String namespaceURI,String localName) {
		return isEnabled();
	}

	/**
	 * Behandle StartElement
	 * 
	 * @see de.werum.sis.meta.parser.SubParser#startElement(java.lang.String,
	 *      java.lang.String, java.lang.String,
	 *      org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI,String localName,String tagname,Attributes atts) throws SAXException {
		if("executable".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			programm = new MetaCustomSDFTemplateProgramm();
			enable();
		} else if("param".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			// Clearing here keeps text from before the param tag out of its default value.
			super.superParser().charData().delete(0,
					super.superParser().charData().length()); // Sicherheitsloeschung
			parameter = new MetaSDFTemplateParameter();
		} else if("code".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else {
			// An unknown tag is rejected before any attributes are read.
			throw MetaParseException.unknownTagException(localName);
		}
		// Attributes are handled last, because they write into the objects created just above.
		handleAttributes(namespaceURI,localName,tagname,atts);
	}

	/**
	 * Behandle EndElement
	 * 
	 * @see de.werum.sis.meta.parser.SubParser#endElement(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public void endElement(String namespaceURI,String localName,String tagname) throws SAXException {
		if("executable".equalsIgnoreCase(localName)) {
			// Ends this parser's acceptance of tags once the whole executable has been read.
			disableAndNotify();
		} else if(!handleTag(namespaceURI,localName,tagname)) {
			throw MetaParseException.unknownClosingTagException(localName);
		}
	}

	/**
	 * Liefert ein Objekt (hier: Meta-Programm)
	 * 
	 * @see de.werum.sis.meta.parser.SubParser#object()
	 */
	public MetaElementInterface object() {
		// Null until the first executable tag starts.
		return programm;
	}
}
