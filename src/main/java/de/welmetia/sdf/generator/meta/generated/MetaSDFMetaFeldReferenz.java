package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

/**
 * Meta-level field reference with kind, target and required code. Unlike MetaSDFFeldReferenz, its
 * target may be any SDFElement, and it is null until set.
 */
public class MetaSDFMetaFeldReferenz extends SDFElement {
  private short art = 0;

  private SDFElement klasse = null;

  private short attributRequired = 0;

  /**
   * Constructs a new MetaSDFMetaFeldReferenz
   *
   */
  public MetaSDFMetaFeldReferenz() {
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
   * @return    a SDFElement
   */
  public SDFElement getKlasse() {
    return klasse;
  }

  /**
   * Sets the klasse property
   *
   */
  public void setKlasse(SDFElement klasse) {
    this.klasse = klasse;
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
   * Lets the given visitor visit this element if it is an SDFMetaElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // Only an SDFMetaElementVisitor receives this element; other visitors are ignored.
    if (visitor instanceof SDFMetaElementVisitor){
      ((SDFMetaElementVisitor)visitor).visitSDFMetaFeldReferenz(this);
    }
  }
}
