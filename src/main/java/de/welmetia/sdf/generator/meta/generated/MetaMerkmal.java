/*
 * Holds the definition of one Merkmal on top of MetaWelmetiaObjekt: label, length, value range,
 * question and error texts, number format settings, type and status codes, a mask and two links to
 * MetaAuspraegungsgruppe objects. All fields start at null, 0 or false and are set without
 * validation, so callers must keep related values consistent. accept hands the object to
 * visitMerkmal.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

/** 
 * Merkmale 
 */
public class MetaMerkmal extends MetaWelmetiaObjekt {

    private String bezeichnung = null;

    /**
     * This long starts at 0. Nothing here ties it to vorkommastellen and nachkommastellen or
     * checks that it is positive.
     */
    private long laenge = 0;

    private String wertebereich = null;

    /**
     * The three flags leer, verweigerung and nichtWissen start as false and are independent, so
     * setting one does not change the others.
     */
    private boolean leer = false;

    private boolean verweigerung = false;

    private boolean nichtWissen = false;

    private String frage = null;

    private String fehlertextKurz = null;

    private String fehlertextLang = null;

    private String korrekturhinweis = null;

    /**
     * The number format settings are stored separately. For example, vorkommastellen 5 with
     * nachkommastellen 2 is accepted even when laenge is 3, since no sum or sign check is made.
     */
    private boolean vorzeichen = false;

    private short vorkommastellen = 0;

    private short nachkommastellen = 0;

    private boolean fuehrendeNullen = false;

    /**
     * This type code starts at 0, and the class does not check it against any set of constants.
     */
    private short typ = 0;

    /**
     * Both links are stored references, so one MetaAuspraegungsgruppe can be shared by
     * klasseWertebereich, klasseFehlwerte and other Merkmale, and an edit to it shows through each
     * of them.
     */
    private MetaAuspraegungsgruppe klasseWertebereich = null;

    private MetaAuspraegungsgruppe klasseFehlwerte = null;

    /**
     * Kept as a raw string; no format is parsed or checked here.
     */
    private String maske = null;

    private short status = 0;

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public long getLaenge() {
        return laenge;
    }

    public void setLaenge(long laenge) {
        this.laenge = laenge;
    }

    public String getWertebereich() {
        return wertebereich;
    }

    public void setWertebereich(String wertebereich) {
        this.wertebereich = wertebereich;
    }

    public boolean isLeer() {
        return leer;
    }

    public void setLeer(boolean leer) {
        this.leer = leer;
    }

    public boolean isVerweigerung() {
        return verweigerung;
    }

    public void setVerweigerung(boolean verweigerung) {
        this.verweigerung = verweigerung;
    }

    public boolean isNichtWissen() {
        return nichtWissen;
    }

    public void setNichtWissen(boolean nichtWissen) {
        this.nichtWissen = nichtWissen;
    }

    public String getFrage() {
        return frage;
    }

    public void setFrage(String frage) {
        this.frage = frage;
    }

    public String getFehlertextKurz() {
        return fehlertextKurz;
    }

    public void setFehlertextKurz(String fehlertextKurz) {
        this.fehlertextKurz = fehlertextKurz;
    }

    public String getFehlertextLang() {
        return fehlertextLang;
    }

    public void setFehlertextLang(String fehlertextLang) {
        this.fehlertextLang = fehlertextLang;
    }

    public String getKorrekturhinweis() {
        return korrekturhinweis;
    }

    public void setKorrekturhinweis(String korrekturhinweis) {
        this.korrekturhinweis = korrekturhinweis;
    }

    public boolean isVorzeichen() {
        return vorzeichen;
    }

    public void setVorzeichen(boolean vorzeichen) {
        this.vorzeichen = vorzeichen;
    }

    public short getVorkommastellen() {
        return vorkommastellen;
    }

    public void setVorkommastellen(short vorkommastellen) {
        this.vorkommastellen = vorkommastellen;
    }

    public short getNachkommastellen() {
        return nachkommastellen;
    }

    public void setNachkommastellen(short nachkommastellen) {
        this.nachkommastellen = nachkommastellen;
    }

    public boolean isFuehrendeNullen() {
        return fuehrendeNullen;
    }

    public void setFuehrendeNullen(boolean fuehrendeNullen) {
        this.fuehrendeNullen = fuehrendeNullen;
    }

    public short getTyp() {
        return typ;
    }

    public void setTyp(short typ) {
        this.typ = typ;
    }

    public MetaAuspraegungsgruppe getKlasseWertebereich() {
        return klasseWertebereich;
    }

    public void setKlasseWertebereich(MetaAuspraegungsgruppe klasseWertebereich) {
        this.klasseWertebereich = klasseWertebereich;
    }

    public MetaAuspraegungsgruppe getKlasseFehlwerte() {
        return klasseFehlwerte;
    }

    public void setKlasseFehlwerte(MetaAuspraegungsgruppe klasseFehlwerte) {
        this.klasseFehlwerte = klasseFehlwerte;
    }

    public String getMaske() {
        return maske;
    }

    public void setMaske(String maske) {
        this.maske = maske;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    // Visitor-Pattern

    /** Generic visitor method */
    @Override
    public void accept(ElementVisitorInterface aVisitor) {
        // Visitors other than SDFElementVisitor are ignored, and this method does not visit the
        // two linked MetaAuspraegungsgruppe objects.
        if (aVisitor instanceof SDFElementVisitor) {
            ((SDFElementVisitor) aVisitor).visitMerkmal(this);
        }
    }

}
