/*
 * Extends the document-generator meta class with one start template, which is a plain property
 * that stays null until a caller assigns it through the setter.
 */
package de.welmetia.sdf.generator.meta;

import de.welmetia.sdf.generator.meta.generated.MetaSDFDokumenterzeuger;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplate;

public class MetaCustomSDFDokumenterzeuger extends MetaSDFDokumenterzeuger
{
	private MetaSDFTemplate startTemplate = null;

	public void setStartTemplate(MetaSDFTemplate startTemplate) {
		this.startTemplate = startTemplate;
	}

	public MetaSDFTemplate getStartTemplate() {
		return this.startTemplate;
	}

}
