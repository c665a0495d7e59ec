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

/**
 * Parser fuer die Objektreferenz.
 */
public class ObjectReferenceParser extends SubParser implements SuperParser {

	/** Knotenparser */
	private ParserChain parserChain = new ParserChain();

	/** Parser fuer den Objektserver */
	private ObjectServerParser objectServerParser;

	/** @see #setWelmetiaObjekt(MetaWelmetiaObjekt) */
	private MetaWelmetiaObjekt welmetiaObjekt;

	/**
	 * Konstruktor.
	 *
	 * @param superParser  der uebergeordnete Parser
	 * @param resolver     der zu benutzende {@link ResolverInterface}
	 */
	public ObjectReferenceParser(SuperParser superParser, ResolverInterface resolver) {
		// The resolver is handed on unchanged to the nested server parser created below.
		super(superParser, resolver);

		// The server parser gets this instance as its parent, so its charData and error calls go
		// through the delegating methods below to the outer parser.
		objectServerParser = new ObjectServerParser(this, resolver);
		// The server parser is kept as a field as well, so setWelmetiaObjekt can pass the object
		// on to it.
		parserChain.addParser(objectServerParser);

		welmetiaObjekt = null;
	}

	/**
	 * Injektor, setzt das aktuell gelesene Welmetia-Objekt.
	 *
	 * @param welmetiaObjekt das aktuelle Welmetia-Objekt mit dem Wert des Knotens
	 */
	public void setWelmetiaObjekt(MetaWelmetiaObjekt welmetiaObjekt) {
		// Set this before parsing starts, or object() here and in the server parser returns null.
		this.welmetiaObjekt = welmetiaObjekt;
		// Forwarded so that this parser and the nested server parser return the same object from
		// object().
		objectServerParser.setWelmetiaObjekt(welmetiaObjekt);
	}

	/**
	 * Names accepted as closing child tags. This list must match the children accepted in
	 * startElement, or a child that opened without error throws on close. Both spellings
	 * objectPakage and objectPackage are accepted.
	 */
	private boolean handleTag(String namespaceURI, String localName, String qName) {
		boolean found = true;
		if ("objectID".equalsIgnoreCase(localName) || "objectPakage".equalsIgnoreCase(localName)
				|| "objectPackage".equalsIgnoreCase(localName) || "objectClass".equalsIgnoreCase(localName)
				|| "objectName".equalsIgnoreCase(localName) || "objectQualifier".equalsIgnoreCase(localName)
				|| "objectVersion".equalsIgnoreCase(localName) || "objectURL".equalsIgnoreCase(localName)) {
		} else {
			found = false;
		}
		return found;
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#canHandleOpenTag(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean canHandleOpenTag(String namespaceURI, String tag) {
		// The root tag is claimed even while the parser is disabled, because opening it is what
		// enables the parser. Any other tag is claimed only between the root's open and close.
		if ("objectReference".equalsIgnoreCase(tag)) {
			return true;
		}
		// jeder andere Tag wenn Objektreferenzparser aktiv ist
		return isEnabled();
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#canHandleClosedTag(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean canHandleClosedTag(String namespaceURI, String tag) {
		// alle Knoten, solange der Knotenparser aktiviert ist
		return isEnabled();
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Every accepted element, root or child, has its namespace checked. Children are only
		// validated here and their text is not stored.
		if ("objectReference".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			// Knotenparser aktivieren
			enable();
		} else if ("objectID".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("objectPakage".equalsIgnoreCase(localName) || "objectPackage".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("objectClass".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("objectName".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("objectQualifier".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("objectVersion".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("objectURL".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if (!parserChain.startElement(namespaceURI, localName, qName, atts)) {
			// falschen Knoten entdeckt
			throw MetaParseException.unknownTagException(localName);
		}
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// The root's own closing tag still reaches this method because canHandleClosedTag is asked
		// while the parser is still enabled. Disabling happens only here.
		if ("objectReference".equalsIgnoreCase(localName)) {
			// Knotenparser deaktivieren
			disable();
		} else {
			if (!handleTag(namespaceURI, localName, qName) && !parserChain.endElement(namespaceURI, localName, qName)) {
				// unbekannte schliessende Klammer
				throw MetaParseException.unknownClosingTagException(localName);
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#object()
	 */
	@Override
	public MetaElementInterface object() {
		return welmetiaObjekt;
	}

	/**
	 * @see de.werum.sis.meta.parser.SuperParser#charData()
	 */
	@Override
	public StringBuffer charData() {
		// Child parsers read element text from the buffer collected by the outer parser.
		return superParser().charData();
	}

	/**
	 * @see de.werum.sis.meta.parser.SuperParser#notifyObjectAvailable(de.werum.sis.meta.parser.SubParser)
	 */
	public void notifyObjectAvailable(SubParser aParser) {
		// nichts zu tun
	}

	/**
	 * @see de.werum.sis.meta.parser.SuperParser#parentElement()
	 */
	@Override
	public String parentElement() {
		return superParser().parentElement();
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SuperParser#error(de.werum.sis.common.AbstractMessage)
	 */
	@Override
	public void error(AbstractMessage errorMessage) {
		superParser().error(errorMessage);
	}
}
