package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

import java.util.Iterator;
import java.util.Vector;

/**
 * Meta-level output group holding an ordered list of meta field references.
 * MetaSDFMetabeschreibung keeps two of these, dokumentAusgabegruppe and nachrichtAusgabegruppe.
 */
public class MetaSDFMetaAusgabegruppe extends SDFElement {
  private Vector sDFMetaFeldReferenzen = new Vector();

  /**
   * Constructs a new MetaSDFMetaAusgabegruppe
   *
   */
  public MetaSDFMetaAusgabegruppe() {
  }

  /**
   * Returns the list of sDFMetaFeldReferenzen objects
   *
   * @return    an Iterator
   */
  public Iterator getSDFMetaFeldReferenzen() {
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
    // Valid positions are 0 to size - 1; any other value throws ArrayIndexOutOfBoundsException.
    return (MetaSDFMetaFeldReferenz)sDFMetaFeldReferenzen.elementAt(i);
  }

  /**
   * Adds an element to the list of sDFMetaFeldReferenzen objects
   *
   */
  public void addToSDFMetaFeldReferenzen(MetaSDFMetaFeldReferenz anElement) {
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
   * Lets the given visitor visit this element if it is an SDFMetaElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // Only an SDFMetaElementVisitor receives this element.
    if (visitor instanceof SDFMetaElementVisitor){
      ((SDFMetaElementVisitor)visitor).visitSDFMetaAusgabegruppe(this);
    }
  }
}
