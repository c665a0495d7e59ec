/*
 * Holds one Auspraegung as a plain bean of a number, a name and three texts, and routes visitors
 * to visitAuspraegung. The setters store what they get without checks, and the number stays 0 and
 * the strings null until set.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

/** 
 * Auspraegungen 
 */
public class MetaAuspraegung extends SDFElement {

    /** Eindeutige Nummer */
    private long nr = 0;

    /** Name */
    private String name = null;

    /** Fachschlüssel */
    private String fachschluessel = null;

    /** Langtext */
    private String langtext = null;

    /** Kurztext */
    private String kurztext = null;

    public long getNr() {
        return nr;
    }

    public void setNr(long nr) {
        this.nr = nr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFachschluessel() {
        return fachschluessel;
    }

    public void setFachschluessel(String fachschluessel) {
        this.fachschluessel = fachschluessel;
    }

    public String getLangtext() {
        return langtext;
    }

    public void setLangtext(String langtext) {
        this.langtext = langtext;
    }

    public String getKurztext() {
        return kurztext;
    }

    public void setKurztext(String kurztext) {
        this.kurztext = kurztext;
    }

    // Visitor-Pattern

    /** Generic visitor method */
    @Override
    public void accept(ElementVisitorInterface aVisitor) {
        // Only visitors of type SDFElementVisitor are served. Any other ElementVisitorInterface,
        // and also null, fails the instanceof test, so the call does nothing and raises no error.
        if (aVisitor instanceof SDFElementVisitor) {
            ((SDFElementVisitor) aVisitor).visitAuspraegung(this);
        }
    }

}
