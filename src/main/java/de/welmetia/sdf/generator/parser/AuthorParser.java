/*
 * Handles the author element of a SAX parse. The opening author tag enables the parser, and while
 * it is enabled each known child tag is namespace-checked on open and resolved on close against
 * the trimmed character data held by the super parser. Whatever lies between setWelmetiaObjekt and
 * the closing fullName tag decides whether a create user gets written. Unknown opening or closing
 * tags raise a MetaParseException.
 */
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
 * Sub-parser for an author element. Only fullName is stored, as the create user of the shared
 * welmetia object; the other child elements are accepted and dropped.
 */
public class AuthorParser extends SubParser {
	/**
	 * Null until setWelmetiaObjekt is called. It is also what object() returns, so the caller sees
	 * the same instance it passed in.
	 */
	private MetaWelmetiaObjekt welmetiaObjekt;

	public AuthorParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);
		welmetiaObjekt = null;
	}

	public void setWelmetiaObjekt(MetaWelmetiaObjekt welmetiaObjekt) {
		this.welmetiaObjekt = welmetiaObjekt;
	}

	/**
	 * The id attribute is read, but its value is not kept anywhere.
	 */
	private void handleAttributes(String uri, String localName, String name, Attributes atts) {
		if ("author".equalsIgnoreCase(localName)) {
			atts.getValue("id");

		}
	}

	/**
	 * Returns true for each recognised child, including those that are ignored, and false
	 * otherwise, which makes endElement throw. chars is the super parser's accumulated character
	 * data, trimmed, so " Jane Doe " is stored as "Jane Doe".
	 */
	private boolean handleTag(String uri, String localName, String name) {
		boolean rc = true;
		String chars = superParser().charData().toString().trim();

		if ("salutation".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("personalTitle".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("fullName".equalsIgnoreCase(localName)) {
			// If no welmetia object has been set, fullName is parsed but discarded.
			if (welmetiaObjekt != null) {
				welmetiaObjekt.setCreateUser(chars);
			}
		} else if ("firstName".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("lastName".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("organisation".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else {
			rc = false;
		}

		return rc;
	}

	/**
	 * The author tag is accepted even while the parser is disabled, because opening it is what
	 * enables the parser. Any other tag is accepted only while the parser is enabled.
	 */
	public boolean canHandleOpenTag(String uri, String localName) {
		if ("author".equalsIgnoreCase(localName)) {
			return true;
		} else {
			return isEnabled();
		}
	}

	public boolean canHandleClosedTag(String uri, String localName) {
		return isEnabled();
	}

	/**
	 * Unknown tags throw before handleAttributes runs, so attributes are only read for recognised
	 * elements.
	 */
	public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
		if ("author".equalsIgnoreCase(localName)) {
			((SDFParserContext) (superParser().getParserKontext())).checkNamespaceSSP(uri);
			enable();
		} else if ("salutation".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("personalTitle".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("fullName".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("firstName".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("lastName".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("organisation".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else {
			throw MetaParseException.unknownTagException(localName);
		}
		handleAttributes(uri, localName, name, atts);
	}

	/**
	 * Closing author only disables the parser. All other closing tags go through handleTag.
	 */
	public void endElement(String uri, String localName, String name) throws SAXException {
		if ("author".equalsIgnoreCase(localName)) {
			disable();
		} else {
			if (!handleTag(uri, localName, name)) {
				throw MetaParseException.unknownClosingTagException(localName);
			}
		}
	}

	/**
	 * May return null if no object was ever set.
	 */
	public MetaElementInterface object() {
		return welmetiaObjekt;
	}
}
