/*
 * Stateless static helpers that turn SDF metadata into values and German display text: occurs
 * bounds parsed from strings, reference paths joined with dots, periods converted between an
 * encoded string (four-digit year plus an optional half-year, semester, quarter, month/day or week
 * suffix) and a DateTime, and periodicity, condition and type codes given readable names. A
 * feature's number mask and value space are also rendered as short text, and input values are
 * normalized by feature type. Some methods chain: getDateTimeAsText(String) decodes with
 * getDateTime and then renders with getDateTimeAsText(DateTime), which getReferencePeriodAsText
 * relies on. getMaxOccursAsText builds on getMaxOccurs.
 */
package de.welmetia.sdf.generator.util;

import de.welmetia.pleditor.generator.masken.KommaZahlMaske;
import de.welmetia.pleditor.generator.masken.KommaZahlMaskenParser;
import de.welmetia.pleditor.generator.masken.MaskeException;
import de.welmetia.sdf.generator.meta.MetaCustomSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMerkmal;
import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaPLAuspraegung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal;

import java.util.Iterator;

/**
 * Hilfsklasse fuer SDF.
 */
public class SDFUtil {

    /**
     * Undefinierter Integer-Wert.
     */
    public static final int UNDEFINED = -1;

    /**
     * Keine Begrenzung-Code.
     */
    public static final int UNBOUNDED = -1;

    /**
     * Standardtrenner fuer die Nachkommastellen bei Daten vom Typ Kommazahl.
     */
    public static final char DEFAULT_DECIMAL_SEPARATOR = ',';

    /**
     * Standardtrenner fuer die Gruppierung der Vorkommastellen bei Daten vom Typ Kommazahl.
     */
    public static final char DEFAULT_THOUSAND_GROUP_SEPARATOR = '.';

    /**
     * Name der Variablen, in der die Berichtseinheiten-ID gespeichert wird.
     */
    public static final String UNITID_VARIABLE_NAME = new String("BerichtseinheitID");

    /**
     * Ermittelt die MinOccurs-Information
     * @param occurs MinOccurs
     * @return -1, wenn nicht vorhanden, sonst minOccurs-Wert > -1
     */
    public static int getMinOccurs(String occurs) {
        // Starting at UNDEFINED means null or empty input returns -1 without any parsing.
        int minOccurs = UNDEFINED;
        if (occurs != null && occurs.length() != 0) {
            try {
                minOccurs = Integer.parseInt(occurs);
                // Negative numbers fold into UNDEFINED, so 0 is the smallest real result: "0"
                // gives 0, "-3" gives -1.
                if (minOccurs < 0) {
                    minOccurs = UNDEFINED;
                }
            } catch (Exception e) {
                // Catching Exception covers non-numeric text and numbers beyond int range, e.g.
                // "abc" or "99999999999" both give -1.
                minOccurs = UNDEFINED;
            }
        }
        return minOccurs;
    }

    /**
     * Ermittelt die maxOccurs-Information
     * @param occurs maxOccurs als String
     * @return -1, wenn nicht vorhanden, sonst = UNBOUNDED, wenn "unbounded" angegeben, sonst
     * maxOccurs > 0 
     */
    public static int getMaxOccurs(String occurs) {
        int maxOccurs = UNDEFINED;
        // "unbounded" in any letter case skips parsing and leaves -1, the value of UNBOUNDED.
        if (occurs != null && occurs.length() != 0 && !occurs.equalsIgnoreCase("unbounded")) {
            // sonst unbegrenzt
            try {
                maxOccurs = Integer.parseInt(occurs);
                // Unlike minOccurs, zero is rejected too, so valid results start at 1: "0" gives
                // -1, "4" gives 4.
                if (maxOccurs < 1) {
                    maxOccurs = UNDEFINED;
                }
            } catch (Exception e) {
                maxOccurs = UNDEFINED;
            }
        }
        return maxOccurs;
    }

    /**
     * Ermittelt den Text fuer die maxOccurs-Information
     * @param occurs MaxOccurs
     */
    public static String getMaxOccursAsText(String occurs) {
        // Any result other than -1 is printed as a number, e.g. "5" gives "5".
        int maxOccurs = getMaxOccurs(occurs);
        String maxOccursAsText = null;
        // UNBOUNDED and UNDEFINED share -1, so null, empty, "0" and unparsable input also produce
        // "unbegrenzt", not just "unbounded".
        if (maxOccurs == UNBOUNDED) {
            maxOccursAsText = "unbegrenzt";
        } else {
            maxOccursAsText = "" + maxOccurs;
        }
        return maxOccursAsText;
    }

    /**
     * Ermittelt aus dem uebergebenen Iterator einen Verweis.
     * @param referenceHirarchy Iterator der Verweise
     * @return Pfad zum Feld (getrennt durch ".")
     */
    public static String getReferenceField(Iterator referenceHirarchy) {
        // A null or exhausted iterator yields the empty string.
        StringBuffer buffer = new StringBuffer();
        while (referenceHirarchy != null && referenceHirarchy.hasNext()) {
            // Every element must be a MetaCustomSDFFeldReferenz, or the cast throws
            // ClassCastException.
            MetaCustomSDFFeldReferenz field = (MetaCustomSDFFeldReferenz) referenceHirarchy.next();
            buffer.append(field.getReferenceName());
            // The dot is written only when another element follows, so names A, B, C become
            // "A.B.C" with no trailing separator.
            if (referenceHirarchy.hasNext()) {
                buffer.append(".");
            }
        }
        return buffer.toString();
    }

    /**
     * Konvertiert den uebergebenen Zeitraum in das kodierte SDF-Format.
     * @param dateTime anzuzeigender Zeitraum
     * @return SDF String - Ergebnis-Format: YYYY (Jahre unter 1000 werden um 2000 erhoeht, Bsp. 3 => 2003),
     * optional gefolgt von H[1-2] oder S[1-2] oder Q[1-4] oder [01-12] mit optionalem Tag [01-31]
     * (jeweils 2-stellig) oder W[01-53] (2-stellig)
     */
    public static String getDateTimeEncoded(DateTime dateTime) {
        StringBuffer buffer = new StringBuffer();
        // Years below 1000 get 2000 added, so year 3 becomes "2003" and year 999 becomes "2999".
        // The same offset is applied when rendering text.
        if (dateTime.getYear() < 1000) {
            buffer.append(dateTime.getYear() + 2000);
        } else {
            buffer.append(dateTime.getYear());
        }
        // Only the first positive field in the order half-year, semester, quarter, month, week is
        // encoded. A DateTime with half-year 1 and quarter 2 gives "2003H1".
        if (dateTime.getHalfOfYear() > 0) {
            buffer.append("H");
            buffer.append(dateTime.getHalfOfYear());
        } else if (dateTime.getSemester() > 0) {
            buffer.append("S");
            buffer.append(dateTime.getSemester());
        } else if (dateTime.getQuarterOfYear() > 0) {
            buffer.append("Q");
            buffer.append(dateTime.getQuarterOfYear());
        } else if (dateTime.getMonth() > 0) {
            // Month and day are zero-padded to two digits and have no letter marker, so 7 March
            // 2003 encodes as "20030307".
            if (dateTime.getMonth() < 10) {
                buffer.append("0");
            }
            buffer.append(dateTime.getMonth());
            // A day is written only together with a month. A day without a month is dropped.
            if (dateTime.getDay() > 0) {
                if (dateTime.getDay() < 10) {
                    buffer.append("0");
                }
                buffer.append(dateTime.getDay());
            }
        } else if (dateTime.getWeekOfYear() > 0) {
            buffer.append("W");
            // Weeks are padded too, so week 5 of 2003 gives "2003W05", the two-digit form that
            // getDateTime expects.
            if (dateTime.getWeekOfYear() < 10) {
                buffer.append("0");
            }
            buffer.append(dateTime.getWeekOfYear());
        }
        return buffer.toString();
    }

    /**
     * Erzeugt einen DateTime-Wert aus einem kodierten Datum/Zeit-Muster.
     * @param dateTimeEncoded Kodierter Datum-/Zeit-Muster
     * @return DateTime-Wert
     */
    public static DateTime getDateTime(String dateTimeEncoded) {
        DateTime dateTime = null;
        // At least four characters are required for the year. Null or shorter input returns null.
        if (dateTimeEncoded != null && dateTimeEncoded.length() > 3) {
            dateTime = new DateTime();
            try {
                // The first four characters must be digits. No 2000 offset is added here, so
                // "0003" decodes to year 3.
                dateTime.setYear(Integer.parseInt(dateTimeEncoded.substring(0, 4)));
                if (dateTimeEncoded.length() > 4) {
                    // The fifth character selects the period kind. Any other character, including
                    // a digit, is read as the start of a month.
                    switch (dateTimeEncoded.charAt(4)) {
                        case 'Q':
                            if (dateTimeEncoded.length() > 5) {
                                // Only one digit is read after Q, H or S, so "2003Q12" yields
                                // quarter 1 and ignores the rest. A bare "2003Q" leaves the
                                // quarter unset.
                                dateTime.setQuarterOfYear(Integer.parseInt(dateTimeEncoded.substring(5, 6)));
                            }
                            break;
                        case 'H':
                            if (dateTimeEncoded.length() > 5) {
                                dateTime.setHalfOfYear(Integer.parseInt(dateTimeEncoded.substring(5, 6)));
                            }
                            break;
                        case 'S':
                            if (dateTimeEncoded.length() > 5) {
                                dateTime.setSemester(Integer.parseInt(dateTimeEncoded.substring(5, 6)));
                            }
                            break;
                        case 'W':
                            // Weeks need both digits: "2003W05" gives week 5, while "2003W5"
                            // leaves the week unset.
                            if (dateTimeEncoded.length() > 6) {
                                dateTime.setWeekOfYear(Integer.parseInt(dateTimeEncoded.substring(5, 7)));
                            }
                            break;
                        default:
                            // The month comes from characters 4-5 and the day from 6-7. "20030307"
                            // gives month 3 and day 7, "200303" gives the month only, and
                            // "2003031" drops the lone day digit.
                            if (dateTimeEncoded.length() > 5) {
                                dateTime.setMonth(Integer.parseInt(dateTimeEncoded.substring(4, 6)));
                            }
                            if (dateTimeEncoded.length() > 7) {
                                dateTime.setDay(Integer.parseInt(dateTimeEncoded.substring(6, 8)));
                            }
                            break;
                    }
                }
            } catch (NumberFormatException e) {
                // Any unparsable part discards the partly filled object, so "20x3" or "2003X5"
                // both return null.
                dateTime = null;
            }
        }
        return dateTime;
    }

    /**
     * Konvertiert den uebergebenen Zeitraum in einen String
     * @param dateTime anzuzeigender Zeitraum
     * @return String
     */
    public static String getDateTimeAsText(DateTime dateTime) {
        StringBuffer buffer = new StringBuffer();

        // Uses the same precedence as getDateTimeEncoded. The label comes first and ends with a
        // space so the year can follow, e.g. quarter 2 of 2003 gives "2. Quartal 2003".
        if (dateTime.getHalfOfYear() > 0) {
            buffer.append(dateTime.getHalfOfYear());
            buffer.append(". Halbjahr ");
        } else if (dateTime.getSemester() > 0) {
            // Semester 1 is summer. Any other positive value is shown as winter.
            if (dateTime.getSemester() == 1) {
                buffer.append("Sommersemester ");
            } else {
                buffer.append("Wintersemester ");
            }
        } else if (dateTime.getQuarterOfYear() > 0) {
            buffer.append(dateTime.getQuarterOfYear());
            buffer.append(". Quartal ");
        } else if (dateTime.getMonth() > 0) {
            // The day appears only when a month is set, so month 3 with day 7 in 2003 gives "7.
            // März 2003".
            if (dateTime.getDay() > 0) {
                buffer.append(dateTime.getDay());
                buffer.append(". ");
            }
            switch (dateTime.getMonth()) {
                case 1:
                    buffer.append("Januar");
                    break;
                case 2:
                    buffer.append("Februar");
                    break;
                case 3:
                    buffer.append("M\u00e4rz");
                    break;
                case 4:
                    buffer.append("April");
                    break;
                case 5:
                    buffer.append("Mai");
                    break;
                case 6:
                    buffer.append("Juni");
                    break;
                case 7:
                    buffer.append("Juli");
                    break;
                case 8:
                    buffer.append("August");
                    break;
                case 9:
                    buffer.append("September");
                    break;
                case 10:
                    buffer.append("Oktober");
                    break;
                case 11:
                    buffer.append("November");
                    break;
                case 12:
                    buffer.append("Dezember");
                    break;
                // A month outside 1..12 adds no name, but the day and the trailing space are still
                // written, e.g. month 13 alone gives " 2003".
                default:
                    break;

            }
            buffer.append(" ");
        } else if (dateTime.getWeekOfYear() > 0) {
            buffer.append(dateTime.getWeekOfYear());
            buffer.append(". Kalenderwoche ");
        }
        // A year alone, with no period field set, renders just the year, e.g. "2003".
        if (dateTime.getYear() < 1000) {

            buffer.append(dateTime.getYear() + 2000);

        } else {
            buffer.append(dateTime.getYear());
        }
        return buffer.toString();
    }

    /**
     * Konvertiert den kodierten Zeitraum in eine lesbare Form
     * @param dateTimeEncoded anzuzeigender Zeitraum
     * @return lesbare Form, null wenn der Zeitraum nicht dekodiert werden kann
     */
    public static String getDateTimeAsText(String dateTimeEncoded) {
        String dateTimeReadable;
        // Null or undecodable input returns null instead of reaching getDateTimeAsText(DateTime),
        // which would dereference a null DateTime.
        DateTime dateTime = getDateTime(dateTimeEncoded);
        if (dateTime != null) {
            dateTimeReadable = getDateTimeAsText(dateTime);
        } else {
            dateTimeReadable = null;
        }
        return dateTimeReadable;
    }

    /**
     * Konvertiert einen Referenzzeitraum in eine lesbare Form
     * @param referencePeriodType Zeitraumstyp (1 = Einzelperiode, 2 = offene Periode, 3 = geschlossene Periode)
     * @param referencePeriodStart Von
     * @param referencePeriodEnd Bis
     * @return lesbare Form
     */
    public static String getReferencePeriodAsText(int referencePeriodType, String referencePeriodStart,
            String referencePeriodEnd) {

        String text;
        // The end value is only read for the closed-period case. Type codes other than the three
        // shown give "unbekannt".
        switch (referencePeriodType) {
            case Types.REFERNCE_PERIOD_TYPE_AT:
                // If the start cannot be decoded, a single period returns null. Open and closed
                // periods instead embed the text "null" through string concatenation.
                text = getDateTimeAsText(referencePeriodStart);
                break;
            case Types.REFERNCE_PERIOD_TYPE_FROM:
                text = "ab " + getDateTimeAsText(referencePeriodStart);
                break;
            case Types.REFERNCE_PERIOD_TYPE_BETWEEN:
                // Start "2003Q1" and end "2003Q4" give "ab 1. Quartal 2003 bis 4. Quartal 2003".
                text = "ab " + getDateTimeAsText(referencePeriodStart) + " bis " + getDateTimeAsText(referencePeriodEnd);
                break;
            default:
                text = "unbekannt";
        }
        return text;
    }

    /**
     * Konvertiert den gewuenschten Periodentyp mit Periodizitaet in eine lesbare Form.
     * @param periodicityType Periodentyp (1 = Jahr, 2 = Monat, 3 = Woche, 4 = Tag)
     * @param periodicity Periodizitaet
     * @return lesbare Form
     */
    public static String getPeriodicityTypeAsText(int periodicityType, String periodicity) {
        String text;
        switch (periodicityType) {
            case Types.PERIODICITY_TYPE_YEARS:
                // Null, empty or exactly "1" gives the single adverb. Any other string is inserted
                // unchecked, and since comparison is by text, "01" gives "alle 01 Jahre".
                if (periodicity != null && periodicity.length() != 0 && !periodicity.equals("1")) {
                    text = "alle " + periodicity + " Jahre";
                } else {
                    text = "j\u00e4hrlich";
                }
                break;
            case Types.PERIODICITY_TYPE_MONTHS:
                if (periodicity != null && periodicity.length() != 0 && !periodicity.equals("1")) {
                    // Only "3" and "6" months get their own words. "12" gives "alle 12 Monate",
                    // not a yearly wording.
                    if (periodicity.equals("3")) {
                        text = "viertelj\u00e4hrlich";
                    } else if (periodicity.equals("6")) {
                        text = "halbj\u00e4hrlich";
                    } else {
                        text = "alle " + periodicity + " Monate";
                    }
                } else {
                    text = "monatlich";
                }
                break;
            case Types.PERIODICITY_TYPE_WEEKS:
                if (periodicity != null && periodicity.length() != 0 && !periodicity.equals("1")) {
                    text = "alle " + periodicity + " Wochen";
                } else {
                    text = "w\u00f6chentlich";
                }
                break;
            case Types.PERIODICITY_TYPE_DAYS:
                if (periodicity != null && periodicity.length() != 0 && !periodicity.equals("1")) {
                    text = "alle " + periodicity + " Tage";
                } else {
                    text = "t\u00e4glich";
                }
                break;
            default:
                // An unknown periodicity type ignores the periodicity string.
                text = "unbekannt";
        }
        return text;
    }

    /**
     * Konvertiert den Bedingungstyp in einen lesbaren String
     * @param type Bedingungstyp
     * @return lesbare Form
     */
    public static String getConditionTypeAsText(short type) {
        String result;
        // Only three condition codes have names. Every other short value gives "Unbekannter Typ".
        switch (type) {
            case Types.CONDITION_TYPE_LAZY_CONDITION:
                result = "Weiche Bedingung";
                break;
            case Types.CONDITION_TYPE_STRICT_CONDITION:
                result = "Strikte Bedingung";
                break;
            case Types.CONDITION_TYPE_PRECONDITION:
                result = "Vorbedingung";
                break;
            default:
                result = "Unbekannter Typ";
        }
        return result;
    }

    /**
     * Konvertiert den SDF Typ in einen lesbaren String
     * @param type SDF Typ
     * @return lesbare Form
     */
    public static String getTypeAsText(short type) {
        String result;
        // Eight type codes are named. Any other code, including undefined ones, gives "Unbekannter
        // Typ".
        switch (type) {
            case Types.TYPE_STRING:
                result = "Zeichenkette";
                break;
            case Types.TYPE_NORMALISED_STRING:
                result = "Normierte Zeichenkette";
                break;
            case Types.TYPE_TOKEN:
                result = "Terminalsymbol";
                break;
            case Types.TYPE_DECIMAL:
                result = "Kommazahl";
                break;
            case Types.TYPE_INTEGER:
                result = "Ganzzahl";
                break;
            case Types.TYPE_NON_NEGATIVE_INTEGER:
                result = "Nicht negative Ganzzahl";
                break;
            case Types.TYPE_POSITIVE_INTEGER:
                result = "Positive Ganzzahl";
                break;
            case Types.TYPE_DATE:
                result = "Datum";
                break;
            default:
                result = "Unbekannter Typ";
        }
        return result;
    }

    /**
     * Ermittelt das Format des uebergebenen Merkmals als lesbaren String.
     * @param merkmal Merkmal mit Format-Information
     * @return Format in lesbarem String, null wenn kein Format definiert ist
     */
    public static String getFormatAsText(MetaSDFMerkmal merkmal) {
        // An empty buffer at the end means no format, which is turned into null.
        StringBuffer buffer = new StringBuffer();
        // Zahlentypen: Kommazahl, Ganzzahl, positive und nicht negative Ganzzahl
        if (merkmal.getTyp() == Types.TYPE_DECIMAL
                || merkmal.getTyp() == Types.TYPE_INTEGER
                || merkmal.getTyp() == Types.TYPE_POSITIVE_INTEGER
                || merkmal.getTyp() == Types.TYPE_NON_NEGATIVE_INTEGER) {
            KommaZahlMaskenParser parser;
            // Numeric types without a mask leave the buffer empty and return null.
            if (merkmal.getMaske() != null && merkmal.getMaske().length() > 0) {
                try {
                    parser = new KommaZahlMaskenParser();
                    // The parser result is cast to KommaZahlMaske, so a different mask type would
                    // throw ClassCastException rather than reach the catch.
                    KommaZahlMaske maske = (KommaZahlMaske) parser.parse(merkmal.getMaske());
                    // Each digit position becomes '#': 5 integer and 2 decimal places give
                    // "#####.##". With no decimal places the point is omitted, e.g. "###".
                    for (int i = 0; i < maske.getVorkommastellen(); i++) {
                        buffer.append("#");
                    }
                    if (maske.getNachkommastellen() > 0) {
                        buffer.append(".");
                        for (int i = 0; i < maske.getNachkommastellen(); i++) {
                            buffer.append("#");
                        }
                    }
                } catch (MaskeException e) {
                    // A mask the parser rejects is shown verbatim instead of failing.
                    buffer.append(merkmal.getMaske());
                }
            }
        } else if (merkmal.getMaske() != null && merkmal.getMaske().length() > 0) {
            // nur die Format-Maske
            buffer.append(merkmal.getMaske());
        }

        String format;
        if (buffer.length() > 0) {
            format = buffer.toString();
        } else {
            format = null;
        }
        return format;
    }

    /**
     * Ermittelt den Wertebereich des uebergebenen Merkmals als lesbaren String.
     * @param merkmal Merkmal mit Wertebereich
     * @return Wertebereich in lesbarem String, null wenn kein Wertebereich definiert ist
     */
    public static String getValueSpaceAsText(MetaSDFMerkmal merkmal) {
        StringBuffer buffer = new StringBuffer();
        // A class value space takes precedence, and any textual value space is then ignored.
        if (merkmal.getKlasseWertebereich() != null) {
            // Wertebereich ist eine Klasse
            int num = merkmal.getKlasseWertebereich().getAuspraegungsComps().sizeOfAuspraegungen();
            if (num > 0) {
                // min. 1 Auspraegung im Wertebereich dieses Merkmals enthalten
                Iterator iter = merkmal.getKlasseWertebereich().getAuspraegungsComps().getAuspraegungen();
                while (iter.hasNext()) {
                    MetaPLAuspraegung auspraegung = (MetaPLAuspraegung) iter.next();
                    buffer.append(auspraegung.getFachschluessel());
                    // Two values, for example, produce "1 - Ja, 2 - Nein".
                    if (num <= 3) {
                        buffer.append(" - ");
                        buffer.append(auspraegung.getName());
                    } else if (buffer.length() > 40) {
                        buffer.append(" ...");
                        break;
                    }
                    if (iter.hasNext()) {
                        buffer.append(", ");
                    }
                }
            }
        } else if (merkmal.getWertebereich() != null && merkmal.getWertebereich().length() > 0) {
            // Only the value-space type gets symbol rewriting. Other types are shown verbatim.
            if (merkmal.getWertTyp() == Types.VALUE_SPACE_TYPE_VALUE_SPACE) {
                String wertebereich = "";
                // Symbole suchen und ersetzen
                for (int i = 0; i < merkmal.getWertebereich().length(); i++) {
                    // Each two-character operator becomes a comparison around x, and the extra i++
                    // skips its second character. "1--5" traces to "1", then "1 < x < ", then "1 <
                    // x < 5".
                    if (merkmal.getWertebereich().startsWith("--", i)) {
                        // genau 1 Leerzeichen vor dem Vergleich
                        if (!wertebereich.endsWith(" ")) {
                            // Exactly one space is ensured before the comparison, even if the
                            // source has no space or already ends in one.
                            wertebereich += " ";
                        }
                        wertebereich += "< x < ";
                        i++;
                    } else if (merkmal.getWertebereich().startsWith("++", i)) {
                        if (!wertebereich.endsWith(" ")) {
                            wertebereich += " ";
                        }
                        wertebereich += "<= x <= ";
                        i++;
                    } else if (merkmal.getWertebereich().startsWith("+-", i)) {
                        if (!wertebereich.endsWith(" ")) {
                            wertebereich += " ";
                        }
                        wertebereich += "<= x < ";
                        i++;
                    } else if (merkmal.getWertebereich().startsWith("-+", i)) {
                        if (!wertebereich.endsWith(" ")) {
                            wertebereich += " ";
                        }
                        wertebereich += "< x <= ";
                        i++;
                    } else {
                        char charAtI = merkmal.getWertebereich().charAt(i);
                        // Runs of spaces collapse into one: "1  ,  2" becomes "1 , 2". A single
                        // leading space is kept because the empty result does not end with one.
                        if (charAtI == ' ') {
                            if (!wertebereich.endsWith(" ")) {
                                wertebereich += " ";
                            }
                        } else {
                            wertebereich += charAtI;
                        }
                    }
                }
                // Text over 40 characters is split at commas, and trimmed parts are joined with ",
                // " until the buffer reaches 40. The check runs after the separator, so the output
                // ends like "a, b, ...". The first part is always written.
                if (wertebereich.length() > 40) {
                    String[] bereiche = wertebereich.split(",");
                    for (int i = 0; i < bereiche.length; i++) {
                        if (i > 0) {
                            buffer.append(", ");
                        }
                        if (buffer.length() >= 40) {
                            buffer.append("...");
                            break;
                        }
                        buffer.append(bereiche[i].trim());
                    }
                } else {
                    // Rewritten text of 40 characters or fewer is used whole.
                    buffer.append(wertebereich);
                }
            } else {
                buffer.append(merkmal.getWertebereich());
            }
        }
        String valueSpace;
        // As in getFormatAsText, an empty result becomes null so callers can tell that no value
        // space is defined.
        if (buffer.length() > 0) {
            valueSpace = buffer.toString();
        } else {
            valueSpace = null;
        }
        return valueSpace;
    }

    /**
     * Normiert den Wert abhaengig vom Typ des Merkmals.
     * @param value Wert
     * @param feature Merkmal, dessen Typ die Normierung bestimmt
     * @param decimalSeparator
     * @param thousandGroupSeparator
     * @return normierter Wert
     */
    public static String getNormalizedValue(String value, MetaCustomSDFMerkmal feature, char decimalSeparator,
            char thousandGroupSeparator) {
        // Null or empty values, and values of any type outside the two string types and the
        // numeric types, are returned unchanged.
        String normalizedValue = value;
        if (normalizedValue != null && normalizedValue.length() > 0) {
            // 2 = normierte Zeichenkette, 3 = Terminalsymbol
            boolean specialString = (feature.getTyp() == Types.TYPE_NORMALISED_STRING || feature
                    .getTyp() == Types.TYPE_TOKEN);
            // 4 = Kommazahl, 5 = Ganzzahl, 7 = positive Ganzzahl, 6 = nicht negative Ganzzahl
            boolean number = (feature.getTyp() == Types.TYPE_DECIMAL
                    || feature.getTyp() == Types.TYPE_INTEGER
                    || feature.getTyp() == Types.TYPE_POSITIVE_INTEGER || feature.getTyp() == Types.TYPE_NON_NEGATIVE_INTEGER);
            if (specialString || number) {
                StringBuffer buffer = new StringBuffer(normalizedValue.length());
                // The flag defers one space until the next non-whitespace character. Token and
                // number values therefore lose leading and trailing whitespace, and inner runs
                // shrink to one space: "  a \t b  " becomes "a b".
                boolean whitespace = false;
                for (char c : normalizedValue.toCharArray()) {
                    switch (c) {
                        case ' ':
                        case '\t':
                        case '\n':
                        case '\r':
                            // Normalized strings turn each whitespace character into its own
                            // space, with no collapsing or trimming: "a\tb " becomes "a b ".
                            if (feature.getTyp() == Types.TYPE_NORMALISED_STRING) {
                                // Nur bei NZK nur das Leerzeichen als WS erlaubt - wird evtl. abgeschnitten
                                buffer.append(' ');
                            } else if (number
                                    && (decimalSeparator == c
                                            || thousandGroupSeparator == c)) {
                                // Numbers may use a whitespace character as a separator. With ','
                                // as decimal and ' ' as thousands separator, "1 000,5" becomes
                                // "1.000,5". The decimal test comes first, so it wins if both
                                // separators are equal.
                                if (c == decimalSeparator) {
                                    buffer.append(SDFUtil.DEFAULT_DECIMAL_SEPARATOR);
                                } else if (c == thousandGroupSeparator) {
                                    buffer.append(SDFUtil.DEFAULT_THOUSAND_GROUP_SEPARATOR);
                                }
                            } else if (buffer.length() > 0) {
                                // Nur aufnehmen, wenn schon Nichtweisszeichen gefunden
                                whitespace = true;
                            }
                            break;
                        default:
                            // The pending space is written only before a following non-whitespace
                            // character, which is why trailing whitespace never appears.
                            if (whitespace) {
                                buffer.append(' ');
                                whitespace = false;
                            }
                            if (number) {
                                // With the default separators every character is copied as is.
                                // Otherwise custom separators are swapped for the defaults: with
                                // '.' as decimal and ',' as thousands separator, "1,234.5" becomes
                                // "1.234,5".
                                if (decimalSeparator == SDFUtil.DEFAULT_DECIMAL_SEPARATOR
                                        && thousandGroupSeparator == SDFUtil.DEFAULT_THOUSAND_GROUP_SEPARATOR) {
                                    buffer.append(c);
                                } else if (c == decimalSeparator) {
                                    buffer.append(SDFUtil.DEFAULT_DECIMAL_SEPARATOR);
                                } else if (c == thousandGroupSeparator) {
                                    buffer.append(SDFUtil.DEFAULT_THOUSAND_GROUP_SEPARATOR);
                                } else {
                                    buffer.append(c);
                                }
                            } else {
                                buffer.append(c);
                            }
                    }
                }
                normalizedValue = buffer.toString();
            }
        }
        return normalizedValue;
    }

    /**
     * Prueft, ob der String nur Zahlen enthaelt
     * @param string zu pruefender String
     * @return true, wenn nur Zahlen enthalten sind
     */
    public static boolean isNumeric(String string) {
        boolean numeric;
        // Null and empty strings count as not numeric.
        if (string != null && string.length() > 0) {
            numeric = true;
            for (char c : string.toCharArray()) {
                // Character.isDigit also accepts non-ASCII Unicode digits. Signs, points and
                // spaces fail, so "007" is true and "-5" is false.
                if (!Character.isDigit(c)) {
                    numeric = false;
                    break;
                }
            }
        } else {
            numeric = false;
        }
        return numeric;
    }
}
