package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

import java.util.Iterator;
import java.util.Vector;

/**
 * Condition text together with the field references it relates to. bedingung stays null and
 * bedingungsTyp stays 0 until they are set.
 */
public class MetaSDFBedingung extends SDFElement {
  private String bedingung = null;

  private Vector bezugsfeld = new Vector();

  private short bedingungsTyp = 0;

  /**
   * Constructs a new MetaSDFBedingung
   *
   */
  public MetaSDFBedingung() {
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
   * Returns the list of bezugsfeld objects
   *
   * @return    an Iterator
   */
  public Iterator getBezugsfeld() {
    // The iterator runs over the live list. Adding or removing through this object while iterating
    // makes the next step throw ConcurrentModificationException.
    return bezugsfeld.iterator();
  }

  /**
   * Returns the size of the list of bezugsfeld objects
   *
   * @return    an int
   */
  public int sizeOfBezugsfeld() {
    return bezugsfeld.size();
  }

  /**
   * For accessing the list of bezugsfeld objects
   *
   * @return    a MetaSDFFeldReferenz
   */
  public MetaSDFFeldReferenz getFromBezugsfeld(int i) {
    // Valid positions are 0 to sizeOfBezugsfeld() - 1; any other value throws
    // ArrayIndexOutOfBoundsException.
    return (MetaSDFFeldReferenz)bezugsfeld.elementAt(i);
  }

  /**
   * Adds an element to the list of bezugsfeld objects
   *
   */
  public void addToBezugsfeld(MetaSDFFeldReferenz anElement) {
    // Null and repeated references are accepted and kept in insertion order.
    bezugsfeld.add(anElement);
  }

  /**
   * Removes the element at the given position from the list of bezugsfeld objects
   *
   */
  public void removeFromBezugsfeld(int position) {
    bezugsfeld.remove(position);
  }

  /**
   * Returns the bedingungsTyp property
   *
   * @return    a short
   */
  public short getBedingungsTyp() {
    return bedingungsTyp;
  }

  /**
   * Sets the bedingungsTyp property
   *
   */
  public void setBedingungsTyp(short bedingungsTyp) {
    this.bedingungsTyp = bedingungsTyp;
  }

  /**
   * Lets the given visitor visit this element if it is an SDFElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // Visitors that are not an SDFElementVisitor are skipped without notice.
    if (visitor instanceof SDFElementVisitor){
      ((SDFElementVisitor)visitor).visitSDFBedingung(this);
    }
  }
}
