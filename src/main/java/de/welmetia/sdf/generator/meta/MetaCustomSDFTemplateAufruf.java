/*
 * Extends the template-call meta class with one directly set target template and a separate table
 * of templates keyed by a structure string.
 */
package de.welmetia.sdf.generator.meta;

import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplate;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateAufruf;

import java.util.HashMap;
import java.util.Map;

public class MetaCustomSDFTemplateAufruf extends MetaSDFTemplateAufruf 
{
	private MetaSDFTemplate template = null;
	/**
	 * A later setTemplateFor with the same structure replaces the earlier entry; HashMap also
	 * accepts a null key.
	 */
	private Map templates = new HashMap();
	
	public MetaSDFTemplate getTemplate() {
		return this.template;
	}

	public void setTemplate(MetaSDFTemplate template) {
		this.template = template;
	}
	
	/**
	 * Returns null when no template was registered for the structure; the cast holds because
	 * setTemplateFor puts only MetaSDFTemplate values.
	 */
	public MetaSDFTemplate getTemplateFor(String structure) {
		return (MetaSDFTemplate)this.templates.get(structure);
	}
	
	public void setTemplateFor(String structure, MetaSDFTemplate template) {
		this.templates.put(structure, template);
	}
}
