/*
 * Handles the contact element and acts as the super parser for a chain containing a PersonParser
 * and an AddressParser. Contact's own child tags are namespace-checked and otherwise ignored. Any
 * other tag is handed to the chain, and an exception is thrown if the chain does not accept it.
 * setWelmetiaObjekt passes a single object to both child parsers. The SuperParser methods forward
 * to this parser's own super parser, except that notifications from children are dropped.
 */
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

public class ContactParser extends SubParser implements SuperParser {
	/**
	 * The chain holds the person parser first and the address parser second. It is only asked
	 * about tags that this parser does not recognise itself.
	 */
	private ParserChain parserChain;
	private PersonParser personParser;
	private AddressParser addressParser;
	private MetaWelmetiaObjekt welmetiaObjekt;

	public ContactParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);
		parserChain = new ParserChain();

		personParser = new PersonParser(this, resolver);
		parserChain.addParser(personParser);
		addressParser = new AddressParser(this, resolver);
		parserChain.addParser(addressParser);

		welmetiaObjekt = null;
	}

	/**
	 * Passes the same instance to both child parsers so that they write into one shared object.
	 * Call this before parsing if their data should be kept.
	 */
	public void setWelmetiaObjekt(MetaWelmetiaObjekt welmetiaObjekt) {
		this.welmetiaObjekt = welmetiaObjekt;
		personParser.setWelmetiaObjekt(this.welmetiaObjekt);
		addressParser.setWelmetiaObjekt(this.welmetiaObjekt);
	}

	private void handleAttributes(String uri, String localName, String name, Attributes atts) {
		if ("contact".equalsIgnoreCase(localName)) {
			// The id attribute is read, but its value is not kept.
			atts.getValue("id");
		}
	}

	/**
	 * A false result means the tag is not one of contact's own children. endElement then offers
	 * that tag to the chain.
	 */
	private boolean handleTag(String uri, String localName, String name) {
		boolean rc = true;

		if ("contactPerson".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("organisation".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("eMail".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("phone".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("url".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("fax".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else {
			rc = false;
		}

		return rc;
	}

	public boolean canHandleOpenTag(String uri, String localName) {
		if ("contact".equalsIgnoreCase(localName)) {
			return true;
		} else {
			return isEnabled();
		}
	}

	public boolean canHandleClosedTag(String uri, String localName) {
		return isEnabled();
	}

	public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
		if ("contact".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
			enable();
		} else if ("contactPerson".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("organisation".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("eMail".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("phone".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("url".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("fax".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if (!parserChain.startElement(uri, localName, name, atts)) {
			throw MetaParseException.unknownTagException(localName);
		}
		// This call also runs for delegated tags, but it only acts on contact itself.
		handleAttributes(uri, localName, name, atts);
	}

	public void endElement(String uri, String localName, String name) throws SAXException {
		if ("contact".equalsIgnoreCase(localName)) {
			disable();
		} else {
			// Because of short-circuit evaluation, the chain sees a closing tag only when
			// handleTag does not recognise it.
			if (!handleTag(uri, localName, name) && !parserChain.endElement(uri, localName, name)) {
				throw MetaParseException.unknownClosingTagException(localName);
			}
		}
	}

	/**
	 * Returns the object set through setWelmetiaObjekt, which may be null.
	 */
	public MetaElementInterface object() {
		return welmetiaObjekt;
	}

	/**
	 * Child parsers read character data from the outer parser's buffer.
	 */
	public StringBuffer charData() {
		return superParser().charData();
	}

	/**
	 * Notifications from the person and address parsers stop here and are not passed further up.
	 */
	public void notifyObjectAvailable(SubParser aParser) {
		// an dieser Stelle müssen wir das ignorieren!
	}

	public String parentElement() {
		return superParser().parentElement();
	}

	public void error(AbstractMessage errorMessage) {
		superParser().error(errorMessage);
	}
}
