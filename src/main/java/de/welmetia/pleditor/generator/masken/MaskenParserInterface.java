package de.welmetia.pleditor.generator.masken;

/** Turns the text of a mask into a mask. */
public interface MaskenParserInterface {
    AbstractMaske parse(String maske) throws MaskeException;
}
