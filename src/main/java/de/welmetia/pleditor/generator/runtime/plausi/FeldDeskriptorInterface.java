package de.welmetia.pleditor.generator.runtime.plausi;

/** A field of a record: its name, its indices and the group it lies in. */
public interface FeldDeskriptorInterface {
    String getFeldNameTB();

    /** The positions of the field's group instances; may be null. */
    int[] getIndizes();

    /** The enclosing group's descriptor, or null at top level. */
    FeldDeskriptorInterface getVorgaenger();
}
