package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

/**
 * Inherits every feature property; only visiting differs.
 */
public class MetaSDFMetaMerkmal extends MetaSDFMerkmal {
  /**
   * Constructs a new MetaSDFMetaMerkmal
   *
   */
  public MetaSDFMetaMerkmal() {
  }

  /**
   * Lets the given visitor visit this element if it is an SDFMetaElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // Replaces the parent dispatch, so an SDFElementVisitor is never called for this class.
    if (visitor instanceof SDFMetaElementVisitor){
      ((SDFMetaElementVisitor)visitor).visitSDFMetaMerkmal(this);
    }
  }
}
