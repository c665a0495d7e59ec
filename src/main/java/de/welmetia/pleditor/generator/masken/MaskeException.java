package de.welmetia.pleditor.generator.masken;

/** A mask that cannot be parsed. */
public class MaskeException extends Exception {
    public MaskeException(String message) {
        super(message);
    }
}
