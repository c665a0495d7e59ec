package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.Types;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementierung des Knotenparsers fuer die Periodizitaet.
 */
public class PeriodicityParser extends SubParser {

	/** Empfaenger der gefundenen Daten */
	private ContextParser.ContextDataReceiver contextDataReceiver;

	/** See {@link #isYears()} */
	private boolean years;

	/** See {@link #isHalfyears()} */
	private boolean halfyears;

	/** See {@link #isTerms()} */
	private boolean terms;

	/** See {@link #isQuarters()} */
	private boolean quarters;

	/** See {@link #isMonths()} */
	private boolean months;

	/** See {@link #isWeeks()} */
	private boolean weeks;

	/** See {@link #isDays()} */
	private boolean days;

	/** See {@link #isHours()} */
	private boolean hours;

	/** See {@link #isMinutes()} */
	private boolean minutes;

	/** See {@link #isSeconds()} */
	private boolean seconds;

	/**
	 * Konstruktor.
	 *
	 * @param superParser  der uebergeordnete Parser
	 * @param resolver     der zu benutzende {@link ResolverInterface}
	 */
	public PeriodicityParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);

		// Same start values as at each opening periodicity tag in startElement.
		years = false;
		halfyears = false;
		terms = false;
		quarters = false;
		months = false;
		weeks = false;
		days = false;
		hours = false;
		minutes = false;
		seconds = false;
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
	 * Wurde der Tag 'years' gelesen?
	 * @return years
	 */
	public boolean isYears() {
		return years;
	}

	/**
	 * Wurde der Tag 'months' mit dem Wert 6 gelesen?
	 * @return halfyears
	 */
	public boolean isHalfyears() {
		return halfyears;
	}

	/**
	 * Kennzeichen 'terms'; wird beim Parsen nicht gesetzt.
	 * @return terms
	 */
	public boolean isTerms() {
		return terms;
	}

	/**
	 * Wurde der Tag 'months' mit dem Wert 3 gelesen?
	 * @return quarters
	 */
	public boolean isQuarters() {
		return quarters;
	}

	/**
	 * Wurde der Tag 'months' mit dem Wert 1 gelesen?
	 * @return months
	 */
	public boolean isMonths() {
		return months;
	}

	/**
	 * Wurde der Tag 'weeks' gelesen?
	 * @return weeks
	 */
	public boolean isWeeks() {
		return weeks;
	}

	/**
	 * Wurde der Tag 'days' gelesen?
	 * @return days
	 */
	public boolean isDays() {
		return days;
	}

	/**
	 * Wurde der Tag 'hours' gelesen?
	 * @return hours
	 */
	public boolean isHours() {
		return hours;
	}

	/**
	 * Wurde der Tag 'minutes' gelesen?
	 * @return minutes
	 */
	public boolean isMinutes() {
		return minutes;
	}

	/**
	 * Wurde der Tag 'seconds' gelesen?
	 * @return seconds
	 */
	public boolean isSeconds() {
		return seconds;
	}

	/**
	 * On a closing child tag, the matching flag is set and the trimmed text is sent to the
	 * receiver with a type code: years 1, months 2, weeks 3, days 4. hours, minutes and seconds
	 * only set their flag and send nothing. The receiver must be set before the first of the four
	 * reporting tags closes.
	 */
	private boolean handleTag(String namespaceURI, String localName, String qName) {
		boolean found = true;
		String charData = superParser().charData().toString().trim();

		if ("years".equalsIgnoreCase(localName)) {
			years = true;
			contextDataReceiver.setPeriodizitaetWert(charData);
			contextDataReceiver.setPeriodizitaetTyp(Types.PERIODICITY_TYPE_YEARS);
		} else if ("months".equalsIgnoreCase(localName)) {
			// The trimmed text is compared exactly, so "01" or "12" set no flag. The value is
			// still passed on with the months type.
			if (charData.equals("1")) {
				months = true;
			} else if (charData.equals("3")) {
				quarters = true;
			} else if (charData.equals("6")) {
				halfyears = true;
			}

			contextDataReceiver.setPeriodizitaetWert(charData);
			contextDataReceiver.setPeriodizitaetTyp(Types.PERIODICITY_TYPE_MONTHS);
		} else if ("weeks".equalsIgnoreCase(localName)) {
			weeks = true;

			contextDataReceiver.setPeriodizitaetWert(charData);
			contextDataReceiver.setPeriodizitaetTyp(Types.PERIODICITY_TYPE_WEEKS);
		} else if ("days".equalsIgnoreCase(localName)) {
			days = true;
			contextDataReceiver.setPeriodizitaetWert(charData);
			contextDataReceiver.setPeriodizitaetTyp(Types.PERIODICITY_TYPE_DAYS);
		} else if ("hours".equalsIgnoreCase(localName)) {
			hours = true;
		} else if ("minutes".equalsIgnoreCase(localName)) {
			minutes = true;
		} else if ("seconds".equalsIgnoreCase(localName)) {
			seconds = true;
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
		// periodicity is claimed even while disabled, because opening it enables the parser.
		if ("periodicity".equalsIgnoreCase(tag)) {
			return true;
		}
		// jeder andere Tag wenn Periodenparser aktiv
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

		// The flags are reset at every opening periodicity tag, so an instance that is reused
		// reports only the most recent element.
		if ("periodicity".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			// gemerkte Werte rücksetzen
			years = false;
			halfyears = false;
			terms = false;
			quarters = false;
			months = false;
			weeks = false;
			days = false;
			hours = false;
			minutes = false;
			seconds = false;

			// Knotenparser aktivieren
			enable();
		} else if ("years".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("months".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("weeks".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("days".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("hours".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("minutes".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("seconds".equalsIgnoreCase(localName)) {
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
		// Unlike the reference, server, person and observation unit parsers, this one notifies its
		// parent on close, by which point all child flags for this element are set.
		if ("periodicity".equalsIgnoreCase(localName)) {
			// Knotenparser deaktivieren und Vaterparser benachrichtigen
			disableAndNotify();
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
		// Results are delivered through the receiver and the isX getters, not as a meta object.
		return null;
	}
}
