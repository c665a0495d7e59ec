package de.welmetia.sdf.generator.parser;

import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser für ein Filter, welcher ignoriert wird und den Inhalt so
 * dem Superparser zur Verfügung stellt.
 *
 */
public class FilterParser extends SubParser {

	/**
	 * Konstruktor.
	 */
	public FilterParser(SuperParser superParser,ResolverInterface resolver) {
		super(superParser,resolver);
	}

	/**
	 * Tag behandelbar?
	 */
	public boolean canHandleOpenTag(String namespaceURI,String localName) {
		if("filter".equalsIgnoreCase(localName)) {
			return true;
		}
		return isEnabled();
	}

	/**
	 * Tag behandelbar?
	 */
	public boolean canHandleClosedTag(String namespaceURI,String localName)
	{
		return isEnabled();
	}

	public void startElement(String namespaceURI,String localName,String tagname,Attributes atts) throws SAXException {
		if("filter".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);
			
			// Once enabled, every tag is claimed and silently ignored, so the filter content
			// produces no objects.
			enable();
		}
	}

	public void endElement(String namespaceURI,String localName,String tagname) throws SAXException {
		if("filter".equalsIgnoreCase(localName)) {
			// This uses plain disable because there is no object to report, so the super parser is
			// not notified.
			disable();
		}
	}

	/**
	 * Liefert Objekt - keines, alles wird ignoriert
	 */
	public MetaElementInterface object() {
		return null;
	}
}
