/*
 * Ties a template execution to the template program it runs; the program stays null until assigned
 * through the setter.
 */
package de.welmetia.sdf.generator.meta;

import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateAusfuehrung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateProgramm;

public class MetaCustomSDFTemplateAusfuehrung extends MetaSDFTemplateAusfuehrung
{
	private MetaSDFTemplateProgramm programm = null;
	
	public MetaSDFTemplateProgramm getProgramm() {
		return this.programm;
	}

	public void setProgramm(MetaSDFTemplateProgramm programm) {
		this.programm = programm;
	}
}
