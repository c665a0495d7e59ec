package de.welmetia.pleditor.generator.masken;

/** A parsed mask: the longest value it allows and the check of a value against it. */
public abstract class AbstractMaske {

    /** The number of characters of the longest value the mask allows. */
    public abstract int gibMaxLaenge();

    /** Whether the value fits the mask; null never does. */
    public abstract boolean pruefe(String wert);
}
