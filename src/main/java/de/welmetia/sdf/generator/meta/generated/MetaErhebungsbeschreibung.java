/*
 * Gathers the metadata of one Erhebung on top of MetaWelmetiaObjekt: identifying strings, a
 * creation time, validity, report scope, periodicity and legal-basis texts. It also holds three
 * separate ordered lists of MetaSDFMerkmal, MetaSDFMerkmalsgruppe and MetaAuspraegungsgruppe, plus
 * a single MetaSDFAusgabesatz. Setters and add methods store exactly what they receive, so null
 * values and duplicate entries are accepted. Each list is its own Vector, so adding or removing in
 * one never touches the others, and callers must keep them consistent. A visitor reaches the
 * object through accept, which hands it to visitErhebungsbeschreibung.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/** 
 * Erhebungsbeschreibungen 
 */
public class MetaErhebungsbeschreibung extends MetaWelmetiaObjekt {

    /** Eindeutige Nummer */
    private String erhebungsID = null;

    /** Interne, konfigurierbare Nummer */
    private String evasNummer = null;

    /** Zeichenkette, die dem Benutzer in der Oberflaeche angezeigt wird. */
    private String anzeigeName = null;

    /** Versionsangaben */
    private String version = null;

    /** Zugeordneter Code */
    private String prozedurCode = null;

    /** Zeitpunkt der Erstellung der Erhebungsbeschreibung */
    private Date erstellZeitstempel = null;

    /** Typ der Gueltigkeit der Erhebungsbeschreibung */
    private short gueltigkeitTyp = 0;

    /** Gueltig ab */
    private String gueltigAb = null;

    /** Gueltig bis */
    private String gueltigBis = null;

    /** Berichtsgebiet */
    private String berichtsgebiet = null;

    /** Berichtseinheit */
    private String berichtseinheit = null;

    /**
     * Periodicity is held in three fields: two strings and a short code starting at 0. Nothing in
     * this class parses the strings or keeps the three in step.
     */
    private String periodizitaetWert = null;

    private String periodizitaet = null;

    private short periodizitaetTyp = 0;

    /** Gesetzesgrundlage, URL der Rechtsvorschrift */
    private String urlGesetzesGrundlage = null;

    /** Gesetzesgrundlage, Rechtsvorschrift */
    private String textGesetzesGrundlage = null;

    /** Rechtsgrundlage, URL der Rechtsvorschrift (EU) */
    private String urlGesetzesGrundlageEU = null;

    /** Rechtsgrundlage, Rechtsvorschrift (EU) */
    private String textGesetzesGrundlageEU = null;

    /** Relationierung zu Merkmalen */
    private Vector merkmale = new Vector();

    /** Relationierung zu Merkmalsgruppen */
    private Vector merkmalsgruppen = new Vector();

    /** Relationierung zu Auspraegungsgruppen */
    private Vector auspraegungsgruppen = new Vector();

    /** Relationierung zum Ausgabesatz */
    private MetaSDFAusgabesatz ausgabesatz = null;

    /**
     * The identifier is a plain String, and this class does not enforce that it is unique or set.
     */
    public String getErhebungsID() {
        return erhebungsID;
    }

    public void setErhebungsID(String erhebungsID) {
        this.erhebungsID = erhebungsID;
    }

    public String getEvasNummer() {
        return evasNummer;
    }

    public void setEvasNummer(String evasNummer) {
        this.evasNummer = evasNummer;
    }

    public String getAnzeigeName() {
        return anzeigeName;
    }

    public void setAnzeigeName(String anzeigeName) {
        this.anzeigeName = anzeigeName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getProzedurCode() {
        return prozedurCode;
    }

    public void setProzedurCode(String prozedurCode) {
        this.prozedurCode = prozedurCode;
    }

    public Date getErstellZeitstempel() {
        return erstellZeitstempel;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so later changes to that Date through
     * another reference also change this timestamp.
     */
    public void setErstellZeitstempel(Date erstellZeitstempel) {
        this.erstellZeitstempel = erstellZeitstempel;
    }

    public short getGueltigkeitTyp() {
        return gueltigkeitTyp;
    }

    public void setGueltigkeitTyp(short gueltigkeitTyp) {
        this.gueltigkeitTyp = gueltigkeitTyp;
    }

    public String getGueltigAb() {
        return gueltigAb;
    }

    /**
     * gueltigAb and gueltigBis are free strings, and no order between them is checked here.
     * gueltigkeitTyp starts at 0 until set.
     */
    public void setGueltigAb(String gueltigAb) {
        this.gueltigAb = gueltigAb;
    }

    public String getGueltigBis() {
        return gueltigBis;
    }

    public void setGueltigBis(String gueltigBis) {
        this.gueltigBis = gueltigBis;
    }

    public String getBerichtsgebiet() {
        return berichtsgebiet;
    }

    public void setBerichtsgebiet(String berichtsgebiet) {
        this.berichtsgebiet = berichtsgebiet;
    }

    public String getBerichtseinheit() {
        return berichtseinheit;
    }

    public void setBerichtseinheit(String berichtseinheit) {
        this.berichtseinheit = berichtseinheit;
    }

    public String getPeriodizitaetWert() {
        return periodizitaetWert;
    }

    public void setPeriodizitaetWert(String periodizitaetWert) {
        this.periodizitaetWert = periodizitaetWert;
    }

    public String getPeriodizitaet() {
        return periodizitaet;
    }

    public void setPeriodizitaet(String periodizitaet) {
        this.periodizitaet = periodizitaet;
    }

    public short getPeriodizitaetTyp() {
        return periodizitaetTyp;
    }

    public void setPeriodizitaetTyp(short periodizitaetTyp) {
        this.periodizitaetTyp = periodizitaetTyp;
    }

    public String getUrlGesetzesGrundlage() {
        return urlGesetzesGrundlage;
    }

    public void setUrlGesetzesGrundlage(String urlGesetzesGrundlage) {
        this.urlGesetzesGrundlage = urlGesetzesGrundlage;
    }

    public String getTextGesetzesGrundlage() {
        return textGesetzesGrundlage;
    }

    public void setTextGesetzesGrundlage(String textGesetzesGrundlage) {
        this.textGesetzesGrundlage = textGesetzesGrundlage;
    }

    public String getUrlGesetzesGrundlageEU() {
        return urlGesetzesGrundlageEU;
    }

    public void setUrlGesetzesGrundlageEU(String urlGesetzesGrundlageEU) {
        this.urlGesetzesGrundlageEU = urlGesetzesGrundlageEU;
    }

    public String getTextGesetzesGrundlageEU() {
        return textGesetzesGrundlageEU;
    }

    public void setTextGesetzesGrundlageEU(String textGesetzesGrundlageEU) {
        this.textGesetzesGrundlageEU = textGesetzesGrundlageEU;
    }

    /**
     * The iterator walks the live Vector, so adding or removing Merkmale while it is in use makes
     * its next call throw ConcurrentModificationException.
     */
    public Iterator getMerkmale() {
        return merkmale.iterator();
    }

    public int sizeOfMerkmale() {
        return merkmale.size();
    }

    /**
     * Reads by index in insertion order. Positions outside 0 to sizeOfMerkmale() - 1 throw
     * ArrayIndexOutOfBoundsException, and the cast holds because addToMerkmale is the only way
     * elements get in.
     */
    public MetaSDFMerkmal getFromMerkmale(int position) {
        return (MetaSDFMerkmal) merkmale.elementAt(position);
    }

    /**
     * Appends at the end without a duplicate check, so the same MetaSDFMerkmal can be added twice
     * and then appears at two positions. Null is accepted too.
     */
    public void addToMerkmale(MetaSDFMerkmal anElement) {
        merkmale.add(anElement);
    }

    /**
     * Removal by index shifts later entries down, so with three entries, removing position 1 moves
     * the former position 2 to position 1 and leaves a size of 2.
     */
    public void removeFromMerkmale(int position) {
        merkmale.remove(position);
    }

    public Iterator getMerkmalsgruppen() {
        return merkmalsgruppen.iterator();
    }

    public int sizeOfMerkmalsgruppen() {
        return merkmalsgruppen.size();
    }

    public MetaSDFMerkmalsgruppe getFromMerkmalsgruppen(int position) {
        return (MetaSDFMerkmalsgruppe) merkmalsgruppen.elementAt(position);
    }

    public void addToMerkmalsgruppen(MetaSDFMerkmalsgruppe anElement) {
        merkmalsgruppen.add(anElement);
    }

    public void removeFromMerkmalsgruppen(int position) {
        merkmalsgruppen.remove(position);
    }

    public Iterator getAuspraegungsgruppen() {
        return auspraegungsgruppen.iterator();
    }

    public int sizeOfAuspraegungsgruppen() {
        return auspraegungsgruppen.size();
    }

    /**
     * Follows the same index rules as getFromMerkmale. The returned MetaAuspraegungsgruppe is the
     * stored object, so edits to it affect this description.
     */
    public MetaAuspraegungsgruppe getFromAuspraegungsgruppen(int position) {
        return (MetaAuspraegungsgruppe) auspraegungsgruppen.elementAt(position);
    }

    public void addToAuspraegungsgruppen(MetaAuspraegungsgruppe anElement) {
        auspraegungsgruppen.add(anElement);
    }

    public void removeFromAuspraegungsgruppen(int position) {
        auspraegungsgruppen.remove(position);
    }

    public MetaSDFAusgabesatz getAusgabesatz() {
        return ausgabesatz;
    }

    /**
     * Holds one MetaSDFAusgabesatz rather than a list, so each call replaces the previous
     * reference.
     */
    public void setAusgabesatz(MetaSDFAusgabesatz ausgabesatz) {
        this.ausgabesatz = ausgabesatz;
    }

    // Visitor-Pattern

    /** Generic visitor method */
    @Override
    public void accept(ElementVisitorInterface aVisitor) {
        // This method hands only the description itself to the visitor; its lists and its
        // Ausgabesatz are not passed on here.
        if (aVisitor instanceof SDFElementVisitor) {
            ((SDFElementVisitor) aVisitor).visitErhebungsbeschreibung(this);
        }
    }

}
