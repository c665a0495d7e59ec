package de.welmetia.pleditor.generator.runtime;

/** A value a PL program works with: a string, a number, a truth value or no value. */
public abstract class Value {

    /** The value as text; null for no value. */
    public abstract String asString();

    /** Only truth values are booleans; every other value throws. */
    public boolean asBoolean() throws ValueConversionException {
        throw new ValueConversionException("Der Wert '" + asString() + "' ist kein Wahrheitswert.");
    }
}
