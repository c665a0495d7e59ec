/*
 * Reads a creationDate element with optional year, month and day children into integer fields. All
 * three fields are reset to 0 each time creationDate opens, and empty child text leaves the value
 * at 0. Non-numeric text, a month outside 1 to 12 or a day outside 1 to 31 throws
 * MetaParseException. Closing creationDate notifies the super parser, after which the getters give
 * the date.
 */
package de.welmetia.sdf.generator.parser;

import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CreationDateParser extends SubParser {
	/**
	 * A value of 0 means the element was missing or empty.
	 */
	private int year;
	private int month;
	private int day;

	public CreationDateParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);
		year = 0;
		month = 0;
		day = 0;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}
	
	public int getDay() {
		return day;
	}

	/**
	 * The text is trimmed first, so " 7 " parses as 7. A non-number such as "ab" raises
	 * NumberFormatException, which is rethrown as MetaParseException. The range exceptions are not
	 * of that type, so they pass through the catch blocks unchanged.
	 */
	private boolean handleTag(String uri, String localName, String name) throws SAXException {
		boolean rc = true;
		String chars = superParser().charData().toString().trim();

		if ("year".equalsIgnoreCase(localName)) {
			try {
				if (chars.length() > 0) {
					// The year has no range check, so any int, for example -5, is accepted.
					year = Integer.parseInt(chars);
				}
			} catch(NumberFormatException e) {
				throw new MetaParseException("Fehlerhafte Jahresangabe!", e);				
			}
		} else if ("month".equalsIgnoreCase(localName)) {
			try {
				if (chars.length() > 0) {
					month = Integer.parseInt(chars);
					// For example, "13" parses successfully and is then rejected here.
					if (month < 1 || month > 12) {
						throw new MetaParseException("Fehlerhafte Monatangabe!");
					}
				}
			} catch(NumberFormatException e) {
				throw new MetaParseException("Fehlerhafte Monatangabe!", e);				
			}
		} else if ("day".equalsIgnoreCase(localName)) {
			try {
				if (chars.length() > 0) {
					day = Integer.parseInt(chars);
					// The day is checked only against 1 to 31 and not against the month, so month
					// 2 with day 31 passes.
					if (day < 1 || day > 31) {
						throw new MetaParseException("Fehlerhafte Tagangabe!");
					}
				}
			} catch(NumberFormatException e) {
				throw new MetaParseException("Fehlerhafte Tagangabe!", e);				
			}
		} else {
			rc = false;
		}

		return rc;
	}

	public boolean canHandleOpenTag(String uri, String localName) {
		if ("creationDate".equalsIgnoreCase(localName)) {
			return true;
		} else {
			return isEnabled();
		}
	}

	public boolean canHandleClosedTag(String uri, String localName) {
		return isEnabled();
	}

	/**
	 * No attributes are read for any tag in this element.
	 */
	public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
		if ("creationDate".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
			year = 0;
			month = 0;
			day = 0;
			enable();
		} else if ("year".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("month".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("day".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else {
			throw MetaParseException.unknownTagException(localName);
		}
	}

	public void endElement(String uri, String localName, String name) throws SAXException {
		if ("creationDate".equalsIgnoreCase(localName)) {
			// By the time the super parser is notified, all three fields hold their final values.
			disableAndNotify();
		} else {
			if (!handleTag(uri, localName, name)) {
				throw MetaParseException.unknownClosingTagException(localName);
			}
		}
	}

	/**
	 * Returns null because results are read through getYear, getMonth and getDay.
	 */
	public MetaElementInterface object() {
		return null;
	}
}
