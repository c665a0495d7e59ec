/*
 * Reads an identifier element into two plain fields rather than a meta object. The decoded
 * variable attribute becomes referenceName, and the trimmed text of a setValue child becomes
 * value. Both are read by a caller through the getters, since object() always returns null. Each
 * identifier start tag resets both fields, so the getters describe only the most recent
 * identifier.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.SDFTags;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser für einen Identifier - wird ignoriert
 * 
 */
public class IdentifierParser extends SubParser {

	/** Referenzname (aus dem Attribut variable ausgelesen */
	private String referenceName = null;
	
	/** Wert (aus dem PCDATA des Tags setValue extrahiert) */
	private String value = null;
	
	/**
	 * Konstruktor
	 * 
	 * @param superParser Superparser
	 * @param resolver Resolver
	 */
	public IdentifierParser(SuperParser superParser,ResolverInterface resolver) {
		super(superParser, resolver);
	}
	
	/**
	 * @return Referenzname
	 */
	public String getReferenceName() {
		// Null before any identifier tag has been read; otherwise the decoded variable name.
		return referenceName;
	}
	
	/**
	 * @return value
	 */
	public String getValue() {
		// Null if the current identifier had no setValue child.
		return value;
	}

	/**
	 * Behandelt Attribute
	 * 
	 * @param namespaceURI
	 * @param localName
	 * @param tagname
	 * @param atts
	 * @throws SAXException 
	 */
	private void handleAttributes(String namespaceURI,String localName,String tagname,Attributes atts)
		throws SAXException {
		if("identifier".equalsIgnoreCase(localName))
		{
			// The variable attribute is required; a missing one aborts the parse before the name
			// is decoded.
			referenceName = atts.getValue("variable");
			if(referenceName == null)
			{
				throw new MetaParseException("Variablenname nicht definiert!");
			}
			referenceName = SDFTags.dekodiereXMLName(referenceName);
		}
	}

	/**
	 * Behandle EndElement
	 */
	private boolean handleTag(String namespaceURI,String localName,String tagname) {
		boolean ret = true;

		String chars = super.superParser().charData().toString();
		// Unlike default values in ExecutableParser, this text is trimmed, so whitespace-only
		// content becomes an empty string.
		chars = chars.trim();

		if("setValue".equalsIgnoreCase(localName)) {
			// The setValue start tag does not clear the buffer, so the value is whatever the
			// shared buffer holds. With several setValue tags, the last one wins.
			value = chars;
		} else {
			ret = false;
		}

		return ret;
	}
	
	/**
	 * Tag behandelbar?
	 */
	public boolean canHandleOpenTag(String namespaceURI,String localName) {
		if("identifier".equalsIgnoreCase(localName)) {
			return true;
		}
		return isEnabled();
	}

	/**
	 * Tag behandelbar?
	 */
	public boolean canHandleClosedTag(String namespaceURI,String localName) {
		return isEnabled();
	}

	public void startElement(String namespaceURI,String localName,String tagname,Attributes atts) throws SAXException {
		if("identifier".equalsIgnoreCase(localName)) {
			// Resetting here stops a previous identifier's values from leaking into this one.
			referenceName = null;
			value = null;
			enable();
		} else if("setValue".equalsIgnoreCase(localName)) {
		} else {
			// Only identifier and setValue are allowed; any other tag aborts parsing.
			throw MetaParseException.unknownTagException(localName);
		}
		handleAttributes(namespaceURI,localName,tagname,atts);
	}
	
	public void endElement(String namespaceURI,String localName,String tagname) throws SAXException {
		if("identifier".equalsIgnoreCase(localName)) {
			disableAndNotify();
		} else if(!handleTag(namespaceURI,localName,tagname)) {
			throw MetaParseException.unknownClosingTagException(localName);
		}
	}
	
	/**
	 * Liefert Objekt - keines, alles wird ignoriert
	 */
	public MetaElementInterface object() {
		// Results are exposed only through the getters, never as a meta object.
		return null;
	}
}
