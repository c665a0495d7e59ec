package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Root of a meta description: procedure code, creation time, meta features, meta feature groups,
 * the dokument and nachricht output groups, and document generators. Lists start empty and the
 * other fields start null.
 */
public class MetaSDFMetabeschreibung extends MetaWelmetiaObjekt {
  private String prozedurCode = null;

  private Date erstellZeitstempel = null;

  private Vector metaMerkmale = new Vector();

  private Vector metaMerkmalsgruppen = new Vector();

  private MetaSDFMetaAusgabegruppe dokumentAusgabegruppe = null;

  private MetaSDFMetaAusgabegruppe nachrichtAusgabegruppe = null;

  private Vector dokumenterzeuger = new Vector();

  /**
   * Constructs a new MetaSDFMetabeschreibung
   *
   */
  public MetaSDFMetabeschreibung() {
  }

  /**
   * Returns the prozedurCode property
   *
   * @return    a String
   */
  public String getProzedurCode() {
    return prozedurCode;
  }

  /**
   * Sets the prozedurCode property
   *
   */
  public void setProzedurCode(String prozedurCode) {
    this.prozedurCode = prozedurCode;
  }

  /**
   * Returns the erstellZeitstempel property
   *
   * @return    a Date
   */
  public Date getErstellZeitstempel() {
    return erstellZeitstempel;
  }

  /**
   * Sets the erstellZeitstempel property
   *
   */
  public void setErstellZeitstempel(Date erstellZeitstempel) {
    // The Date is stored by reference. Later changes to the caller's object, or to the one
    // returned by getErstellZeitstempel, show up here.
    this.erstellZeitstempel = erstellZeitstempel;
  }

  /**
   * Returns the list of metaMerkmale objects
   *
   * @return    an Iterator
   */
  public Iterator getMetaMerkmale() {
    // The iterator runs over the live list. Modifying the list through this object during
    // iteration throws ConcurrentModificationException.
    return metaMerkmale.iterator();
  }

  /**
   * Returns the size of the list of metaMerkmale objects
   *
   * @return    an int
   */
  public int sizeOfMetaMerkmale() {
    return metaMerkmale.size();
  }

  /**
   * For accessing the list of metaMerkmale objects
   *
   * @return    a MetaSDFMetaMerkmal
   */
  public MetaSDFMetaMerkmal getFromMetaMerkmale(int i) {
    // Valid positions are 0 to sizeOfMetaMerkmale() - 1. The cast holds because only
    // addToMetaMerkmale adds elements.
    return (MetaSDFMetaMerkmal)metaMerkmale.elementAt(i);
  }

  /**
   * Adds an element to the list of metaMerkmale objects
   *
   */
  public void addToMetaMerkmale(MetaSDFMetaMerkmal anElement) {
    // Only a MetaSDFMetaMerkmal fits here; a plain MetaSDFMerkmal is rejected at compile time.
    metaMerkmale.add(anElement);
  }

  /**
   * Removes the element at the given position from the list of metaMerkmale objects
   *
   */
  public void removeFromMetaMerkmale(int position) {
    // Later features move down one place.
    metaMerkmale.remove(position);
  }

  /**
   * Returns the list of metaMerkmalsgruppen objects
   *
   * @return    an Iterator
   */
  public Iterator getMetaMerkmalsgruppen() {
    return metaMerkmalsgruppen.iterator();
  }

  /**
   * Returns the size of the list of metaMerkmalsgruppen objects
   *
   * @return    an int
   */
  public int sizeOfMetaMerkmalsgruppen() {
    return metaMerkmalsgruppen.size();
  }

  /**
   * For accessing the list of metaMerkmalsgruppen objects
   *
   * @return    a MetaSDFMetaMerkmalsgruppe
   */
  public MetaSDFMetaMerkmalsgruppe getFromMetaMerkmalsgruppen(int i) {
    // Valid positions are 0 to sizeOfMetaMerkmalsgruppen() - 1; any other value throws
    // ArrayIndexOutOfBoundsException.
    return (MetaSDFMetaMerkmalsgruppe)metaMerkmalsgruppen.elementAt(i);
  }

  /**
   * Adds an element to the list of metaMerkmalsgruppen objects
   *
   */
  public void addToMetaMerkmalsgruppen(MetaSDFMetaMerkmalsgruppe anElement) {
    metaMerkmalsgruppen.add(anElement);
  }

  /**
   * Removes the element at the given position from the list of metaMerkmalsgruppen objects
   *
   */
  public void removeFromMetaMerkmalsgruppen(int position) {
    // Later groups move down one place.
    metaMerkmalsgruppen.remove(position);
  }

  /**
   * Returns the dokumentAusgabegruppe property
   *
   * @return    a MetaSDFMetaAusgabegruppe
   */
  public MetaSDFMetaAusgabegruppe getDokumentAusgabegruppe() {
    return dokumentAusgabegruppe;
  }

  /**
   * Sets the dokumentAusgabegruppe property
   *
   */
  public void setDokumentAusgabegruppe(MetaSDFMetaAusgabegruppe dokumentAusgabegruppe) {
    // Nothing here keeps this distinct from nachrichtAusgabegruppe; both may refer to the same
    // object.
    this.dokumentAusgabegruppe = dokumentAusgabegruppe;
  }

  /**
   * Returns the nachrichtAusgabegruppe property
   *
   * @return    a MetaSDFMetaAusgabegruppe
   */
  public MetaSDFMetaAusgabegruppe getNachrichtAusgabegruppe() {
    return nachrichtAusgabegruppe;
  }

  /**
   * Sets the nachrichtAusgabegruppe property
   *
   */
  public void setNachrichtAusgabegruppe(MetaSDFMetaAusgabegruppe nachrichtAusgabegruppe) {
    this.nachrichtAusgabegruppe = nachrichtAusgabegruppe;
  }

  /**
   * Returns the list of dokumenterzeuger objects
   *
   * @return    an Iterator
   */
  public Iterator getDokumenterzeuger() {
    return dokumenterzeuger.iterator();
  }

  /**
   * Returns the size of the list of dokumenterzeuger objects
   *
   * @return    an int
   */
  public int sizeOfDokumenterzeuger() {
    return dokumenterzeuger.size();
  }

  /**
   * For accessing the list of dokumenterzeuger objects
   *
   * @return    a MetaSDFDokumenterzeuger
   */
  public MetaSDFDokumenterzeuger getFromDokumenterzeuger(int i) {
    // Valid positions are 0 to sizeOfDokumenterzeuger() - 1; any other value throws
    // ArrayIndexOutOfBoundsException.
    return (MetaSDFDokumenterzeuger)dokumenterzeuger.elementAt(i);
  }

  /**
   * Adds an element to the list of dokumenterzeuger objects
   *
   */
  public void addToDokumenterzeuger(MetaSDFDokumenterzeuger anElement) {
    dokumenterzeuger.add(anElement);
  }

  /**
   * Removes the element at the given position from the list of dokumenterzeuger objects
   *
   */
  public void removeFromDokumenterzeuger(int position) {
    // Later generators move down one place.
    dokumenterzeuger.remove(position);
  }

  /**
   * Lets the given visitor visit this element if it is an SDFMetaElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // Only an SDFMetaElementVisitor receives this element; other visitors are ignored.
    if (visitor instanceof SDFMetaElementVisitor){
      ((SDFMetaElementVisitor)visitor).visitSDFMetabeschreibung(this);
    }
  }
}
