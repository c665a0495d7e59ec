package de.welmetia.pleditor.generator.runtime.plausi;

/** A record as PL programs read it. */
public interface SatzInterface {
    /** The number of instances of a repeated group. */
    int getLaenge(FeldDeskriptorInterface fd, int[] indizes) throws NoSuchFieldException, ArrayIndexOutOfBoundsException;

    boolean hatWert(FeldDeskriptorInterface fd) throws NoSuchFieldException, ArrayIndexOutOfBoundsException;

    String getString(FeldDeskriptorInterface fd)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException;

    long getLong(FeldDeskriptorInterface fd)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException;

    double getDouble(FeldDeskriptorInterface fd)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException;

    /** The group instance the descriptor's first index names. */
    SatzInterface getSubSatz(FeldDeskriptorInterface satzFeldDeskriptor)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException;
}
