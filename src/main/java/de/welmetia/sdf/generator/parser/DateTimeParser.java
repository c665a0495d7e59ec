/*
 * Parses a date element, whose tag name is given at construction, into a DateTime object that
 * callers fetch through getDateTime. Opening that tag creates a fresh DateTime and enables the
 * parser. While enabled, the parser claims every open and close tag, and startElement checks the
 * SSP namespace of the date component tags. On each closing component tag, endElement calls
 * handleTag, which reads the super parser's trimmed character data, range-checks the value and
 * stores it in the DateTime. Closing the date tag calls disableAndNotify; object() returns null,
 * so the result is only available through getDateTime.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.util.DateTime;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DateTimeParser extends SubParser {
  /**
   * Name of the enclosing date element, compared case-insensitively; every other tag seen while
   * enabled is treated as a component of that date.
   */
  private String dateTag;
  /**
   * Null until the date tag first opens; replaced by a new instance on each date tag, so every
   * date element yields its own object.
   */
  private DateTime dateTime;
  
  public DateTimeParser(SuperParser superParser, ResolverInterface resolver,
      String dateTag) {
    super(superParser, resolver);
    this.dateTag = dateTag;
    this.dateTime = null;
  }

  @Override
  public MetaElementInterface object() {
    // Always null; the parsed value is read through getDateTime instead.
    return null;
  }

  public DateTime getDateTime() {
    // Null before any date tag has opened; after a date closes it keeps the last parsed date until
    // the next date tag replaces it.
    return dateTime;
  }
  
  /**
   * Called by endElement for every closing tag except the date tag, and returns true for known
   * component names so that endElement can reject anything else as an unknown closing tag.
   */
  private boolean handleTag(String namespaceURI, String localName, String qName)
  throws SAXException {
    
    boolean handled = true;
    // Blank or whitespace-only text leaves the field unset instead of failing, so an empty
    // component element is accepted and ignored.
    String chars = superParser().charData().toString().trim();
    if ("year".equalsIgnoreCase(localName)) {
      try {
        // The year has no range check, so any int is taken, including 0 or a negative value; for
        // example, " 2024 " trims to 2024.
        if (chars.length() > 0)
          dateTime.setYear(Integer.parseInt(chars));
      } catch (NumberFormatException e) {
        // Non-numeric text such as "20x4" is rethrown as a MetaParseException with the parse error
        // as its cause.
        throw new MetaParseException("Fehlerhafte Jahresangabe!", e);
      }
    } else if ("halfOfYear".equalsIgnoreCase(localName)) {
      try {
        if (chars.length() > 0) {
          int halfOfYear = Integer.parseInt(chars);
          // Only 1 or 2 is allowed, so 3 throws. The exception is a MetaParseException, not a
          // NumberFormatException, so it passes through the catch below unchanged.
          if (halfOfYear < 1 || halfOfYear > 2)
            throw new MetaParseException("Fehlerhafte Halbjahresangabe!");
          dateTime.setHalfOfYear(halfOfYear);
        }
      } catch (NumberFormatException e) {
        throw new MetaParseException("Fehlerhafte Halbjahresangabe!", e);
      }
    } else if ("semester".equalsIgnoreCase(localName)) {
      try {
        if (chars.length() > 0) {
          int semester = Integer.parseInt(chars);
          if (semester < 1 || semester > 2)
            throw new MetaParseException("Fehlerhafte Semsterangabe!");
          dateTime.setSemester(semester);
        }
      } catch (NumberFormatException e) {
        throw new MetaParseException("Fehlerhafte Semsterangabe!", e);
      }
    } else if ("quarterOfYear".equalsIgnoreCase(localName)) {
      try {
        if (chars.length() > 0) {
          int quarterOfYear = Integer.parseInt(chars);
          // Quarters are limited to 1..4; 0 or 5 throws.
          if (quarterOfYear < 1 || quarterOfYear > 4)
            throw new MetaParseException("Fehlerhafte Quartalsangabe!");
          dateTime.setQuarterOfYear(quarterOfYear);
        }
      } catch (NumberFormatException e) {
        throw new MetaParseException("Fehlerhafte Quartalsangabe!", e);
      }
    } else if ("month".equalsIgnoreCase(localName)) {
      try {
        if (chars.length() > 0) {
          int month = Integer.parseInt(chars);
          // Months are limited to 1..12. The month is not compared with the day, so month 2 with
          // day 31 passes both checks.
          if (month < 1 || month > 12)
            throw new MetaParseException("Fehlerhafte Monatangabe!");
          dateTime.setMonth(month);
        }
      } catch (NumberFormatException e) {
        throw new MetaParseException("Fehlerhafte Monatangabe!", e);
      }
    } else if ("day".equalsIgnoreCase(localName)) {
      try {
        if (chars.length() > 0) {
          int day = Integer.parseInt(chars);
          // Only the general bound of 1..31 is checked, regardless of month or year.
          if (day < 1 || day > 31)
            throw new MetaParseException("Fehlerhafte Tagangabe!");
          dateTime.setDay(day);
        }
      } catch (NumberFormatException e) {
        throw new MetaParseException("Fehlerhafte Tagangabe!", e);
      }
    } else if ("weekOfYear".equalsIgnoreCase(localName)) {
      try {
        if (chars.length() > 0) {
          int weekOfYear = Integer.parseInt(chars);
          // The upper bound is 53, which allows years that have a 53rd week.
          if (weekOfYear < 1 || weekOfYear > 53)
            throw new MetaParseException("Fehlerhafte Wochenangabe!");
          dateTime.setWeekOfYear(weekOfYear);
        }
      } catch (NumberFormatException e) {
        throw new MetaParseException("Fehlerhafte Wochenangabe!", e);
      }
      
    } else if ("time".equalsIgnoreCase(localName) ||
        "UTCTime".equalsIgnoreCase(localName) ||
        "hours".equalsIgnoreCase(localName) ||
        "minutes".equalsIgnoreCase(localName) ||
        "seconds".equalsIgnoreCase(localName) ||
        "fractionSeconds".equalsIgnoreCase(localName) ||
        "timeZoneName".equalsIgnoreCase(localName) ||
        "timeZoneOffset".equalsIgnoreCase(localName))
      ;
    else
      handled = false;
    
    // For the time-related tags the branch is empty, so handled stays true and their text is read
    // but discarded; only names outside every branch return false.
    return handled;    
  }

  /**
   * The date tag is accepted even while the parser is disabled, so it can start; any other tag is
   * claimed only while enabled, and unknown ones then fail in startElement.
   */
  public boolean canHandleOpenTag(String namespaceURI, String tag) {
    if (dateTag.equalsIgnoreCase(tag))
      return true;
    return isEnabled();
  }

  /**
   * The closing date tag is still claimed, because the parser is only disabled inside endElement.
   */
  public boolean canHandleClosedTag(String namespaceURI, String tag) {
    return isEnabled();
  }

  public void startElement(String namespaceURI, String localName, String qName,
      Attributes atts) throws SAXException {

    if (dateTag.equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(
          namespaceURI);
      // The object is created before enable(), so component tags closing inside this date always
      // find a non-null DateTime to fill.
      dateTime = new DateTime();
      enable();
    } else if ("year".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(
          namespaceURI);
    } else if ("halfOfYear".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(
          namespaceURI);
    } else if ("semester".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(
          namespaceURI);
    } else if ("quarterOfYear".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(
          namespaceURI);
    } else if ("month".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(
          namespaceURI);
    } else if ("day".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(
          namespaceURI);
    } else if ("weekOfYear".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(
          namespaceURI);
      
    } else if ("time".equalsIgnoreCase(localName) ||
        "UTCTime".equalsIgnoreCase(localName) ||
        "hours".equalsIgnoreCase(localName) ||
        "minutes".equalsIgnoreCase(localName) ||
        "seconds".equalsIgnoreCase(localName) ||
        "fractionSeconds".equalsIgnoreCase(localName) ||
        "timeZoneName".equalsIgnoreCase(localName) ||
        "timeZoneOffset".equalsIgnoreCase(localName))
      ;
    else
      throw MetaParseException.unknownTagException(localName);
  }

  public void endElement(String namespaceURI, String localName, String qName)
      throws SAXException {

    if (dateTag.equalsIgnoreCase(localName)) {
      disableAndNotify();
    } else {

      // Only the component tags are checked here: time-related tags are accepted without a
      // namespace check, and any other name throws.
      if (! handleTag(namespaceURI, localName, qName))
        throw MetaParseException.unknownClosingTagException(localName);
    }
  }
}
