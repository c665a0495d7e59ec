/*
 * Builds a classification group from a classification element and its classificationElements,
 * which can nest to any depth. A stack holds the open elements. A new element is attached to the
 * group when the stack is empty and otherwise to the innermost open element. Code, text and short
 * text apply to whichever element is on top. Property and object-context tags go to two child
 * parsers that write straight into the group, so their notifications are ignored. The group's name
 * is settled only when the classification tag closes, from its decoded ID or name.
 */
package de.welmetia.sdf.generator.parser;

import java.util.Stack;

import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.SSPTags;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppeComps;
import de.welmetia.sdf.generator.meta.generated.MetaPLAuspraegung;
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
 * Parser für eine Auspraegungsgruppe (classification) mit ihren verschachtelten Auspraegungen.
 * <br>
 * Properties und Objektkontext innerhalb der Gruppe werden auf die Gruppe selbst angewendet.
 */
public class AuspraegungsgruppeParser extends SubParser implements SuperParser {

	/** Parserkette der Klasse */
	private ParserChain parserChain = new ParserChain();

	/** Properties-Parser der Gruppe */
	private PropertiesParser propertiesParser;

	/** Kontextobjekt-Parser der Gruppe */
	private ObjectContextParser objectContextParser;

	/** Auspraegungsgruppe */
	private MetaAuspraegungsgruppe auspraegungsgruppe = null;

	/** Offene classificationElements, das innerste oben */
	private Stack<MetaPLAuspraegung> elemente = new Stack<MetaPLAuspraegung>();

	/** Dekodierte ID und dekodierter Name der Gruppe, null solange nicht gelesen */
	private String id = null;
	private String name = null;

	/**
	 * Konstruktor.
	 * 
	 * @param superParser
	 *            der Superparser
	 * @param resolver
	 *            der Resolver
	 */
	public AuspraegungsgruppeParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);

		// Both child parsers get this parser as their super parser. Through the delegating methods
		// below, they read the outer parser's character buffer and report errors to it.
		propertiesParser = new PropertiesParser(this, resolver);
		parserChain.addParser(propertiesParser);
		objectContextParser = new ObjectContextParser(this, resolver);
		parserChain.addParser(objectContextParser);
	}

	public boolean canHandleOpenTag(String namespaceURI, String localName) {
		if (SSPTags.CLASSIFICATION.equalsIgnoreCase(localName)) {
			return true;
		}
		return isEnabled();
	}

	public boolean canHandleClosedTag(String namespaceURI, String localName) {
		return isEnabled();
	}

	private boolean isOwnTag(String localName) {
		return SSPTags.CLASSIFICATION_ID.equalsIgnoreCase(localName)
			|| SSPTags.CLASSIFICATION_NAME.equalsIgnoreCase(localName)
			|| SSPTags.CLASSIFICATION_ELEMENT.equalsIgnoreCase(localName)
			|| SSPTags.CLASSIFICATION_CODE.equalsIgnoreCase(localName)
			|| SSPTags.CLASSIFICATION_VALUE.equalsIgnoreCase(localName)
			|| SSPTags.CLASSIFICATION_TEXT.equalsIgnoreCase(localName)
			|| SSPTags.CLASSIFICATION_TEXT_SHORT.equalsIgnoreCase(localName);
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Because of the !isEnabled() check, a classification tag inside an open group falls
		// through to the later branches, where it is rejected as unknown unless a child parser
		// claims it.
		if (SSPTags.CLASSIFICATION.equalsIgnoreCase(localName) && !isEnabled()) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			auspraegungsgruppe = new MetaAuspraegungsgruppe();
			auspraegungsgruppe.setAuspraegungsComps(new MetaAuspraegungsgruppeComps());
			propertiesParser.setWelmetiaObjekt(auspraegungsgruppe);
			objectContextParser.setWelmetiaObjekt(auspraegungsgruppe);
			// Resets the stack, the ID and the name, so nothing from an earlier group carries over
			// when the parser is reused.
			elemente.clear();
			id = null;
			name = null;
			enable();
		} else if (isOwnTag(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			if (SSPTags.CLASSIFICATION_ELEMENT.equalsIgnoreCase(localName)) {
				// An element at top level belongs to the group, a nested one to the enclosing element.
				MetaPLAuspraegung auspraegung = new MetaPLAuspraegung();
				// Example: for element A containing B, A is added to the group and pushed. B is
				// then added under A, because A is on top of the stack.
				if (elemente.isEmpty()) {
					auspraegungsgruppe.getAuspraegungsComps().addToAuspraegungen(auspraegung);
				} else {
					elemente.peek().addToAuspraegungen(auspraegung);
				}
				elemente.push(auspraegung);
			}
		} else if (parserChain.startElement(namespaceURI, localName, qName, atts)) {
			// Properties und Objektkontext der Gruppe
		} else if ("description".equalsIgnoreCase(localName) || "annotation".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else {
			throw MetaParseException.unknownTagException(localName);
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// The trimmed text is read for every closing tag but used only by the branches that take a
		// value.
		String chars = superParser().charData().toString().trim();

		if (SSPTags.CLASSIFICATION.equalsIgnoreCase(localName)) {
			// The ID serves as name when it contains "____" after its first character or no name
			// is given, as for a classificationReference.
			if (id != null && (id.indexOf("____") > 0 || name == null)) {
				name = id;
			}
			// A group with neither an ID nor a name fails here, before disableAndNotify is
			// reached.
			if (name == null) throw new MetaParseException(
					"Fuer die Auspraegungsgruppe ist kein Name definiert!");
			auspraegungsgruppe.setName(name);
			disableAndNotify();
		} else if (SSPTags.CLASSIFICATION_ID.equalsIgnoreCase(localName)) {
			id = SDFTags.dekodiereXMLName(chars);
		} else if (SSPTags.CLASSIFICATION_NAME.equalsIgnoreCase(localName)) {
			name = SDFTags.dekodiereXMLName(chars);
		} else if (SSPTags.CLASSIFICATION_ELEMENT.equalsIgnoreCase(localName)) {
			// Closing an element makes its enclosing element current again for later code and text
			// tags.
			elemente.pop();
		} else if (SSPTags.CLASSIFICATION_CODE.equalsIgnoreCase(localName)) {
			// Requires an open classificationElement. The same code is stored as both Kode and
			// Fachschluessel.
			elemente.peek().setKode(chars);
			elemente.peek().setFachschluessel(chars);
		} else if (SSPTags.CLASSIFICATION_VALUE.equalsIgnoreCase(localName)) {
			// wird nicht ausgewertet
		} else if (SSPTags.CLASSIFICATION_TEXT.equalsIgnoreCase(localName)) {
			elemente.peek().setName(chars);
		} else if (SSPTags.CLASSIFICATION_TEXT_SHORT.equalsIgnoreCase(localName)) {
			elemente.peek().setKurztext(chars);
		} else if (parserChain.endElement(namespaceURI, localName, qName)) {
			// Properties und Objektkontext der Gruppe
		} else if ("description".equalsIgnoreCase(localName)) {
			// Description and annotation are handled only after both child parsers decline the
			// tag, and their text passes through ParserUtil.removeWhitespaces.
			auspraegungsgruppe.setBeschreibung(ParserUtil.removeWhitespaces(chars));
		} else if ("annotation".equalsIgnoreCase(localName)) {
			auspraegungsgruppe.setKommentar(ParserUtil.removeWhitespaces(chars));
		} else {
			throw MetaParseException.unknownClosingTagException(localName);
		}
	}

	public MetaElementInterface object() {
		return auspraegungsgruppe;
	}

	public StringBuffer charData() {
		return superParser().charData();
	}

	public void notifyObjectAvailable(SubParser aParser) {
		// Properties and object context write into the group directly.
	}

	public String parentElement() {
		return superParser().parentElement();
	}

	public void error(AbstractMessage errorMessage) {
		superParser().error(errorMessage);
	}
}
