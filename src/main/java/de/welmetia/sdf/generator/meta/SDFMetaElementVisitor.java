/*
 * Visitor over the Metabeschreibung model, with one visit method per element type added to the
 * base ElementVisitorInterface. It covers meta features and groups, output groups and field
 * references, document generators, and the template elements: programs, parameters, templates,
 * calls, outputs, executions and arguments. SDFMetaElementsTraverser implements it to walk
 * generators and templates, and SDFMetaStructureTraverser to walk only the output structure.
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
import de.werum.sis.meta.ElementVisitorInterface;

public interface SDFMetaElementVisitor extends ElementVisitorInterface
{

	void visitSDFMetabeschreibung(MetaSDFMetabeschreibung meta);
	
	void visitSDFMetaMerkmal(MetaSDFMetaMerkmal meta);
	
	void visitSDFMetaMerkmalsgruppe(MetaSDFMetaMerkmalsgruppe meta);
	
	void visitSDFMetaFeldReferenz(MetaSDFMetaFeldReferenz meta);
	
	void visitSDFMetaAusgabegruppe(MetaSDFMetaAusgabegruppe meta);
	
	/**
	 * Each generator's programs and templates are reached through this method in
	 * SDFMetaElementsTraverser.
	 */
	void visitSDFDokumenterzeuger(MetaSDFDokumenterzeuger meta);
	
	void visitSDFTemplateProgramm(MetaSDFTemplateProgramm meta);
	
	void visitSDFTemplateParameter(MetaSDFTemplateParameter meta);
	
	void visitSDFTemplate(MetaSDFTemplate meta);
	
	/**
	 * Neither traverser shown descends from a template call, so the templates a call refers to are
	 * not reached through this method.
	 */
	void visitSDFTemplateAufruf(MetaSDFTemplateAufruf meta);
	
	void visitSDFTemplateAusgabe(MetaSDFTemplateAusgabe meta);
	
	void visitSDFTemplateAusfuehrung(MetaSDFTemplateAusfuehrung meta);
		
	void visitSDFTemplateArgument(MetaSDFTemplateArgument meta);
}
