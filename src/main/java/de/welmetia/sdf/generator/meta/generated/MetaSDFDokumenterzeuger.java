package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

import java.util.Iterator;
import java.util.Vector;

/**
 * Document generator settings: type, version, encoding and methode as plain strings, plus ordered
 * lists of template programs and templates. All strings stay null until set.
 */
public class MetaSDFDokumenterzeuger extends SDFElement {
  private String dokumentTyp = null;

  private String dokumentVersion = null;

  private String encoding = null;

  private String methode = null;

  private Vector programme = new Vector();

  private Vector templates = new Vector();

  /**
   * Stored as given. Nothing here checks that the id matches an entry in templates.
   */
  private String startTemplateId = null;

  /**
   * Constructs a new MetaSDFDokumenterzeuger
   *
   */
  public MetaSDFDokumenterzeuger() {
  }

  /**
   * Returns the dokumentTyp property
   *
   * @return    a String
   */
  public String getDokumentTyp() {
    return dokumentTyp;
  }

  /**
   * Sets the dokumentTyp property
   *
   */
  public void setDokumentTyp(String dokumentTyp) {
    this.dokumentTyp = dokumentTyp;
  }

  /**
   * Returns the dokumentVersion property
   *
   * @return    a String
   */
  public String getDokumentVersion() {
    return dokumentVersion;
  }

  /**
   * Sets the dokumentVersion property
   *
   */
  public void setDokumentVersion(String dokumentVersion) {
    this.dokumentVersion = dokumentVersion;
  }

  /**
   * Returns the encoding property
   *
   * @return    a String
   */
  public String getEncoding() {
    return encoding;
  }

  /**
   * Sets the encoding property
   *
   */
  public void setEncoding(String encoding) {
    // Kept as a name only and not checked against the available charsets here.
    this.encoding = encoding;
  }

  /**
   * Returns the methode property
   *
   * @return    a String
   */
  public String getMethode() {
    return methode;
  }

  /**
   * Sets the methode property
   *
   */
  public void setMethode(String methode) {
    this.methode = methode;
  }

  /**
   * Returns the list of programme objects
   *
   * @return    an Iterator
   */
  public Iterator getProgramme() {
    return programme.iterator();
  }

  /**
   * Returns the size of the list of programme objects
   *
   * @return    an int
   */
  public int sizeOfProgramme() {
    return programme.size();
  }

  /**
   * For accessing the list of programme objects
   *
   * @return    a MetaSDFTemplateProgramm
   */
  public MetaSDFTemplateProgramm getFromProgramme(int i) {
    // Valid positions are 0 to sizeOfProgramme() - 1; any other value throws
    // ArrayIndexOutOfBoundsException.
    return (MetaSDFTemplateProgramm)programme.elementAt(i);
  }

  /**
   * Adds an element to the list of programme objects
   *
   */
  public void addToProgramme(MetaSDFTemplateProgramm anElement) {
    programme.add(anElement);
  }

  /**
   * Removes the element at the given position from the list of programme objects
   *
   */
  public void removeFromProgramme(int position) {
    // Later entries move down one place. For example, removing position 0 from three programs
    // leaves the former entry 1 at position 0.
    programme.remove(position);
  }

  /**
   * Returns the list of templates objects
   *
   * @return    an Iterator
   */
  public Iterator getTemplates() {
    return templates.iterator();
  }

  /**
   * Returns the size of the list of templates objects
   *
   * @return    an int
   */
  public int sizeOfTemplates() {
    return templates.size();
  }

  /**
   * For accessing the list of templates objects
   *
   * @return    a MetaSDFTemplate
   */
  public MetaSDFTemplate getFromTemplates(int i) {
    // Valid positions are 0 to sizeOfTemplates() - 1; any other value throws
    // ArrayIndexOutOfBoundsException.
    return (MetaSDFTemplate)templates.elementAt(i);
  }

  /**
   * Adds an element to the list of templates objects
   *
   */
  public void addToTemplates(MetaSDFTemplate anElement) {
    templates.add(anElement);
  }

  /**
   * Removes the element at the given position from the list of templates objects
   *
   */
  public void removeFromTemplates(int position) {
    // Later templates move down one place, so indices held from before the removal go stale.
    templates.remove(position);
  }

  /**
   * Returns the startTemplateId property
   *
   * @return    a String
   */
  public String getStartTemplateId() {
    return startTemplateId;
  }

  /**
   * Sets the startTemplateId property
   *
   */
  public void setStartTemplateId(String startTemplateId) {
    this.startTemplateId = startTemplateId;
  }

  /**
   * Lets the given visitor visit this element if it is an SDFMetaElementVisitor
   *
   */
  public void accept(ElementVisitorInterface visitor) {
    // Dispatches only to an SDFMetaElementVisitor, not to the SDFElementVisitor the record-level
    // classes use. Other visitors are ignored.
    if (visitor instanceof SDFMetaElementVisitor){
      ((SDFMetaElementVisitor)visitor).visitSDFDokumenterzeuger(this);
    }
  }
}
