/*
 * Visitor over the Erhebungsbeschreibung element model, with one visit method per element type
 * added to the base ElementVisitorInterface. SDFElementsTraverser implements it and walks a
 * description recursively by handing each child element back through accept(this), so a new
 * element type needs a method here and an implementation there.
 */
package de.welmetia.sdf.generator.meta;

import de.welmetia.sdf.generator.meta.generated.MetaAuspraegung;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppeComps;
import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabesatz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFBedingung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe;
import de.werum.sis.meta.ElementVisitorInterface;

public interface SDFElementVisitor extends ElementVisitorInterface
{

	/**
	 * SDFElementsTraverser casts the MetaAuspraegung passed here to MetaPLAuspraegung, so callers
	 * reaching it through that traverser must pass that subtype.
	 */
	void visitAuspraegung(MetaAuspraegung auspraegung);

	void visitAuspraegungsgruppe(MetaAuspraegungsgruppe auspraegungsgruppe);

	void visitAuspraegungsgruppeComps(MetaAuspraegungsgruppeComps auspraegungsgruppeComps);

	void visitErhebungsbeschreibung(MetaErhebungsbeschreibung erhebungsbeschreibung);

	/**
	 * Takes the general MetaMerkmal type, while visitSDFMerkmal below takes the SDF-specific
	 * MetaSDFMerkmal; each is a separate entry point.
	 */
	void visitMerkmal(MetaMerkmal merkmal);
	
	void visitSDFAusgabesatz(MetaSDFAusgabesatz ausgabesatz);

	void visitSDFAusgabegruppe(MetaSDFAusgabegruppe ausgabegruppe);
	
	void visitSDFFeldReferenz(MetaSDFFeldReferenz feldReferenz);
	
	void visitSDFMerkmal(MetaSDFMerkmal merkmal);

	void visitSDFMerkmalsgruppe(MetaSDFMerkmalsgruppe merkmalsgruppe);

	void visitSDFBedingung(MetaSDFBedingung bedingung);
}
