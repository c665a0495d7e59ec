package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

/**
 * Feature definition: length limits, value range, type codes, mask, and optional links to a value
 * group and to a MetaMerkmal. Numbers start at 0; strings and references start null.
 */
public class MetaSDFMerkmal extends MetaWelmetiaObjekt {
  private long laenge = 0;

  private String wertebereich = null;

  private boolean leer = false;

  private short typ = 0;

  /**
   * This may be null. The value range can also be given as text in wertebereich, and neither
   * setter clears the other.
   */
  private MetaAuspraegungsgruppe klasseWertebereich = null;

  private String maske = null;

  private short status = 0;

  /**
   * Set independently of laenge. Nothing here keeps minimaleLaenge <= laenge or rejects negative
   * values.
   */
  private long minimaleLaenge = 0;

  private short wertTyp = 0;

  private MetaMerkmal pLMerkmalReferenz = null;

  /**
   * Constructs a new MetaSDFMerkmal
   *
   */
  public MetaSDFMerkmal() {
  }

  /**
   * Returns the laenge property
   *
   * @return    a long
   */
  public long getLaenge() {
    return laenge;
  }

  /**
   * Sets the laenge property
   *
   */
  public void setLaenge(long laenge) {
    this.laenge = laenge;
  }

  /**
   * Returns the wertebereich property
   *
   * @return    a String
   */
  public String getWertebereich() {
    return wertebereich;
  }

  /**
   * Sets the wertebereich property
   *
   */
  public void setWertebereich(String wertebereich) {
    this.wertebereich = wertebereich;
  }

  /**
   * Returns the leer property
   *
   * @return    a boolean
   */
  public boolean isLeer() {
    return leer;
  }

  /**
   * Sets the leer property
   *
   */
  public void setLeer(boolean leer) {
    this.leer = leer;
  }

  /**
   * Returns the typ property
   *
   * @return    a short
   */
  public short getTyp() {
    return typ;
  }

  /**
   * Sets the typ property
   *
   */
  public void setTyp(short typ) {
    this.typ = typ;
  }

  /**
   * Returns the klasseWertebereich property
   *
   * @return    a MetaAuspraegungsgruppe
   */
  public MetaAuspraegungsgruppe getKlasseWertebereich() {
    return klasseWertebereich;
  }

  /**
   * Sets the klasseWertebereich property
   *
   */
  public void setKlasseWertebereich(MetaAuspraegungsgruppe klasseWertebereich) {
    this.klasseWertebereich = klasseWertebereich;
  }

  /**
   * Returns the maske property
   *
   * @return    a String
   */
  public String getMaske() {
    return maske;
  }

  /**
   * Sets the maske property
   *
   */
  public void setMaske(String maske) {
    this.maske = maske;
  }

  /**
   * Returns the status property
   *
   * @return    a short
   */
  public short getStatus() {
    return status;
  }

  /**
   * Sets the status property
   *
   */
  public void setStatus(short status) {
    this.status = status;
  }

  /**
   * Returns the minimaleLaenge property
   *
   * @return    a long
   */
  public long getMinimaleLaenge() {
    return minimaleLaenge;
  }

  /**
   * Sets the minimaleLaenge property
   *
   */
  public void setMinimaleLaenge(long minimaleLaenge) {
    this.minimaleLaenge = minimaleLaenge;
  }

  /**
   * Returns the wertTyp property
   *
   * @return    a short
   */
  public short getWertTyp() {
    return wertTyp;
  }

  /**
   * Sets the wertTyp property
   *
   */
  public void setWertTyp(short wertTyp) {
    this.wertTyp = wertTyp;
  }

  /**
   * Returns the pLMerkmalReferenz property
   *
   * @return    a MetaMerkmal
   */
  public MetaMerkmal getPLMerkmalReferenz() {
    return pLMerkmalReferenz;
  }

  /**
   * Sets the pLMerkmalReferenz property
   *
   */
  public void setPLMerkmalReferenz(MetaMerkmal pLMerkmalReferenz) {
    this.pLMerkmalReferenz = pLMerkmalReferenz;
  }

  /**
   * Lets the given visitor visit this element if it is an SDFElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // MetaSDFMetaMerkmal overrides this, so its instances never reach visitSDFMerkmal through
    // accept.
    if (visitor instanceof SDFElementVisitor){
      ((SDFElementVisitor)visitor).visitSDFMerkmal(this);
    }
  }
}
