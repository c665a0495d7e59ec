/*
 * Extends the Merkmal meta class with two properties that are set independently of each other: the
 * name of a referring classification and a MetaProgram specification. Both start as null and stay
 * so until their setters run, so callers must allow for either one being absent.
 */
package de.welmetia.sdf.generator.meta;

import de.welmetia.pleditor.generator.meta.MetaProgram;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal;

public class MetaCustomSDFMerkmal extends MetaSDFMerkmal 
{
	private String referringClassificationName = null;
	private MetaProgram specification = null;
	
	public MetaCustomSDFMerkmal() {
		super();
	}

	public void setReferringClassificationName(String classificationName) {
		this.referringClassificationName = classificationName;
	}
	
	public String getReferringClassificationName() {
		return this.referringClassificationName;
	}

	public void setSpecification(MetaProgram specification) {
		this.specification = specification;	
	}
	
	public MetaProgram getSpecification() {
		return this.specification;
	}

}
