/*
 * Holds a template program: its id, its code text and an ordered list of MetaSDFTemplateParameter
 * entries, and dispatches itself to visitSDFTemplateProgramm. The parameter list is created empty
 * with the object and changes only through addToParameter and removeFromParameter.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

public class MetaSDFTemplateProgramm extends SDFElement {
	private java.lang.String id = null;
	private java.lang.String code = null;
	private java.util.Vector parameter = 
                new java.util.Vector();

	public java.lang.String getId() {
		return id;
	}

	public void setId(java.lang.String newEntry) {
		this.id = newEntry;
	}

	public java.lang.String getCode() {
		return code;
	}

	public void setCode(java.lang.String newEntry) {
		this.code = newEntry;
	}

	/**
	 * Fail-fast: changing the list through this class during iteration makes the iterator throw
	 * ConcurrentModificationException.
	 */
	public java.util.Iterator getParameter() {
		return parameter.iterator();
	}

	public int sizeOfParameter() {
		return parameter.size();
	}

	public de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateParameter getFromParameter(int index) {
		return (de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateParameter) parameter.elementAt(index);
	}

	public void addToParameter(de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateParameter value) {
		parameter.add(value);
	}

	/**
	 * Removes by position, shifting later parameters down one index.
	 */
	public void removeFromParameter(int index) {
		parameter.remove(index);
	}

  @Override
  public void accept(ElementVisitorInterface aVisitor){
      if(aVisitor instanceof SDFMetaElementVisitor){
	    ((SDFMetaElementVisitor)aVisitor).visitSDFTemplateProgramm(this);
      }
  }

}
