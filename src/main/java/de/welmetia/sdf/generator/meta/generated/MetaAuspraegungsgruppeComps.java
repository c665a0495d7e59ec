/*
 * Wraps an ordered list of MetaAuspraegung with index-based access, append and remove, and routes
 * visitors to visitAuspraegungsgruppeComps.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

import java.util.Iterator;
import java.util.Vector;

/** 
 * Auspraegungen einer Auspraegungsgruppe
 */
public class MetaAuspraegungsgruppeComps extends SDFElement {

    /** Liste der Auspraegungen */
    private Vector auspraegungen = new Vector();

    public Iterator getAuspraegungen() {
        return auspraegungen.iterator();
    }

    public int sizeOfAuspraegungen() {
        return auspraegungen.size();
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a position below 0 or not below
     * sizeOfAuspraegungen(). The cast holds because addToAuspraegungen is the only way elements
     * get in.
     */
    public MetaAuspraegung getFromAuspraegungen(int position) {
        return (MetaAuspraegung) auspraegungen.elementAt(position);
    }

    public void addToAuspraegungen(MetaAuspraegung anElement) {
        auspraegungen.add(anElement);
    }

    /**
     * Later entries move down by one, so removing position 0 of [a, b, c] leaves b at position 0.
     */
    public void removeFromAuspraegungen(int position) {
        auspraegungen.remove(position);
    }

    // Visitor-Pattern

    /** Generic visitor method */
    @Override
    public void accept(ElementVisitorInterface aVisitor) {
        if (aVisitor instanceof SDFElementVisitor) {
            ((SDFElementVisitor) aVisitor).visitAuspraegungsgruppeComps(this);
        }
    }

}
