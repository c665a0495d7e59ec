/*
 * Holds the name, wert, referenz and escapingTyp of one template argument and hands itself to a
 * meta visitor; setters store values unchecked, so null strings are kept as they are.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

public class MetaSDFTemplateArgument extends SDFElement {
	private java.lang.String name = null;
	private java.lang.String wert = null;
	private java.lang.String referenz = null;
	/**
	 * Stays 0 until setEscapingTyp is called; no meaning is given to particular values here.
	 */
	private short escapingTyp = 0;

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String newEntry) {
		this.name = newEntry;
	}

	public java.lang.String getWert() {
		return wert;
	}

	public void setWert(java.lang.String newEntry) {
		this.wert = newEntry;
	}

	public java.lang.String getReferenz() {
		return referenz;
	}

	public void setReferenz(java.lang.String newEntry) {
		this.referenz = newEntry;
	}

	public short getEscapingTyp() {
		return escapingTyp;
	}

	public void setEscapingTyp(short newEntry) {
		this.escapingTyp = newEntry;
	}

  @Override
  public void accept(ElementVisitorInterface aVisitor){
      // Visitors that do not implement SDFMetaElementVisitor get no call and no error.
      if(aVisitor instanceof SDFMetaElementVisitor){
	    ((SDFMetaElementVisitor)aVisitor).visitSDFTemplateArgument(this);
      }
  }

}
