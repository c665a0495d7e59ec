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
 * Implementierung des Knotenparsers fuer Personen.
 */
public class PersonParser extends SubParser {

	/** @see #setWelmetiaObjekt(MetaWelmetiaObjekt) */
	private MetaWelmetiaObjekt welmetiaObjekt;

	/**
	 * Default-Konstruktor.
	 *
	 * @param superParser  der uebergeordnete Parser
	 * @param resolver     der zu benutzende {@link ResolverInterface}
	 */
	public PersonParser(SuperParser superParser, ResolverInterface resolver) {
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
	 * Only the attributes of the person root are looked at. Attributes on child elements are
	 * ignored.
	 */
	private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts) {
		if ("person".equalsIgnoreCase(localName)) {
			// Identifikator lesen (wird nicht weiter verwendet)
			atts.getValue("id");
		}
	}

	/**
	 * Must list the same children as startElement, or a child that opened without error throws on
	 * close.
	 */
	private boolean handleTag(String namespaceURI, String localName, String qName) {
		boolean found = true;
		if ("salutation".equalsIgnoreCase(localName) || "personalTitle".equalsIgnoreCase(localName) || "fullName".equalsIgnoreCase(localName)
				|| "firstName".equalsIgnoreCase(localName) || "lastName".equalsIgnoreCase(localName)) {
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
		// person is claimed even while disabled, because opening it enables the parser.
		if ("person".equalsIgnoreCase(tag)) {
			return true;
		}
		// jeder andere Tag wenn Personenparser aktiv ist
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
		if ("person".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			// Knotenparser aktivieren
			enable();
		} else if ("salutation".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("personalTitle".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("fullName".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("firstName".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("lastName".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else {
			// falschen Knoten entdeckt
			throw MetaParseException.unknownTagException(localName);
		}
		// Runs after the tag check, so it is reached only for accepted tags. An unknown tag throws
		// first.
		handleAttributes(namespaceURI, localName, qName, atts);
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// The parser is disabled here without notifying the parent. Child text is never stored.
		if ("person".equalsIgnoreCase(localName)) {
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
		// Returns the object set through setWelmetiaObjekt, or null if none was set.
		return welmetiaObjekt;
	}
}
