package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

import java.util.Iterator;
import java.util.Vector;

/**
 * Output record holding an ordered list of output groups and a status code. The status stays 0
 * until it is set.
 */
public class MetaSDFAusgabesatz extends MetaWelmetiaObjekt {
  private Vector ausgabegruppen = new Vector();

  private short status = 0;

  /**
   * Constructs a new MetaSDFAusgabesatz
   *
   */
  public MetaSDFAusgabesatz() {
  }

  /**
   * Returns the list of ausgabegruppen objects
   *
   * @return    an Iterator
   */
  public Iterator getAusgabegruppen() {
    return ausgabegruppen.iterator();
  }

  /**
   * Returns the size of the list of ausgabegruppen objects
   *
   * @return    an int
   */
  public int sizeOfAusgabegruppen() {
    return ausgabegruppen.size();
  }

  /**
   * For accessing the list of ausgabegruppen objects
   *
   * @return    a MetaSDFAusgabegruppe
   */
  public MetaSDFAusgabegruppe getFromAusgabegruppen(int i) {
    // Valid positions are 0 to sizeOfAusgabegruppen() - 1; any other value throws
    // ArrayIndexOutOfBoundsException. The cast always holds, because elements only enter through
    // addToAusgabegruppen.
    return (MetaSDFAusgabegruppe)ausgabegruppen.elementAt(i);
  }

  /**
   * Adds an element to the list of ausgabegruppen objects
   *
   */
  public void addToAusgabegruppen(MetaSDFAusgabegruppe anElement) {
    ausgabegruppen.add(anElement);
  }

  /**
   * Removes the element at the given position from the list of ausgabegruppen objects
   *
   */
  public void removeFromAusgabegruppen(int position) {
    // Later elements move down one place, so an index read before the removal points one entry too
    // far afterwards.
    ausgabegruppen.remove(position);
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
   * Lets the given visitor visit this element if it is an SDFElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // Any other visitor type is ignored without an error.
    if (visitor instanceof SDFElementVisitor){
      ((SDFElementVisitor)visitor).visitSDFAusgabesatz(this);
    }
  }
}
