/*
 * Finds, in one data group, the reference to a MetaCustomSDFMerkmal whose dotted path equals a
 * given name; FeaturesVisitor supplies the group-name prefix during the walk.
 */
package de.welmetia.sdf.generator.meta.util;

import de.welmetia.sdf.generator.meta.MetaCustomSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz;

public class FeatureSearch extends FeaturesVisitor {
    private String searchFor = null;
    private MetaCustomSDFFeldReferenz feature = null;

    public MetaCustomSDFFeldReferenz find(MetaSDFAusgabegruppe dataGroup,
            String featureName) {
        this.searchFor = featureName;
        this.feature = null;
        dataGroup.accept(this);
        return feature;
    }
    
	@Override
	public void visitSDFFeldReferenz(MetaSDFFeldReferenz feldReferenz){
		if (feldReferenz.getKlasse() instanceof MetaCustomSDFMerkmal) {
            MetaCustomSDFMerkmal merkmal = (MetaCustomSDFMerkmal)feldReferenz.getKlasse();
            // featureName must not be null. Under groups A then B, feature C matches "A.B.C"; a
            // later match replaces an earlier one.
            if (searchFor.equals(getHierarchy() + merkmal.getName())) {
                feature = (MetaCustomSDFFeldReferenz)feldReferenz;
            }
		}
        else {
            // References to other kinds, such as groups, go to the inherited visit.
            super.visitSDFFeldReferenz(feldReferenz);
        }
	}

}
