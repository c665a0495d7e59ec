/*
 * Hands out text and truth values from one shared instance that holds no state. Each call builds a
 * new value object. The private nested types hold the text or the flag and answer asString. Only
 * the truth value overrides asBoolean, so asking a text value for a boolean throws through the
 * base class.
 */
package de.welmetia.pleditor.generator.runtime;

/** Creates text and truth values. */
public final class ValueFactory {

    private static final ValueFactory INSTANCE = new ValueFactory();

    private ValueFactory() {
    }

    public static ValueFactory instance() {
        return INSTANCE;
    }

    /** A text value, also for digits such as "01"; null gives no value. Never throws. */
    public Value valueFor(String s) {
        return new StringValue(s);
    }

    public Value valueFor(boolean b) {
        return new BooleanValue(b);
    }

    private static final class StringValue extends Value {
        private final String text;

        StringValue(String text) {
            this.text = text;
        }

        @Override
        public String asString() {
            return text;
        }
    }

    private static final class BooleanValue extends Value {
        private final boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        @Override
        public String asString() {
            return value ? "WAHR" : "FALSCH";
        }

        @Override
        public boolean asBoolean() {
            return value;
        }
    }
}
