/*
 * Walks only the output structure of a Metabeschreibung: the two output groups, their field
 * references and the class each reference points to, recursing into that class. Meta features,
 * generators and all template elements are empty leaves here. Collections whose iterator is null
 * are skipped.
 */
package de.welmetia.sdf.generator.meta;

import de.welmetia.sdf.generator.meta.generated.MetaSDFDokumenterzeuger;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaFeldReferenz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaMerkmalsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetabeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplate;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateArgument;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateAufruf;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateAusfuehrung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateAusgabe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateParameter;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateProgramm;
import de.werum.sis.meta.MetaElementInterface;

import java.util.Iterator;

/*
 * Traverses the output structure of a Metabeschreibung: the Ausgabegruppen, their field references and the referenced classes.
 */
public class SDFMetaStructureTraverser implements  SDFMetaElementVisitor 
{
	
	/**
	 * Only the document and message output groups are visited, in that order; both must be
	 * non-null.
	 */
	public void visitSDFMetabeschreibung(MetaSDFMetabeschreibung meta)
	{	
		meta.getDokumentAusgabegruppe().accept(this);
		meta.getNachrichtAusgabegruppe().accept(this);	
	}

	
	public void visitSDFMetaMerkmal(MetaSDFMetaMerkmal meta)
	{
	}
	
	/**
	 * Reached as a referenced class; its field references lead on to further classes.
	 */
	public void visitSDFMetaMerkmalsgruppe(MetaSDFMetaMerkmalsgruppe meta)
	{	
		// Rekursiv herabsteigen.

		Iterator iter = meta.getSDFMetaFeldReferenzen();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
	}

	/**
	 * The referenced class must be non-null and is dispatched through accept, so a group class
	 * leads on to its own field references. No visited classes are recorded, so references must
	 * not lead back to a class already on the path, or the walk never ends.
	 */
	public void visitSDFMetaFeldReferenz(MetaSDFMetaFeldReferenz meta)
	{
		// Rekursiv herabsteigen.

		meta.getKlasse().accept(this);
	}
	
	public void visitSDFMetaAusgabegruppe(MetaSDFMetaAusgabegruppe meta)
	{
		// Rekursiv herabsteigen.

		Iterator iter = meta.getSDFMetaFeldReferenzen();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
	}
	
	/**
	 * Generators and templates lie outside the output structure and are ignored by this traverser.
	 */
	public void visitSDFDokumenterzeuger(MetaSDFDokumenterzeuger meta)
	{
	}
	
	public void visitSDFTemplateProgramm(MetaSDFTemplateProgramm meta)
	{
	}
	
	public void visitSDFTemplateParameter(MetaSDFTemplateParameter meta)
	{
	}
	
	public void visitSDFTemplate(MetaSDFTemplate meta)
	{
	}
	
	public void visitSDFTemplateAufruf(MetaSDFTemplateAufruf meta)
	{
	}
	
	public void visitSDFTemplateAusgabe(MetaSDFTemplateAusgabe meta)
	{
	}
	
	public void visitSDFTemplateAusfuehrung(MetaSDFTemplateAusfuehrung meta)
	{
	}
		
	public void visitSDFTemplateArgument(MetaSDFTemplateArgument meta)
	{
	}
	
}
