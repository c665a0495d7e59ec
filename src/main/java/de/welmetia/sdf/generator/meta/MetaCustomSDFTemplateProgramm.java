/*
 * Attaches a MetaProgram specification to a template program meta element; the specification stays
 * null until setSpecification is called.
 */
package de.welmetia.sdf.generator.meta;

import de.welmetia.pleditor.generator.meta.MetaProgram;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateProgramm;

public class MetaCustomSDFTemplateProgramm extends MetaSDFTemplateProgramm
{
	private MetaProgram specification = null;
	
	public void setSpecification(MetaProgram specification) {
		this.specification = specification;	
	}
	
	public MetaProgram getSpecification() {
		return this.specification;
	}
}
