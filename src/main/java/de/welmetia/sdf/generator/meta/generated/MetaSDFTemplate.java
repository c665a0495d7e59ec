/*
 * Holds an id, a struktur string and an ordered list of MetaTemplateAnweisung elements, and hands
 * itself to a meta visitor. The list is private and filled only through addToAnweisungen, so every
 * element read back has that type.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

public class MetaSDFTemplate extends SDFElement {
	private java.lang.String id = null;
	private java.lang.String struktur = null;
	private java.util.Vector anweisungen = 
                new java.util.Vector();

	public java.lang.String getId() {
		return id;
	}

	public void setId(java.lang.String newEntry) {
		this.id = newEntry;
	}

	public java.lang.String getStruktur() {
		return struktur;
	}

	public void setStruktur(java.lang.String newEntry) {
		this.struktur = newEntry;
	}

	/**
	 * The iterator is fail-fast: adding or removing through this class while iterating makes its
	 * next call throw ConcurrentModificationException.
	 */
	public java.util.Iterator getAnweisungen() {
		return anweisungen.iterator();
	}

	public int sizeOfAnweisungen() {
		return anweisungen.size();
	}

	public de.welmetia.sdf.generator.meta.MetaTemplateAnweisung getFromAnweisungen(int index) {
		return (de.welmetia.sdf.generator.meta.MetaTemplateAnweisung) anweisungen.elementAt(index);
	}

	public void addToAnweisungen(de.welmetia.sdf.generator.meta.MetaTemplateAnweisung value) {
		anweisungen.add(value);
	}

	/**
	 * Later elements shift down one index; an index outside 0 to size minus one throws.
	 */
	public void removeFromAnweisungen(int index) {
		anweisungen.remove(index);
	}

  @Override
  public void accept(ElementVisitorInterface aVisitor){
      if(aVisitor instanceof SDFMetaElementVisitor){
	    ((SDFMetaElementVisitor)aVisitor).visitSDFTemplate(this);
      }
  }

}
