package de.welmetia.pleditor.generator.runtime;

/** A value that cannot be read as the type asked for. */
public class ValueConversionException extends Exception {
    public ValueConversionException(String message) {
        super(message);
    }
}
