/*
 * Describes a template call as a MetaTemplateAnweisung: the target templateId, an array of
 * structure names, an iteration flag and a short vorbedingung, with visitor dispatch to
 * visitSDFTemplateAufruf.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

public class MetaSDFTemplateAufruf extends de.welmetia.sdf.generator.meta.MetaTemplateAnweisung {
	private java.lang.String templateId = null;
	/**
	 * The array is stored and returned by reference, so changes a caller makes to it after set or
	 * get are seen by this object; it is null until set.
	 */
	private java.lang.String[] templateStrukturen = null;
	private boolean iteration = false;
	private short vorbedingung = 0;

	public java.lang.String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(java.lang.String newEntry) {
		this.templateId = newEntry;
	}

	public java.lang.String[] getTemplateStrukturen() {
		return templateStrukturen;
	}

	public void setTemplateStrukturen(java.lang.String[] newEntry) {
		this.templateStrukturen = newEntry;
	}

	public boolean isIteration() {
		return iteration;
	}

	public void setIteration(boolean newEntry) {
		this.iteration = newEntry;
	}

	public short getVorbedingung() {
		return vorbedingung;
	}

	public void setVorbedingung(short newEntry) {
		this.vorbedingung = newEntry;
	}

  @Override
  public void accept(ElementVisitorInterface aVisitor){
      if(aVisitor instanceof SDFMetaElementVisitor){
	    ((SDFMetaElementVisitor)aVisitor).visitSDFTemplateAufruf(this);
      }
  }

}
