/*
 * Keeps one field's type descriptor, the indices of its group instances and a link to the
 * descriptor of the enclosing group. The field name is read through from the type descriptor, and
 * getIndizes returns the stored array itself rather than a copy.
 */
package de.welmetia.pleditor.generator.runtime;

import de.welmetia.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;

/** A field of a record: its type, the positions of its group instances and its enclosing group. */
public abstract class FeldDeskriptorImpl implements FeldDeskriptorInterface {

    private final FeldDeskriptor typDeskriptor;
    private final int[] indizes;
    /**
     * Unlike the other fields this one is not final, so setVorgaenger can relink the field to
     * another enclosing group after construction.
     */
    private FeldDeskriptorImpl vorgaenger;

    protected FeldDeskriptorImpl(FeldDeskriptor typDeskriptor, int[] indizes, FeldDeskriptorImpl vorgaenger) {
        this.typDeskriptor = typDeskriptor;
        this.indizes = indizes;
        this.vorgaenger = vorgaenger;
    }

    public FeldDeskriptorInterface getVorgaenger() {
        return vorgaenger;
    }

    public void setVorgaenger(FeldDeskriptorImpl vorgaenger) {
        this.vorgaenger = vorgaenger;
    }

    public String getFeldNameTB() {
        return typDeskriptor.getFeldNameTB();
    }

    public int[] getIndizes() {
        return indizes;
    }

    public FeldDeskriptor getTypDeskriptor() {
        return typDeskriptor;
    }
}
