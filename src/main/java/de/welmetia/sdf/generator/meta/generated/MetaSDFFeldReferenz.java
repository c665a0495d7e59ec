package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

/**
 * Field reference as held in the lists of MetaSDFBedingung and MetaSDFMerkmalsgruppe. It carries
 * kind, target, filter, index, default value and occurrence bounds. Booleans start false, shorts
 * start 0, and strings and klasse start null.
 */
public class MetaSDFFeldReferenz extends SDFElement {
  private short attributRequired = 0;

  private short art = 0;

  /**
   * Typed as MetaWelmetiaObjekt, so it can hold a MetaSDFMerkmal, a MetaSDFMerkmalsgruppe or any
   * other subclass.
   */
  private MetaWelmetiaObjekt klasse = null;

  private String bedingung = null;

  private String filter = null;

  /**
   * index and indexVariable are stored independently; setting one never clears the other.
   */
  private short index = 0;

  private String indexVariable = null;

  private boolean key = false;

  private String vorgabeWert = null;

  /**
   * This flag is kept independently of vorgabeWert and stays set even while vorgabeWert is null.
   */
  private boolean vorgabeWertAenderbar = false;

  private boolean istSelektor = false;

  private boolean istDimension = false;

  /**
   * The occurrence bounds are kept as text, so they are neither parsed nor compared with each
   * other here.
   */
  private String minimaleAnzahl = null;

  private String maximaleAnzahl = null;

  /**
   * Constructs a new MetaSDFFeldReferenz
   *
   */
  public MetaSDFFeldReferenz() {
  }

  /**
   * Returns the attributRequired property
   *
   * @return    a short
   */
  public short getAttributRequired() {
    return attributRequired;
  }

  /**
   * Sets the attributRequired property
   *
   */
  public void setAttributRequired(short attributRequired) {
    this.attributRequired = attributRequired;
  }

  /**
   * Returns the art property
   *
   * @return    a short
   */
  public short getArt() {
    return art;
  }

  /**
   * Sets the art property
   *
   */
  public void setArt(short art) {
    this.art = art;
  }

  /**
   * Returns the klasse property
   *
   * @return    a MetaWelmetiaObjekt
   */
  public MetaWelmetiaObjekt getKlasse() {
    return klasse;
  }

  /**
   * Sets the klasse property
   *
   */
  public void setKlasse(MetaWelmetiaObjekt klasse) {
    this.klasse = klasse;
  }

  /**
   * Returns the bedingung property
   *
   * @return    a String
   */
  public String getBedingung() {
    return bedingung;
  }

  /**
   * Sets the bedingung property
   *
   */
  public void setBedingung(String bedingung) {
    this.bedingung = bedingung;
  }

  /**
   * Returns the filter property
   *
   * @return    a String
   */
  public String getFilter() {
    return filter;
  }

  /**
   * Sets the filter property
   *
   */
  public void setFilter(String filter) {
    this.filter = filter;
  }

  /**
   * Returns the index property
   *
   * @return    a short
   */
  public short getIndex() {
    return index;
  }

  /**
   * Sets the index property
   *
   */
  public void setIndex(short index) {
    this.index = index;
  }

  /**
   * Returns the indexVariable property
   *
   * @return    a String
   */
  public String getIndexVariable() {
    return indexVariable;
  }

  /**
   * Sets the indexVariable property
   *
   */
  public void setIndexVariable(String indexVariable) {
    this.indexVariable = indexVariable;
  }

  /**
   * Returns the key property
   *
   * @return    a boolean
   */
  public boolean isKey() {
    return key;
  }

  /**
   * Sets the key property
   *
   */
  public void setKey(boolean key) {
    this.key = key;
  }

  /**
   * Returns the vorgabeWert property
   *
   * @return    a String
   */
  public String getVorgabeWert() {
    return vorgabeWert;
  }

  /**
   * Sets the vorgabeWert property
   *
   */
  public void setVorgabeWert(String vorgabeWert) {
    this.vorgabeWert = vorgabeWert;
  }

  /**
   * Returns the vorgabeWertAenderbar property
   *
   * @return    a boolean
   */
  public boolean isVorgabeWertAenderbar() {
    return vorgabeWertAenderbar;
  }

  /**
   * Sets the vorgabeWertAenderbar property
   *
   */
  public void setVorgabeWertAenderbar(boolean vorgabeWertAenderbar) {
    this.vorgabeWertAenderbar = vorgabeWertAenderbar;
  }

  /**
   * Returns the istSelektor property
   *
   * @return    a boolean
   */
  public boolean isIstSelektor() {
    return istSelektor;
  }

  /**
   * Sets the istSelektor property
   *
   */
  public void setIstSelektor(boolean istSelektor) {
    this.istSelektor = istSelektor;
  }

  /**
   * Returns the istDimension property
   *
   * @return    a boolean
   */
  public boolean isIstDimension() {
    return istDimension;
  }

  /**
   * Sets the istDimension property
   *
   */
  public void setIstDimension(boolean istDimension) {
    this.istDimension = istDimension;
  }

  /**
   * Returns the minimaleAnzahl property
   *
   * @return    a String
   */
  public String getMinimaleAnzahl() {
    return minimaleAnzahl;
  }

  /**
   * Sets the minimaleAnzahl property
   *
   */
  public void setMinimaleAnzahl(String minimaleAnzahl) {
    this.minimaleAnzahl = minimaleAnzahl;
  }

  /**
   * Returns the maximaleAnzahl property
   *
   * @return    a String
   */
  public String getMaximaleAnzahl() {
    return maximaleAnzahl;
  }

  /**
   * Sets the maximaleAnzahl property
   *
   */
  public void setMaximaleAnzahl(String maximaleAnzahl) {
    this.maximaleAnzahl = maximaleAnzahl;
  }

  /**
   * Lets the given visitor visit this element if it is an SDFElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // Visitors that are not an SDFElementVisitor are skipped without notice.
    if (visitor instanceof SDFElementVisitor){
      ((SDFElementVisitor)visitor).visitSDFFeldReferenz(this);
    }
  }
}
