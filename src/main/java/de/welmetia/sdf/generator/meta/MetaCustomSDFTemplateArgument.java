/*
 * Links a template argument to the MetaSDFTemplateParameter it binds to; the link stays null until
 * set and is stored and returned as given.
 */
package de.welmetia.sdf.generator.meta;

import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateArgument;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateParameter;

public class MetaCustomSDFTemplateArgument extends MetaSDFTemplateArgument
{

	private MetaSDFTemplateParameter parameter = null;
	
	public MetaSDFTemplateParameter getParameter() {
		return this.parameter;
	}

	public void setParameter(MetaSDFTemplateParameter parameter) {
		this.parameter = parameter;
	}
}
