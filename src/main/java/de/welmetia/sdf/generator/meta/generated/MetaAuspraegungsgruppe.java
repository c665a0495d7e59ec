/*
 * Describes an Auspraegungsgruppe on top of MetaWelmetiaObjekt: texts, a position count, type and
 * status codes, two size strings and a link to a MetaAuspraegungsgruppeComps object that lists the
 * member Auspraegungen. Values are stored as given, with no check that posAnzahl matches the
 * number of entries in that list.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

/** 
 * Auspraegungsgruppen 
 */
public class MetaAuspraegungsgruppe extends MetaWelmetiaObjekt {

    private String text = null;

    private String genesis = null;

    /** Anzahl der Positionen */
    private long posAnzahl = 0;

    /** Typ der Auspraegungsgruppe */
    private short typ = 0;

    /** Status der Auspraegungsgruppe */
    private short status = 0;

    /** Relationierung zu Auspraegungen */
    private MetaAuspraegungsgruppeComps auspraegungsComps = null;

    /** Breite */
    private String gridWidth = null;

    /** Tiefe */
    private String tiefe = null;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGenesis() {
        return genesis;
    }

    public void setGenesis(String genesis) {
        this.genesis = genesis;
    }

    public long getPosAnzahl() {
        return posAnzahl;
    }

    public void setPosAnzahl(long posAnzahl) {
        this.posAnzahl = posAnzahl;
    }

    public short getTyp() {
        return typ;
    }

    public void setTyp(short typ) {
        this.typ = typ;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public MetaAuspraegungsgruppeComps getAuspraegungsComps() {
        return auspraegungsComps;
    }

    /**
     * Stores the reference itself, so the list of Auspraegungen is shared with anyone else holding
     * the same MetaAuspraegungsgruppeComps, and changes made through either side show on both. It
     * stays null until set.
     */
    public void setAuspraegungsComps(MetaAuspraegungsgruppeComps auspraegungsComps) {
        this.auspraegungsComps = auspraegungsComps;
    }

    public String getGridWidth() {
        return gridWidth;
    }

    public void setGridWidth(String gridWidth) {
        this.gridWidth = gridWidth;
    }

    public String getTiefe() {
        return tiefe;
    }

    public void setTiefe(String tiefe) {
        this.tiefe = tiefe;
    }

    // Visitor-Pattern

    /** Generic visitor method */
    @Override
    public void accept(ElementVisitorInterface aVisitor) {
        // This method does not pass the visitor on to the linked MetaAuspraegungsgruppeComps
        // itself; whether that happens is up to visitAuspraegungsgruppe.
        if (aVisitor instanceof SDFElementVisitor) {
            ((SDFElementVisitor) aVisitor).visitAuspraegungsgruppe(this);
        }
    }

}
