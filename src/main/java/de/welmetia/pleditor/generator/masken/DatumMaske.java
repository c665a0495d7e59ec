package de.welmetia.pleditor.generator.masken;

/**
 * A parsed date mask: for each position of a value either a field letter or a literal. A run of
 * one letter is one field of that many digits.
 */
public class DatumMaske extends AbstractMaske {

    /** The literal at each position; field positions hold their letter. */
    private final String zeichen;
    /** The field letter at each position, a blank for literals. */
    private final String felder;

    DatumMaske(String zeichen, String felder) {
        this.zeichen = zeichen;
        this.felder = felder;
    }

    @Override
    public int gibMaxLaenge() {
        return zeichen.length();
    }

    @Override
    public boolean pruefe(String wert) {
        if (wert == null || wert.length() != zeichen.length()) {
            return false;
        }
        for (int i = 0; i < wert.length(); i++) {
            boolean feld = felder.charAt(i) != ' ';
            if (feld ? !Character.isDigit(wert.charAt(i)) : wert.charAt(i) != zeichen.charAt(i)) {
                return false;
            }
        }
        int jahr = feld(wert, 'J');
        int monat = feld(wert, 'M');
        int tag = feld(wert, 'T');
        int tageImMonat = monat < 0 ? 31
                : java.time.YearMonth.of(jahr < 0 ? 2000 : jahr, Math.max(1, Math.min(12, monat))).lengthOfMonth();
        return (monat < 0 || (monat >= 1 && monat <= 12)) && (tag < 0 || (tag >= 1 && tag <= tageImMonat))
                && feld(wert, 'S') <= 23 && feld(wert, 'm') <= 59 && feld(wert, 's') <= 59;
    }

    /** The value of the first field with this letter, or -1 if the mask has none. */
    private int feld(String wert, char buchstabe) {
        int start = felder.indexOf(buchstabe);
        if (start < 0) {
            return -1;
        }
        int ende = start;
        while (ende < felder.length() && felder.charAt(ende) == buchstabe) {
            ende++;
        }
        return Integer.parseInt(wert.substring(start, ende));
    }
}
