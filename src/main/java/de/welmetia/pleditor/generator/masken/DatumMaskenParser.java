package de.welmetia.pleditor.generator.masken;

/**
 * Parses date masks such as "TT.MM.JJJJ": T day, M month, J year, S hour, m minute, s second;
 * "\c" is the literal c, '@' a blank, any other character a literal.
 */
public class DatumMaskenParser implements MaskenParserInterface {

    public AbstractMaske parse(String maske) throws MaskeException {
        if (maske == null || maske.length() == 0) {
            throw new MaskeException("Leere Datumsmaske");
        }
        StringBuilder zeichen = new StringBuilder();
        StringBuilder felder = new StringBuilder();
        for (int i = 0; i < maske.length(); i++) {
            char c = maske.charAt(i);
            if (c == '\\') {
                if (++i == maske.length()) {
                    throw new MaskeException("Datumsmaske endet mit \\: " + maske);
                }
                zeichen.append(maske.charAt(i));
                felder.append(' ');
            } else if ("TMJSms".indexOf(c) >= 0) {
                zeichen.append(c);
                felder.append(c);
            } else {
                zeichen.append(c == '@' ? ' ' : c);
                felder.append(' ');
            }
        }
        return new DatumMaske(zeichen.toString(), felder.toString());
    }
}
