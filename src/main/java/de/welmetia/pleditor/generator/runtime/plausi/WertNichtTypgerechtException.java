package de.welmetia.pleditor.generator.runtime.plausi;

/** A field value that does not fit the type it is read as. */
public class WertNichtTypgerechtException extends Exception {
    public WertNichtTypgerechtException(String message) {
        super(message);
    }
}
