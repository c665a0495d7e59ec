/*
 * Finds, in one data group, the reference to a MetaSDFMerkmalsgruppe whose dotted path equals a
 * given name, using the FeaturesVisitor walk.
 */
package de.welmetia.sdf.generator.meta.util;

import de.welmetia.sdf.generator.meta.MetaCustomSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe;

public class FeatureGroupSearch extends FeatureSearch {
    private String searchFor = null;
    private MetaCustomSDFFeldReferenz featureGroup = null;

    @Override
    public MetaCustomSDFFeldReferenz find(MetaSDFAusgabegruppe dataGroup,
            String featureGroupName) {
        this.searchFor = featureGroupName;
        // Reset so a reused instance does not return an earlier hit; null means no match.
        this.featureGroup = null;
        dataGroup.accept(this);
        return featureGroup;
    }
    
	@Override
	public void visitSDFFeldReferenz(MetaSDFFeldReferenz feldReferenz){
		if (feldReferenz.getKlasse() instanceof MetaSDFMerkmalsgruppe) {
          MetaSDFMerkmalsgruppe merkmalsgruppe = (MetaSDFMerkmalsgruppe)feldReferenz.getKlasse();
          // Inside group A, group B matches only "A.B"; on a hit the group is not descended into,
          // otherwise the inherited visit goes on.
          if (searchFor.equals(getHierarchy() + merkmalsgruppe.getName())) {
              featureGroup = (MetaCustomSDFFeldReferenz)feldReferenz;
          }
          else {
              super.visitSDFFeldReferenz(feldReferenz);
          }
		}
	}

}
