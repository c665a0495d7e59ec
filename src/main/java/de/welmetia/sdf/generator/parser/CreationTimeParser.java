/*
 * Collects the time-of-day parts of a creationTime element from SAX events as four ints. Opening
 * creationTime resets every value and enables the parser. Child start tags only get a namespace
 * check, and each value is taken when its child closes, from the trimmed character data of the
 * super parser. Hours and minutes inside timeZoneOffset are skipped, and timeZoneName is accepted
 * but ignored. object() returns null, so the caller reads the getters after the closing
 * creationTime has notified it.
 */
package de.welmetia.sdf.generator.parser;

import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser für ein creationTime-Element.
 * 
 * <pre>
 *    &lt;creationTime&gt;	=
 *    [...]
 *    [&lt;hours&gt;0&lt;/hours&gt;]
 *    [&lt;minutes&gt;0&lt;/minutes&gt;]
 *    [&lt;seconds&gt;0&lt;/seconds&gt;]
 *    [&lt;fractionSeconds&gt;0&lt;/fractionSeconds&gt;]
 *    [&lt;timeZoneName&gt;UTC&lt;/timeZoneName&gt;]
 *    [&lt;timeZoneOffset&gt; =
 *       [&lt;hours&gt;s&lt;/hours&gt;]
 *       [&lt;minutes&gt;m&lt;/minutes&gt;]
 *    &lt;/timeZoneOffset&gt;]
 *    &lt;/creationTime&gt;
 * </pre>
 * 
 */
public class CreationTimeParser extends SubParser {

	/**
	 * Hour of the creation time, 0 to 23; it stays 0 when the element is absent or has empty text.
	 */
	private int hours;
	private int minutes;
	private int seconds;
	/**
	 * Fractional seconds in the range 0 to 999, which the error message calls milliseconds.
	 */
	private int fractionSeconds;

	/**
	 * Wurde das timeZoneOffset-Element gestartet und noch nicht beendet.
	 */
	private boolean readingTimeZoneOffset;

	public CreationTimeParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);

		// These are the same defaults as the reset in startElement, so the getters return 0 before
		// any creationTime is read.
		hours = 0;
		minutes = 0;
		seconds = 0;
		fractionSeconds = 0;

		readingTimeZoneOffset = false;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public int getSeconds() {
		return seconds;
	}

	public int getFractionSeconds() {
		return fractionSeconds;
	}

	/**
	 * Behandelt ein bestimmtes Tag
	 * 
	 * @param namespaceURI
	 * @param localName
	 * @param qName
	 * @return <code>true</code>, Tag behandelt, sonst <code>false</code>
	 */
	private boolean handleTag(String namespaceURI, String localName, String qName) throws SAXException {
		// Only the closing tags of value elements count as handled; any other name gives false,
		// and endElement then reports an unknown closing tag.
		boolean handled = true;

		// The text comes from the shared buffer of the super parser and is trimmed, so " 7 "
		// yields 7; empty text keeps the current value, which is 0 after the reset.
		String chars = superParser().charData().toString().trim();
		if ("hours".equalsIgnoreCase(localName)) {

			// Hours inside timeZoneOffset belong to the offset, which is not stored, so they are
			// skipped without parsing or range checking.
			if (!readingTimeZoneOffset) {

				try {
					if (chars.length() > 0) {
						hours = Integer.parseInt(chars);
						// An out-of-range value such as 24 and non-numeric text such as "x", which
						// makes parseInt throw below, both end in the same parse error.
						if (hours < 0 || hours > 23) throw new MetaParseException("Fehlerhafte Stundenangabe!");
					}
				} catch (NumberFormatException nfe) {
					throw new MetaParseException("Fehlerhafte Stundenangabe!", nfe);
				}
			}

		} else if ("minutes".equalsIgnoreCase(localName)) {

			if (!readingTimeZoneOffset) {

				try {
					if (chars.length() > 0) {
						minutes = Integer.parseInt(chars);
						if (minutes < 0 || minutes > 59) throw new MetaParseException("Fehlerhafte Minutenangabe!");
					}
				} catch (NumberFormatException nfe) {
					throw new MetaParseException("Fehlerhafte Minutenangabe!", nfe);
				}
			}

		} else if ("seconds".equalsIgnoreCase(localName)) {

			// Unlike hours and minutes, seconds is not guarded by readingTimeZoneOffset; the
			// offset grammar above only contains hours and minutes.
			try {
				if (chars.length() > 0) {
					seconds = Integer.parseInt(chars);
					if (seconds < 0 || seconds > 59) throw new MetaParseException("Fehlerhafte Sekundenangabe!");
				}
			} catch (NumberFormatException nfe) {
				throw new MetaParseException("Fehlerhafte Sekundenangabe!", nfe);
			}

		} else if ("fractionSeconds".equalsIgnoreCase(localName)) {

			try {
				if (chars.length() > 0) {
					fractionSeconds = Integer.parseInt(chars);
					// A value of "1000" or more is rejected, as is any negative value.
					if (fractionSeconds < 0 || fractionSeconds > 999) throw new MetaParseException("Fehlerhafte Millisekundenangabe!");
				}
			} catch (NumberFormatException nfe) {
				throw new MetaParseException("Fehlerhafte Millisekundenangabe!", nfe);
			}

		} else if ("timeZoneName".equalsIgnoreCase(localName)) {

			// zur Zeit nicht verwendet
		} else {

			handled = false;
		}

		return handled;
	}

	/*
	 * Interface SubParser
	 */

	/**
	 * @param namespaceURI
	 * @param tag
	 * @return <code>true</code>, Tag beim SAX-Parsen behandelt
	 */
	public boolean canHandleOpenTag(String namespaceURI, String tag) {
		// The opening creationTime is claimed even while disabled, because that tag is what
		// enables the parser; other tags are claimed only while enabled.
		if ("creationTime".equalsIgnoreCase(tag)) {
			return true;
		} else {
			return isEnabled();
		}
	}

	/**
	 * @param namespaceURI
	 * @param tag
	 * @return <code>true</code>, Endtag beim SAX-Parsen behandelt
	 */
	public boolean canHandleClosedTag(String namespaceURI, String tag) {
		// Closing tags are claimed only while enabled, that is, between the opening and the
		// closing creationTime.
		return isEnabled();
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if ("creationTime".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

			// Enable
			hours = 0;
			minutes = 0;
			seconds = 0;
			fractionSeconds = 0;

			readingTimeZoneOffset = false;

			// Enabling after the reset makes both canHandle methods claim every following tag
			// until the closing creationTime disables the parser. A second creationTime therefore
			// starts again from zero.
			enable();

		} else if ("hours".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

		} else if ("minutes".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

		} else if ("seconds".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

		} else if ("fractionSeconds".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

		} else if ("timeZoneName".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

		} else if ("timeZoneOffset".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

			// The flag stays set until the closing timeZoneOffset, so the nested hours and minutes
			// are not taken as the creation time.
			readingTimeZoneOffset = true;

		} else {

			// Error
			throw MetaParseException.unknownTagException(localName);
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ("creationTime".equalsIgnoreCase(localName)) {

			// Disable and notify
			disableAndNotify();

		} else if ("timeZoneOffset".equalsIgnoreCase(localName)) {

			// Only this closing tag ends the offset; the nested hours and minutes that closed
			// before it were ignored.
			readingTimeZoneOffset = false;

		} else {

			// Any other closing tag must be a value element that handleTag recognises; otherwise
			// it is an unknown closing tag.
			if (!handleTag(namespaceURI, localName, qName)) {

				// Error
				throw MetaParseException.unknownClosingTagException(localName);
			}
		}
	}

	@Override
	public MetaElementInterface object() {

		// No meta object is built here; the parsed values are available only through the getters.
		return null;
	}
}
