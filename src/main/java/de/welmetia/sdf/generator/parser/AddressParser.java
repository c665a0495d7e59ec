package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.SSPTags;
import de.welmetia.sdf.generator.meta.generated.MetaWelmetiaObjekt;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser fuer Adressen (address) in Kontaktangaben.
 * Die Kindelemente werden akzeptiert, aber nicht ausgewertet.
 */
public class AddressParser extends SubParser {

	/** Kindelemente */
	private static final String[] CHILD_TAGS = { SSPTags.STREET, SSPTags.STREET_NUMBER, SSPTags.PO_BOX, SSPTags.PO_BOX_POST_CODE, SSPTags.PO_BOX_CITY, SSPTags.POST_CODE, SSPTags.CITY, SSPTags.DISTRICT, SSPTags.REGION, SSPTags.COUNTRY };

	/** @see #setWelmetiaObjekt(MetaWelmetiaObjekt) */
	private MetaWelmetiaObjekt welmetiaObjekt = null;

	public AddressParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);
	}

	public void setWelmetiaObjekt(MetaWelmetiaObjekt welmetiaObjekt) {
		this.welmetiaObjekt = welmetiaObjekt;
	}

	private boolean isChildTag(String localName) {
		for (String tag : CHILD_TAGS) {
			if (tag.equalsIgnoreCase(localName)) {
				return true;
			}
		}
		return false;
	}

	public boolean canHandleOpenTag(String namespaceURI, String localName) {
		if (SSPTags.ADDRESS.equalsIgnoreCase(localName)) {
			return true;
		}
		return isEnabled();
	}

	public boolean canHandleClosedTag(String namespaceURI, String localName) {
		return isEnabled();
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (SSPTags.ADDRESS.equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			enable();
		} else if (isChildTag(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else {
			throw MetaParseException.unknownTagException(localName);
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (SSPTags.ADDRESS.equalsIgnoreCase(localName)) {
			disable();
		} else if (!isChildTag(localName)) {
			throw MetaParseException.unknownClosingTagException(localName);
		}
	}

	public MetaElementInterface object() {
		return welmetiaObjekt;
	}
}
