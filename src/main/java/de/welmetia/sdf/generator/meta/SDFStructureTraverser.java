/*
 * Walks an Erhebungsbeschreibung's metadata tree depth first by double dispatch: traverse hands
 * the root to accept with this visitor, and each visit method hands that element's children to
 * accept in turn. The path runs from the description to its Ausgabesatz, its Ausgabegruppen, their
 * field references and each reference's Klasse, and from a Merkmalsgruppe through its conditions
 * and field references. It also runs from a Merkmal's KlasseWertebereich through an
 * Auspraegungsgruppe and its comps down to nested Auspraegungen. No fields are kept, so the walk
 * depends only on the tree. A class extending this one can override a visit method to act on an
 * element and call the inherited one through super to keep descending.
 */
package de.welmetia.sdf.generator.meta;

import de.welmetia.sdf.generator.meta.generated.MetaAuspraegung;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppeComps;
import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaPLAuspraegung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabesatz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFBedingung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe;
import de.werum.sis.meta.MetaElementInterface;

import java.util.Iterator;

/**
 * Der Default-Traverser verarbeitet alle Metadaten-Elemente der SDF Struktur.
 */
public class SDFStructureTraverser implements SDFElementVisitor {

  /**
   * Verarbeitet alle Metadaten-Elemente der übergebenen Erhebungsbeschreibung.
   */
  public void traverse(MetaErhebungsbeschreibung erhebungsbeschreibung) {
    // A null root is ignored, so traversing nothing does nothing rather than throwing.
    if (erhebungsbeschreibung != null)
      erhebungsbeschreibung.accept(this);
  }

  @Override
  public void visitErhebungsbeschreibung(MetaErhebungsbeschreibung erhebungsbeschreibung) {
    if (erhebungsbeschreibung.getAusgabesatz() != null)
      erhebungsbeschreibung.getAusgabesatz().accept(this);

  }

  @Override
  public void visitSDFAusgabesatz(MetaSDFAusgabesatz ausgabesatz) {
    // A null iterator is treated like an empty one; each element is cast to MetaElementInterface,
    // so an element of another type throws ClassCastException.
    Iterator iter = ausgabesatz.getAusgabegruppen();
    while (iter != null && iter.hasNext()) {
      ((MetaElementInterface)iter.next()).accept(this);
    }

  }

  /**
   * Empty, so the walk stops at a condition and goes no deeper on that branch.
   */
  @Override
  public void visitSDFBedingung(MetaSDFBedingung bedingung) {

  }

  @Override
  public void visitSDFAusgabegruppe(MetaSDFAusgabegruppe ausgabegruppe) {
    Iterator iter = ausgabegruppe.getSDFFeldReferenzen();
    while (iter != null && iter.hasNext()) {
      ((MetaElementInterface)iter.next()).accept(this);
    }

  }

  @Override
  public void visitSDFFeldReferenz(MetaSDFFeldReferenz feldReferenz) {
    if (feldReferenz.getKlasse() != null)
      feldReferenz.getKlasse().accept(this);

  }

  @Override
  public void visitSDFMerkmalsgruppe(MetaSDFMerkmalsgruppe merkmalsgruppe) {
    // Conditions are visited before field references, so an overriding visitor sees all of a
    // group's conditions first.
    Iterator iter = merkmalsgruppe.getSDFBedingungen();
    while (iter != null && iter.hasNext()) {
      ((MetaElementInterface)iter.next()).accept(this);
    }
    iter = merkmalsgruppe.getSDFFeldReferenzen();
    while (iter != null && iter.hasNext()) {
      ((MetaElementInterface)iter.next()).accept(this);
    }

  }

  @Override
  public void visitSDFMerkmal(MetaSDFMerkmal merkmal) {
    if (merkmal.getKlasseWertebereich() != null)
      merkmal.getKlasseWertebereich().accept(this);
  }

  @Override
  public void visitAuspraegungsgruppe(MetaAuspraegungsgruppe auspraegungsgruppe) {
    if (auspraegungsgruppe.getAuspraegungsComps() != null)
      auspraegungsgruppe.getAuspraegungsComps().accept(this);
  }

  @Override
  public void visitAuspraegungsgruppeComps(
      MetaAuspraegungsgruppeComps auspraegungsgruppeComps) {
    Iterator iter = auspraegungsgruppeComps.getAuspraegungen();
    while (iter != null && iter.hasNext()) {
      ((MetaElementInterface)iter.next()).accept(this);
    }

  }

  @Override
  public void visitAuspraegung(MetaAuspraegung auspraegung) {
    // Every value reaching this method must be a MetaPLAuspraegung; any other MetaAuspraegung
    // fails here with ClassCastException. Child values are visited recursively, so the nesting
    // depth sets the recursion depth.
    MetaPLAuspraegung plAuspraegung = (MetaPLAuspraegung)auspraegung;
    Iterator iter = plAuspraegung.getAuspraegungen();
    while (iter != null && iter.hasNext()) {
      ((MetaElementInterface)iter.next()).accept(this);
    }

  }

  /**
   * Empty, so a plain MetaMerkmal ends the walk here, unlike visitSDFMerkmal, which goes on to its
   * KlasseWertebereich.
   */
  @Override
  public void visitMerkmal(MetaMerkmal merkmal) {

  }

}
