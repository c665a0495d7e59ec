/*
 * Accepts an element and a fixed set of child tags without building anything from them. The root
 * tag enables the parser, each listed child tag only has its namespace checked, and any other tag
 * throws. Subclasses supply the root and child tag names. Closing the root calls disable rather
 * than disableAndNotify, and object() returns whatever was set through setWelmetiaObjekt, which is
 * null by default.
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
 * Parser fuer ein Element, dessen Kindelemente akzeptiert, aber nicht ausgewertet werden.
 */
abstract class IgnoredElementParser extends SubParser {

	/** Wurzelelement */
	private final String rootTag;

	/** Kindelemente */
	private final String[] childTags;

	/** @see #setWelmetiaObjekt(MetaWelmetiaObjekt) */
	private MetaWelmetiaObjekt welmetiaObjekt = null;

	IgnoredElementParser(SuperParser superParser, ResolverInterface resolver, String rootTag, String... childTags) {
		super(superParser, resolver);
		this.rootTag = rootTag;
		this.childTags = childTags;
	}

	public void setWelmetiaObjekt(MetaWelmetiaObjekt welmetiaObjekt) {
		this.welmetiaObjekt = welmetiaObjekt;
	}

	private boolean isChildTag(String localName) {
		// Matching is case-insensitive. An empty child list accepts no children.
		for (String tag : childTags) {
			if (tag.equalsIgnoreCase(localName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * While the parser is enabled it claims every tag, so an unlisted child reaches startElement
	 * and is rejected there.
	 */
	public boolean canHandleOpenTag(String namespaceURI, String localName) {
		if (rootTag.equalsIgnoreCase(localName)) {
			return true;
		}
		return isEnabled();
	}

	public boolean canHandleClosedTag(String namespaceURI, String localName) {
		return isEnabled();
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (rootTag.equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			enable();
		} else if (isChildTag(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else {
			throw MetaParseException.unknownTagException(localName);
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (rootTag.equalsIgnoreCase(localName)) {
			disable();
		} else if (!isChildTag(localName)) {
			throw MetaParseException.unknownClosingTagException(localName);
		}
	}

	public MetaElementInterface object() {
		return welmetiaObjekt;
	}
}
