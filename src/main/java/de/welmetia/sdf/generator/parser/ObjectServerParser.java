package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.generated.MetaWelmetiaObjekt;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementierung des Knotenparsers fuer den Objektserver.
 */
public class ObjectServerParser extends SubParser {

	/** @see #setWelmetiaObjekt(MetaWelmetiaObjekt) */
	private MetaWelmetiaObjekt welmetiaObjekt;

	/**
	 * Default-Konstruktor.
	 *
	 * @param superParser  der uebergeordnete Parser
	 * @param resolver     der zu benutzende {@link ResolverInterface}
	 */
	public ObjectServerParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);
		welmetiaObjekt = null;
	}

	/**
	 * Injektor.
	 *
	 * @param welmetiaObjekt das aktuelle Welmetia-Objekt mit dem Wert des Knotens
	 */
	public void setWelmetiaObjekt(MetaWelmetiaObjekt welmetiaObjekt) {
		this.welmetiaObjekt = welmetiaObjekt;
	}

	/**
	 * Must list the same children as startElement. The objectServer root is handled separately in
	 * endElement.
	 */
	private boolean handleTag(String namespaceURI, String localName, String qName) {
		boolean found = true;
		if ("objectServerName".equalsIgnoreCase(localName) || "objectServerURL".equalsIgnoreCase(localName)
				|| "objectServerVersion".equalsIgnoreCase(localName)) {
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
		// objectServer is claimed even while disabled, because opening it enables the parser.
		// Other tags are claimed only inside it.
		if ("objectServer".equalsIgnoreCase(tag)) {
			return true;
		}
		// jeder andere Tag wenn Objektserverparser aktiv ist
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
		// Each accepted element has its namespace checked. Child text is not stored.
		if ("objectServer".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			// Knotenparser aktivieren
			enable();
		} else if ("objectServerName".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("objectServerURL".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("objectServerVersion".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else {
			// falschen Knoten entdeckt
			throw MetaParseException.unknownTagException(localName);
		}
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// This closing tag is still offered here because the parser stays enabled until this call
		// disables it.
		if ("objectServer".equalsIgnoreCase(localName)) {
			// Knotenparser deaktivieren
			disable();
		} else {
			if (!handleTag(namespaceURI, localName, qName)) {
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
		// Returns the object passed in by the enclosing reference parser, or null if none was set.
		return welmetiaObjekt;
	}
}
