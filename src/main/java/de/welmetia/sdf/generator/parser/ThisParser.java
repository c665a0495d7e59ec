package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.generated.MetaWelmetiaObjekt;
import de.werum.sis.common.AbstractMessage;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ParserChain;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** <b>Parser f&uuml;r Hierarchie-Informationen eines Sts-Objektes</b><br>
 *  <br>
 *  Das Element wird mit dem "this"-Tag ge&ouml;ffnet und geschlossen.
 */
public class ThisParser extends SubParser implements SuperParser {

	/**
	 * The chain holds only the ObjectServerParser. The hierarchy tags themselves are handled
	 * directly in this class.
	 */
	private ParserChain          parserChain = new ParserChain();
	private ObjectServerParser   objectServerParser;
	private MetaWelmetiaObjekt   welmetiaObjekt;

	
	/** Konstruktor.
	 * 
	 * @param superParser
	 * @param resolver
	 */
	public ThisParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);
		
		// Parser für beschreibende Daten
		objectServerParser = new ObjectServerParser(this, resolver);
		parserChain.addParser(objectServerParser);
		
		welmetiaObjekt = null;
	}

	
	/** Setter Statistikobjekt.
	 * 
	 * @param welmetiaObjekt
	 */
	public void setWelmetiaObjekt(MetaWelmetiaObjekt welmetiaObjekt) {
		this.welmetiaObjekt = welmetiaObjekt;
		// The ObjectServerParser gets the same object, so both parsers write into one Welmetia
		// object.
		objectServerParser.setWelmetiaObjekt(welmetiaObjekt);
	}
	
	
	/**
	 * Returns false only for names outside the hierarchy block. Of the known tags, only objectID
	 * and objectPakage/objectPackage are stored, and only when an object has been set.
	 */
	private boolean handleTag(String namespaceURI , String localName, String qName) {
		
		boolean handled = true;
		
		// Text is read from the parent's shared buffer and trimmed, so surrounding whitespace
		// never reaches the object.
		String chars = superParser().charData().toString().trim();
		
		if ("objectID".equalsIgnoreCase(localName)) {
			if ( welmetiaObjekt != null ) {
				welmetiaObjekt.getMetaObjectContext().setObjectID(chars);
			}
		} else if ("objectPakage".equalsIgnoreCase(localName)
				|| "objectPackage".equalsIgnoreCase(localName)) {
			if ( welmetiaObjekt != null ) {
				welmetiaObjekt.getMetaObjectContext().setObjectPakage(chars);
			}
		} else if ("objectClass".equalsIgnoreCase(localName)
				|| "objectName".equalsIgnoreCase(localName)
				|| "objectQualifier".equalsIgnoreCase(localName)
				|| "objectVersion".equalsIgnoreCase(localName)
				|| "objectURL".equalsIgnoreCase(localName) ) {
			// bekannte Elemente, deren Inhalt nicht uebernommen wird
		} else {
			handled = false;
		}
		
		return handled;
	}
	

	/**
	 * The "this" tag is always accepted so that it can enable the parser. Every other tag is
	 * accepted only while enabled, i.e. between the opening and the closing "this".
	 */
	public boolean canHandleOpenTag(String namespaceURI , String tag) {
		if ("this".equalsIgnoreCase(tag)) return true;
		return isEnabled();
	}

	public boolean canHandleClosedTag(String namespaceURI , String tag) {
		return isEnabled();
	}
		
	public void startElement (	String namespaceURI , String localName, String qName, Attributes atts) throws SAXException {
		
		// Opening "this" enables the parser. Every listed child tag only gets the namespace check,
		// objectServer goes to the chain, and any other name aborts with an unknown-tag error.
		if ("this".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			this.enable();
		} else {
			if ("objectID".equalsIgnoreCase(localName)) {
				((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			} else if ("objectPakage".equalsIgnoreCase(localName) 
					|| "objectPackage".equalsIgnoreCase(localName)) {
				((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			} else if ("objectClass".equalsIgnoreCase(localName)) {
				((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			} else if ("objectName".equalsIgnoreCase(localName)) {
				((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			} else if ("objectQualifier".equalsIgnoreCase(localName)) {
				((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			} else if ("objectVersion".equalsIgnoreCase(localName)) {
				((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			} else if ("objectURL".equalsIgnoreCase(localName)) {
				((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			} else if (!parserChain.startElement(namespaceURI, localName, qName, atts)) {
				throw MetaParseException.unknownTagException(localName);
			}			
		}
	}

	/**
	 * Closing tags are matched against the names known to handleTag, then offered to the chain, and an
	 * unknown one aborts the parse.
	 */
	public void endElement(String namespaceURI ,String localName, String qName) throws SAXException {
		if ("this".equalsIgnoreCase(localName)) {
			this.disable();
		} else if ( !handleTag(namespaceURI, localName, qName) && !parserChain.endElement(namespaceURI, localName, qName) ) {
			throw MetaParseException.unknownClosingTagException(localName);
		}
	}


	@Override
	public MetaElementInterface object() {
		// Null until setWelmetiaObjekt has been called.
		return welmetiaObjekt;
	}


	@Override
	public StringBuffer charData() {
		return superParser().charData();
	}


	public void notifyObjectAvailable(SubParser aParser) {
	}


	@Override
	public String parentElement() {
		return superParser().parentElement();
	}


	@Override
	public void error(AbstractMessage errorMessage) {
		superParser().error(errorMessage);
	}
}
