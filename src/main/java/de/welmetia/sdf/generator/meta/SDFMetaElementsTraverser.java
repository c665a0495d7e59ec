/*
 * Walks a Metabeschreibung depth-first, handing each child to accept(this) so the walk continues
 * through the matching visit method. From the root it reaches meta features and groups, the
 * document and message output groups, and each document generator, then descends into programs,
 * parameters, templates, executions and arguments. Groups, field references, calls, outputs,
 * parameters and arguments are empty leaves that subclasses can override. Collections whose
 * iterator is null are skipped.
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
 * Traverses the elements of a Metabeschreibung recursively, including document generators and templates.
 */
public class SDFMetaElementsTraverser implements SDFMetaElementVisitor 
{
	
	/**
	 * Order: MetaMerkmale, MetaMerkmalsgruppen, the Dokument and then the Nachricht Ausgabegruppe,
	 * then every Dokumenterzeuger. The two Ausgabegruppen are dereferenced without a check, so
	 * both must be non-null.
	 */
	public void visitSDFMetabeschreibung(MetaSDFMetabeschreibung meta)
	{	
		Iterator iter = meta.getMetaMerkmale();
		
		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}

		iter = meta.getMetaMerkmalsgruppen();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
		
		// Rekursiv herabsteigen.

		meta.getDokumentAusgabegruppe().accept(this);
		meta.getNachrichtAusgabegruppe().accept(this);
		
		// Rekursiv herabsteigen.
		iter = meta.getDokumenterzeuger();

		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
	}

	
	public void visitSDFMetaMerkmal(MetaSDFMetaMerkmal meta)
	{
	}
	
	/**
	 * Groups are not descended here, so their field references are never visited by this
	 * traverser; SDFMetaStructureTraverser covers that path.
	 */
	public void visitSDFMetaMerkmalsgruppe(MetaSDFMetaMerkmalsgruppe meta)
	{
	}

	public void visitSDFMetaFeldReferenz(MetaSDFMetaFeldReferenz meta)
	{
	}
	
	public void visitSDFMetaAusgabegruppe(MetaSDFMetaAusgabegruppe meta)
	{
	}
	
	/**
	 * All programs of a generator are visited before any of its templates.
	 */
	public void visitSDFDokumenterzeuger(MetaSDFDokumenterzeuger meta)
	{
		Iterator iter = meta.getProgramme();
		
		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}
		
		iter = meta.getTemplates();
		
		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}

	}
	
	/**
	 * A template program is walked only as far as its parameters.
	 */
	public void visitSDFTemplateProgramm(MetaSDFTemplateProgramm meta)
	{
		Iterator iter = meta.getParameter();
		
		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}

	}
	
	public void visitSDFTemplateParameter(MetaSDFTemplateParameter meta)
	{

	}
	
	/**
	 * Each statement of the template is dispatched through accept in list order.
	 */
	public void visitSDFTemplate(MetaSDFTemplate meta)
	{
		Iterator iter = meta.getAnweisungen();
		
		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}

	}
	
	/**
	 * The called template is not followed, so a template is visited only through its generator's
	 * template list, and templates calling each other cannot make this walk loop.
	 */
	public void visitSDFTemplateAufruf(MetaSDFTemplateAufruf meta)
	{

	}
	
	public void visitSDFTemplateAusgabe(MetaSDFTemplateAusgabe meta)
	{

	}
	
	/**
	 * Only the arguments are visited; the program the execution runs is not followed from here.
	 */
	public void visitSDFTemplateAusfuehrung(MetaSDFTemplateAusfuehrung meta)
	{
		Iterator iter = meta.getArgumente();
		
		while ((iter != null) && iter.hasNext())
		{
			((MetaElementInterface)iter.next()).accept(this);
		}

	}
		
	public void visitSDFTemplateArgument(MetaSDFTemplateArgument meta)
	{

	}
}
