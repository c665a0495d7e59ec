package de.welmetia.sdf.generator.meta;

import de.welmetia.pleditor.generator.meta.MetaProgram;
import de.welmetia.sdf.generator.meta.generated.MetaSDFBedingung;

/**
 * A condition of one target field: the raw target path as written in targetNode, the condition's
 * name and its compiled PL program. Preconditions carry no program.
 */
public class MetaCustomSDFBedingung extends MetaSDFBedingung
{
	private String reference = null;

	private String name = null;

	private MetaProgram specification = null;

	public String getReference() {
		return this.reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MetaProgram getSpecification() {
		return this.specification;
	}

	public void setSpecification(MetaProgram specification) {
		this.specification = specification;
	}
}
