package de.welmetia.pleditor.generator.masken;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A number mask. Values are normalised: ',' is the decimal separator and '.' groups exactly three
 * digits, e.g. "1.234,5".
 */
public class KommaZahlMaske extends AbstractMaske {

    private static final Pattern ZAHL = Pattern.compile("(-?)(\\d+|\\d{1,3}(?:\\.\\d{3})+)(?:,(\\d+))?");

    private final boolean vorzeichen;
    private final int vorkommastellen;
    private final int nachkommastellen;

    KommaZahlMaske(boolean vorzeichen, int vorkommastellen, int nachkommastellen) {
        this.vorzeichen = vorzeichen;
        this.vorkommastellen = vorkommastellen;
        this.nachkommastellen = nachkommastellen;
    }

    public int getVorkommastellen() {
        return vorkommastellen;
    }

    public int getNachkommastellen() {
        return nachkommastellen;
    }

    @Override
    public int gibMaxLaenge() {
        return (vorzeichen ? 1 : 0) + vorkommastellen + (nachkommastellen > 0 ? 1 + nachkommastellen : 0);
    }

    /** The check of KOMMAZAHL: integer places up to the mask's, decimal places up to the mask's. */
    @Override
    public boolean pruefe(String wert) {
        Matcher matcher = match(wert);
        return matcher != null && digits(matcher) <= vorkommastellen
                && (matcher.group(3) == null || matcher.group(3).length() <= nachkommastellen);
    }

    /** The check of GANZZAHL: no decimal places, and no more digits than the mask has places, if it has any. */
    public boolean pruefeGanzzahl(String wert) {
        Matcher matcher = match(wert);
        return matcher != null && matcher.group(3) == null
                && (vorkommastellen == 0 || digits(matcher) <= vorkommastellen);
    }

    private Matcher match(String wert) {
        Matcher matcher = wert == null ? null : ZAHL.matcher(wert);
        if (matcher == null || !matcher.matches() || (!vorzeichen && matcher.group(1).length() > 0)) {
            return null;
        }
        return matcher;
    }

    private static int digits(Matcher matcher) {
        return matcher.group(2).replace(".", "").length();
    }
}
