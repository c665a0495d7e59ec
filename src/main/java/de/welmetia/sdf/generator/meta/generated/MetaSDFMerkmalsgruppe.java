package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

import java.util.Iterator;
import java.util.Vector;

/**
 * Feature group with two independent ordered lists, one of field references and one of conditions,
 * plus status, index and indexVariable.
 */
public class MetaSDFMerkmalsgruppe extends MetaWelmetiaObjekt {
  private Vector sDFFeldReferenzen = new Vector();

  private Vector sDFBedingungen = new Vector();

  private short status = 0;

  private short index = 0;

  private String indexVariable = null;

  /**
   * Constructs a new MetaSDFMerkmalsgruppe
   *
   */
  public MetaSDFMerkmalsgruppe() {
  }

  /**
   * Returns the list of sDFFeldReferenzen objects
   *
   * @return    an Iterator
   */
  public Iterator getSDFFeldReferenzen() {
    // The iterator runs over the live list. Changing this list through the group during iteration
    // makes the next step throw ConcurrentModificationException.
    return sDFFeldReferenzen.iterator();
  }

  /**
   * Returns the size of the list of sDFFeldReferenzen objects
   *
   * @return    an int
   */
  public int sizeOfSDFFeldReferenzen() {
    return sDFFeldReferenzen.size();
  }

  /**
   * For accessing the list of sDFFeldReferenzen objects
   *
   * @return    a MetaSDFFeldReferenz
   */
  public MetaSDFFeldReferenz getFromSDFFeldReferenzen(int i) {
    // Valid positions are 0 to sizeOfSDFFeldReferenzen() - 1; any other value throws
    // ArrayIndexOutOfBoundsException.
    return (MetaSDFFeldReferenz)sDFFeldReferenzen.elementAt(i);
  }

  /**
   * Adds an element to the list of sDFFeldReferenzen objects
   *
   */
  public void addToSDFFeldReferenzen(MetaSDFFeldReferenz anElement) {
    sDFFeldReferenzen.add(anElement);
  }

  /**
   * Removes the element at the given position from the list of sDFFeldReferenzen objects
   *
   */
  public void removeFromSDFFeldReferenzen(int position) {
    // Later references move down one place; the conditions list is untouched.
    sDFFeldReferenzen.remove(position);
  }

  /**
   * Returns the list of sDFBedingungen objects
   *
   * @return    an Iterator
   */
  public Iterator getSDFBedingungen() {
    return sDFBedingungen.iterator();
  }

  /**
   * Returns the size of the list of sDFBedingungen objects
   *
   * @return    an int
   */
  public int sizeOfSDFBedingungen() {
    return sDFBedingungen.size();
  }

  /**
   * For accessing the list of sDFBedingungen objects
   *
   * @return    a MetaSDFBedingung
   */
  public MetaSDFBedingung getFromSDFBedingungen(int i) {
    // Valid positions are 0 to sizeOfSDFBedingungen() - 1; any other value throws
    // ArrayIndexOutOfBoundsException.
    return (MetaSDFBedingung)sDFBedingungen.elementAt(i);
  }

  /**
   * Adds an element to the list of sDFBedingungen objects
   *
   */
  public void addToSDFBedingungen(MetaSDFBedingung anElement) {
    sDFBedingungen.add(anElement);
  }

  /**
   * Removes the element at the given position from the list of sDFBedingungen objects
   *
   */
  public void removeFromSDFBedingungen(int position) {
    sDFBedingungen.remove(position);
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
   * Lets the given visitor visit this element if it is an SDFElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // Visitors that are not an SDFElementVisitor are skipped without notice.
    if (visitor instanceof SDFElementVisitor){
      ((SDFElementVisitor)visitor).visitSDFMerkmalsgruppe(this);
    }
  }
}
