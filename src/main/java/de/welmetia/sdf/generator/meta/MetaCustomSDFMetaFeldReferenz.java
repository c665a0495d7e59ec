/*
 * Adds a reference name to the meta field-reference class; it is a plain property that stays null
 * until set.
 */
package de.welmetia.sdf.generator.meta;

import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaFeldReferenz;

public class MetaCustomSDFMetaFeldReferenz extends MetaSDFMetaFeldReferenz 
{	
	private String referenceName = null;
	
	public String getReferenceName() {
		return referenceName;
	}

	public void setReferenceName(String variableName) {
		this.referenceName = variableName;
	}
	
	
}
