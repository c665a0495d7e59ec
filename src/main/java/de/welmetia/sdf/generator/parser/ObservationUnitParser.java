package de.welmetia.sdf.generator.parser;

import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser fuer die Daten der Berichtseinheit.
 */
public class ObservationUnitParser extends SubParser {

	/** Empfaenger der gefundenen Daten */
	private ContextParser.ContextDataReceiver contextDataReceiver;

	/**
	 * Konstruktor.
	 *
	 * @param superParser  der uebergeordnete Parser
	 * @param resolver     der zu benutzende {@link ResolverInterface}
	 */
	public ObservationUnitParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);
	}

	/**
	 * Injektor.
	 *
	 * @param contextDataReceiver Empfaenger der gefundenen Daten
	 */
	public void setContextDataReceiver(ContextParser.ContextDataReceiver contextDataReceiver) {
		this.contextDataReceiver = contextDataReceiver;
	}

	/**
	 * The text of the element just closed is read and trimmed for every child. Only
	 * observationUnitName passes it on. Code, description and annotation are accepted and their
	 * text is dropped.
	 */
	private boolean handleTag(String namespaceURI, String localName, String qName) {
		boolean found = true;
		String charData = superParser().charData().toString().trim();
		if ("observationUnitCode".equalsIgnoreCase(localName)) {
		} else if ("observationUnitName".equalsIgnoreCase(localName)) {
			// setContextDataReceiver must have been called before this closing tag is reached,
			// since the field is used without a null check.
			contextDataReceiver.setBerichtseinheit(charData);
		} else if ("description".equalsIgnoreCase(localName) || "annotation".equalsIgnoreCase(localName)) {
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
		// observationUnit is claimed even while disabled, because opening it enables the parser.
		if ("observationUnit".equalsIgnoreCase(tag)) {
			return true;
		}
		// jeder andere Tag wenn Berichtseinheitenparser aktiv
		return isEnabled();
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#canHandleClosedTag(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean canHandleClosedTag(String namespaceURI, String tag) {
		// alle Knoten schreiben Parameter in Kontext, wenn der Knotenparser
		// deswegen aktiviert wurde
		return isEnabled();
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Only these child names are valid. Any other name throws, even one that handleTag would
		// accept.
		if ("observationUnit".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			// Knotenparser aktivieren
			enable();
		} else if ("observationUnitCode".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("observationUnitName".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("description".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("annotation".equalsIgnoreCase(localName)) {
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
		// The root closes here and only disables the parser. The parent is not notified.
		if ("observationUnit".equalsIgnoreCase(localName)) {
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
		// dieser Parser liefert kein Objekt
		return null;
	}
}
