package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

import java.util.Iterator;
import java.util.Vector;

/**
 * Named meta feature group with description, comment and ordered meta field references. Unlike
 * MetaSDFMerkmalsgruppe, it has no conditions, status or index.
 */
public class MetaSDFMetaMerkmalsgruppe extends SDFElement {
  private String name = null;

  private Vector sDFMetaFeldReferenzen = new Vector();

  private String beschreibung = null;

  private String kommentar = null;

  /**
   * Constructs a new MetaSDFMetaMerkmalsgruppe
   *
   */
  public MetaSDFMetaMerkmalsgruppe() {
  }

  /**
   * Returns the name property
   *
   * @return    a String
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the name property
   *
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Returns the list of sDFMetaFeldReferenzen objects
   *
   * @return    an Iterator
   */
  public Iterator getSDFMetaFeldReferenzen() {
    // The iterator runs over the live list. Adding or removing during iteration makes the next
    // step throw ConcurrentModificationException.
    return sDFMetaFeldReferenzen.iterator();
  }

  /**
   * Returns the size of the list of sDFMetaFeldReferenzen objects
   *
   * @return    an int
   */
  public int sizeOfSDFMetaFeldReferenzen() {
    return sDFMetaFeldReferenzen.size();
  }

  /**
   * For accessing the list of sDFMetaFeldReferenzen objects
   *
   * @return    a MetaSDFMetaFeldReferenz
   */
  public MetaSDFMetaFeldReferenz getFromSDFMetaFeldReferenzen(int i) {
    // Valid positions are 0 to sizeOfSDFMetaFeldReferenzen() - 1; any other value throws
    // ArrayIndexOutOfBoundsException.
    return (MetaSDFMetaFeldReferenz)sDFMetaFeldReferenzen.elementAt(i);
  }

  /**
   * Adds an element to the list of sDFMetaFeldReferenzen objects
   *
   */
  public void addToSDFMetaFeldReferenzen(MetaSDFMetaFeldReferenz anElement) {
    // Null and repeated references are accepted and kept in insertion order.
    sDFMetaFeldReferenzen.add(anElement);
  }

  /**
   * Removes the element at the given position from the list of sDFMetaFeldReferenzen objects
   *
   */
  public void removeFromSDFMetaFeldReferenzen(int position) {
    // Later references move down one place.
    sDFMetaFeldReferenzen.remove(position);
  }

  /**
   * Returns the beschreibung property
   *
   * @return    a String
   */
  public String getBeschreibung() {
    return beschreibung;
  }

  /**
   * Sets the beschreibung property
   *
   */
  public void setBeschreibung(String beschreibung) {
    this.beschreibung = beschreibung;
  }

  /**
   * Returns the kommentar property
   *
   * @return    a String
   */
  public String getKommentar() {
    return kommentar;
  }

  /**
   * Sets the kommentar property
   *
   */
  public void setKommentar(String kommentar) {
    this.kommentar = kommentar;
  }

  /**
   * Lets the given visitor visit this element if it is an SDFMetaElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // Only an SDFMetaElementVisitor receives this element.
    if (visitor instanceof SDFMetaElementVisitor){
      ((SDFMetaElementVisitor)visitor).visitSDFMetaMerkmalsgruppe(this);
    }
  }
}
