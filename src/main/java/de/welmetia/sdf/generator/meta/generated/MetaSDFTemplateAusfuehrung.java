/*
 * A MetaTemplateAnweisung that names a program and keeps an ordered list of
 * MetaSDFTemplateArgument values, dispatching itself to visitSDFTemplateAusfuehrung. Arguments are
 * added, read by index or iterated in insertion order; the list starts empty, never null.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

public class MetaSDFTemplateAusfuehrung extends de.welmetia.sdf.generator.meta.MetaTemplateAnweisung {
	private java.lang.String programmName = null;
	private java.util.Vector argumente = 
                new java.util.Vector();

	public java.lang.String getProgrammName() {
		return programmName;
	}

	public void setProgrammName(java.lang.String newEntry) {
		this.programmName = newEntry;
	}

	public java.util.Iterator getArgumente() {
		return argumente.iterator();
	}

	public int sizeOfArgumente() {
		return argumente.size();
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside the current size; the cast holds
	 * because addToArgumente is the only way to insert.
	 */
	public de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateArgument getFromArgumente(int index) {
		return (de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateArgument) argumente.elementAt(index);
	}

	public void addToArgumente(de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateArgument value) {
		argumente.add(value);
	}

	public void removeFromArgumente(int index) {
		argumente.remove(index);
	}

  @Override
  public void accept(ElementVisitorInterface aVisitor){
      if(aVisitor instanceof SDFMetaElementVisitor){
	    ((SDFMetaElementVisitor)aVisitor).visitSDFTemplateAusfuehrung(this);
      }
  }

}
