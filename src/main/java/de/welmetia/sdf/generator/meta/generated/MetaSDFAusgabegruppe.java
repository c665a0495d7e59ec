/*
 * Describes one SDF Ausgabegruppe: a technical name, two short attribute codes, a condition and a
 * filter string, minimum and maximum counts as text, and two ordered lists of MetaSDFFeldReferenz
 * and MetaSDFBedingung. Values are stored as given without checks, and accept routes visitors to
 * visitSDFAusgabegruppe.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

import java.util.Iterator;
import java.util.Vector;

/** 
 * SDFAusgabegruppen 
 */
public class MetaSDFAusgabegruppe extends SDFElement {

    /** Technische Bezeichnung der Ausgabegruppe */
    private String name = null;

    /**
     * Both attribute codes start at 0 and are plain shorts; no range is checked when they are set.
     */
    private short attributDaten = 0;

    private short attributRequired = 0;

    /** Relationierung zu SDF_FeldReferenzen */
    private Vector sDFFeldReferenzen = new Vector();

    /** Vorbedingung der Ausgabegruppe */
    private String bedingung = null;

    /** Filter der Ausgabegruppe */
    private String filter = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public short getAttributDaten() {
        return attributDaten;
    }

    public void setAttributDaten(short attributDaten) {
        this.attributDaten = attributDaten;
    }

    public short getAttributRequired() {
        return attributRequired;
    }

    public void setAttributRequired(short attributRequired) {
        this.attributRequired = attributRequired;
    }

    /**
     * Iterates the live Vector in insertion order. Changing the list while iterating makes the
     * iterator throw ConcurrentModificationException.
     */
    public Iterator getSDFFeldReferenzen() {
        return sDFFeldReferenzen.iterator();
    }

    public int sizeOfSDFFeldReferenzen() {
        return sDFFeldReferenzen.size();
    }

    /**
     * The position must lie between 0 and sizeOfSDFFeldReferenzen() - 1, or
     * ArrayIndexOutOfBoundsException is thrown. The cast holds because addToSDFFeldReferenzen is
     * the only way elements get in.
     */
    public MetaSDFFeldReferenz getFromSDFFeldReferenzen(int position) {
        return (MetaSDFFeldReferenz) sDFFeldReferenzen.elementAt(position);
    }

    public void addToSDFFeldReferenzen(MetaSDFFeldReferenz anElement) {
        sDFFeldReferenzen.add(anElement);
    }

    public void removeFromSDFFeldReferenzen(int position) {
        sDFFeldReferenzen.remove(position);
    }

    public String getBedingung() {
        return bedingung;
    }

    public void setBedingung(String bedingung) {
        this.bedingung = bedingung;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * The fields behind these accessors are declared further down the class, which Java allows.
     * Being strings, they are never compared, so a minimum of 5 with a maximum of 2 is accepted.
     */
    public String getMinimaleAnzahl() {
        return minimaleAnzahl;
    }

    public void setMinimaleAnzahl(String minimaleAnzahl) {
        this.minimaleAnzahl = minimaleAnzahl;
    }

    public String getMaximaleAnzahl() {
        return maximaleAnzahl;
    }

    public void setMaximaleAnzahl(String maximaleAnzahl) {
        this.maximaleAnzahl = maximaleAnzahl;
    }

    public Iterator getSDFBedingungen() {
        return sDFBedingungen.iterator();
    }

    public int sizeOfSDFBedingungen() {
        return sDFBedingungen.size();
    }

    public MetaSDFBedingung getFromSDFBedingungen(int position) {
        return (MetaSDFBedingung) sDFBedingungen.elementAt(position);
    }

    /**
     * Appends without a duplicate or null check and keeps conditions in insertion order. The
     * single bedingung string is stored apart from this list.
     */
    public void addToSDFBedingungen(MetaSDFBedingung anElement) {
        sDFBedingungen.add(anElement);
    }

    public void removeFromSDFBedingungen(int position) {
        sDFBedingungen.remove(position);
    }

    /** Minimale Anzahl der Ausgabegruppe */
    private String minimaleAnzahl = null;

    /** Maximale Anzahl der Ausgabegruppe */
    private String maximaleAnzahl = null;

    /** Relationierung zu SDF_Bedingungen */
    private Vector sDFBedingungen = new Vector();

    // Visitor-Pattern

    /** Generic visitor method */
    @Override
    public void accept(ElementVisitorInterface aVisitor) {
        // Only SDFElementVisitor instances get the callback; this method does not pass on the
        // field references or conditions.
        if (aVisitor instanceof SDFElementVisitor) {
            ((SDFElementVisitor) aVisitor).visitSDFAusgabegruppe(this);
        }
    }

}
