/*
 * Walks an Erhebungsbeschreibung tree depth-first: every container visit method passes its
 * children to accept(this), so the walk continues through whatever visit method each child
 * dispatches to. The visits for Merkmal, SDFMerkmal, SDFFeldReferenz and SDFBedingung are empty,
 * so a subclass can override them to act on those nodes and keep the descent of the container
 * methods. Child collections whose iterator is null are skipped, as are a null Ausgabesatz and
 * null Auspraegung comps. The traverser holds no state, so one instance can be reused for several
 * descriptions.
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

/*
 * Traverses the elements of an Erhebungsbeschreibung recursively.
 */
public class SDFElementsTraverser implements SDFElementVisitor 
{
	
	/**
	 * Entry point of the walk; a null description is ignored and nothing is visited.
	 */
	public void traverse(MetaErhebungsbeschreibung erhebungsbeschreibung) {
		
		if (erhebungsbeschreibung != null)
		{
			erhebungsbeschreibung.accept(this);
		}
	}

	
	/**
	 * Children are visited in a fixed order: all Merkmale, then Merkmalsgruppen, then
	 * Auspraegungsgruppen, then the optional Ausgabesatz; a subclass that depends on earlier
	 * visits sees them in this order.
	 */
	public void visitErhebungsbeschreibung(MetaErhebungsbeschreibung meta)
	{	
		// Each child is cast to MetaElementInterface, so a collection yielding any other type
		// throws ClassCastException.
		Iterator iter = meta.getMerkmale();
		
		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}

		iter =meta.getMerkmalsgruppen();
		
		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
		
		
		
		// Rekursiv herabsteigen.

		iter = meta.getAuspraegungsgruppen();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
		
		//	 Rekursiv herabsteigen.
		if (meta.getAusgabesatz() != null) {
			meta.getAusgabesatz().accept(this);
		}

	}

	
	/**
	 * Output path of the tree: Ausgabesatz, then each Ausgabegruppe, then that group's field
	 * references.
	 */
	public void visitSDFAusgabesatz(MetaSDFAusgabesatz meta)
	{
		// 		Rekursiv herabsteigen.

		Iterator iter = meta.getAusgabegruppen();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}

	}

	
	/**
	 * Left empty, so conditions are not descended further; overriding adds behaviour without
	 * changing the walk.
	 */
	public void visitSDFBedingung(MetaSDFBedingung meta)
	{

	}

	
	public void visitSDFAusgabegruppe(MetaSDFAusgabegruppe meta)
	{
		
		// Rekursiv herabsteigen.

		Iterator iter = meta.getSDFFeldReferenzen();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
		
}

	
	public void visitSDFFeldReferenz(MetaSDFFeldReferenz meta)
	{

	}
	

	
	/**
	 * Within a Merkmalsgruppe, all conditions are visited before any of its field references.
	 */
	public void visitSDFMerkmalsgruppe(MetaSDFMerkmalsgruppe meta)
	{
		Iterator iter = meta.getSDFBedingungen();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
		
		iter = meta.getSDFFeldReferenzen();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
		
		
	}

	
	public void visitSDFMerkmal(MetaSDFMerkmal meta)
	{

	}

	
	
	/**
	 * A group without comps is skipped; otherwise the comps object lists the Auspraegungen to
	 * visit.
	 */
	public void visitAuspraegungsgruppe(MetaAuspraegungsgruppe meta)
	{
 		if (meta.getAuspraegungsComps() != null)
 		{
 			meta.getAuspraegungsComps().accept(this);
 		}
	}

	
	public void visitAuspraegungsgruppeComps(MetaAuspraegungsgruppeComps meta)
	{
		Iterator iter = meta.getAuspraegungen();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
	}

	
	/**
	 * The cast requires every Auspraegung reaching here to be a MetaPLAuspraegung; any other
	 * subtype throws ClassCastException. Nested Auspraegungen are visited recursively, so the
	 * recursion is as deep as the nesting.
	 */
	public void visitAuspraegung(MetaAuspraegung meta)
	{
		MetaPLAuspraegung auspraegung =(MetaPLAuspraegung)meta;
		
		Iterator iter = auspraegung.getAuspraegungen();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
	}

	
	/**
	 * Leaf: Merkmale have no descent here and are only a hook for subclasses.
	 */
	public void visitMerkmal(MetaMerkmal meta)
	{

	}
}
