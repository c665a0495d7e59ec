package de.welmetia.pleditor.generator.masken;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses number masks such as "-0###.##0": an optional minus, an optional 0, the integer places,
 * then optionally a point, the decimal places and an optional 0. The 0 flags are not places.
 */
public class KommaZahlMaskenParser implements MaskenParserInterface {

    private static final Pattern MASKE = Pattern.compile("(-?)0?(#*)(?:\\.(#*)0?)?");

    public KommaZahlMaskenParser() {
    }

    public AbstractMaske parse(String maske) throws MaskeException {
        Matcher matcher = maske == null ? null : MASKE.matcher(maske);
        if (matcher == null || !matcher.matches()) {
            throw new MaskeException("Ungueltige Zahlenmaske: " + maske);
        }
        return new KommaZahlMaske(matcher.group(1).length() > 0, matcher.group(2).length(),
                matcher.group(3) == null ? 0 : matcher.group(3).length());
    }
}
