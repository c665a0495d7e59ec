package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFMetaElementVisitor;
import de.werum.sis.meta.ElementVisitorInterface;

/**
 * Anweisung that writes its text into the output as it stands. text stays null until set.
 */
public class MetaSDFTemplateAusgabe extends de.welmetia.sdf.generator.meta.MetaTemplateAnweisung {
	private java.lang.String text = null;

	public java.lang.String getText() {
		return text;
	}

	public void setText(java.lang.String newEntry) {
		this.text = newEntry;
	}

  @Override
  public void accept(ElementVisitorInterface aVisitor){
      // Only an SDFMetaElementVisitor sees this element.
      if(aVisitor instanceof SDFMetaElementVisitor){
	    ((SDFMetaElementVisitor)aVisitor).visitSDFTemplateAusgabe(this);
      }
  }

}
