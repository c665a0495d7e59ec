/*
 * Extends MetaAuspraegung with two code strings, a hierarchy string and an ordered list of child
 * MetaAuspraegung. Entries can nest into a tree when the children are themselves
 * MetaPLAuspraegung. The class has no accept of its own.
 */
package de.welmetia.sdf.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

/** 
 * Auspraegung mit PL-Kode und untergeordneten Auspraegungen
 */
public class MetaPLAuspraegung extends MetaAuspraegung {

    private String kode = null;

    private String hierarchieebene = null;

    /** Relationierung zu Auspraegungen */
    private Vector auspraegungen = new Vector();

    private String splvKode = null;

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getHierarchieebene() {
        return hierarchieebene;
    }

    public void setHierarchieebene(String hierarchieebene) {
        this.hierarchieebene = hierarchieebene;
    }

    /**
     * This list is separate from any MetaAuspraegungsgruppeComps. Because accept is inherited,
     * visitors receive this object through visitAuspraegung and must check its type to reach these
     * children.
     */
    public Iterator getAuspraegungen() {
        return auspraegungen.iterator();
    }

    public int sizeOfAuspraegungen() {
        return auspraegungen.size();
    }

    public MetaAuspraegung getFromAuspraegungen(int position) {
        return (MetaAuspraegung) auspraegungen.elementAt(position);
    }

    public void addToAuspraegungen(MetaAuspraegung anElement) {
        auspraegungen.add(anElement);
    }

    public void removeFromAuspraegungen(int position) {
        auspraegungen.remove(position);
    }

    public String getSplvKode() {
        return splvKode;
    }

    public void setSplvKode(String splvKode) {
        this.splvKode = splvKode;
    }

}
