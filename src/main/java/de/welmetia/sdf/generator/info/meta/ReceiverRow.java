/*
 * Holds up to three Receiver references in fixed slots: index 0 for left, 1 for middle and 2 for
 * right. Each slot starts as null and is replaced by its setter.
 */
package de.welmetia.sdf.generator.info.meta;

public class ReceiverRow {

    private Receiver[] receiverRow;
    
    public ReceiverRow() {
        // The array length is fixed at three, matching the three setter and getter pairs.
        receiverRow = new Receiver[3];
    }
    
    public void setLeft(Receiver left) {
        receiverRow[0] = left;
    }
    
    public void setMiddle(Receiver middle) {
        receiverRow[1] = middle;
    }
    
    public void setRight(Receiver right) {
        receiverRow[2] = right;
    }

    public Receiver getLeft() {
        return receiverRow[0];
    }

    public Receiver getMiddle() {
        return receiverRow[1];
    }

    public Receiver getRight() {
        return receiverRow[2];
    }
}
