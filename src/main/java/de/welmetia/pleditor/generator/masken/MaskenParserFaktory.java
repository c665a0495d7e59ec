package de.welmetia.pleditor.generator.masken;

/** Hands out the mask parser for a mask type; type 2 is the date. */
public final class MaskenParserFaktory {

    private static final MaskenParserFaktory INSTANCE = new MaskenParserFaktory();

    private MaskenParserFaktory() {
    }

    public static MaskenParserFaktory getInstance() {
        return INSTANCE;
    }

    public MaskenParserInterface getMaskenParserFuerTyp(int typ) throws MaskeException {
        if (typ == 2) {
            return new DatumMaskenParser();
        }
        throw new MaskeException("Kein Maskenparser fuer den Typ " + typ);
    }
}
