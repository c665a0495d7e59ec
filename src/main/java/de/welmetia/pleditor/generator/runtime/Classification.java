package de.welmetia.pleditor.generator.runtime;

/** An entry of a classification: its code and its label. */
public class Classification {

    private final Value code;
    private final Value label;

    public Classification(Value code, Value label) {
        this.code = code;
        this.label = label;
    }

    /** The code. */
    public Value value() {
        return code;
    }

    public Value label() {
        return label;
    }
}
