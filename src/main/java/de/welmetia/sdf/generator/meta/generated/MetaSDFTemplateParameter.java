/*
 * Carries one template parameter's name and vorgabeWert as plain strings, both null until set, and
 * passes itself to visitSDFTemplateParameter of a meta visitor.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

public class MetaSDFTemplateParameter extends SDFElement {
	private java.lang.String name = null;
	private java.lang.String vorgabeWert = null;

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String newEntry) {
		this.name = newEntry;
	}

	public java.lang.String getVorgabeWert() {
		return vorgabeWert;
	}

	public void setVorgabeWert(java.lang.String newEntry) {
		this.vorgabeWert = newEntry;
	}

  @Override
  public void accept(ElementVisitorInterface aVisitor){
      // A visitor of another type gets no call and no exception.
      if(aVisitor instanceof SDFMetaElementVisitor){
	    ((SDFMetaElementVisitor)aVisitor).visitSDFTemplateParameter(this);
      }
  }

}
