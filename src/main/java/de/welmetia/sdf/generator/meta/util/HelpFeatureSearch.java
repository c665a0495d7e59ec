/*
 * Finds, in an Erhebungsbeschreibung, a field reference whose MetaCustomSDFMerkmal has exactly the
 * given name, visiting only message-type output groups through HelpFeaturesVisitor.
 */
package de.welmetia.sdf.generator.meta.util;

import de.welmetia.sdf.generator.meta.MetaCustomSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz;

public class HelpFeatureSearch extends HelpFeaturesVisitor {
    private String searchFor = null;
    private MetaCustomSDFFeldReferenz helpFeature = null;

    public MetaCustomSDFFeldReferenz find(MetaErhebungsbeschreibung erhebungsbeschreibung,
            String helpFeatureName) {
        this.searchFor = helpFeatureName;
        this.helpFeature = null;
        erhebungsbeschreibung.accept(this);
        return helpFeature;
    }
    
	@Override
	public void visitSDFFeldReferenz(MetaSDFFeldReferenz feldReferenz){
        // Every visited reference must point to a MetaCustomSDFMerkmal, or the cast throws; the
        // plain name is matched with no group path, and a later match replaces an earlier one.
        MetaCustomSDFMerkmal merkmal = (MetaCustomSDFMerkmal)feldReferenz.getKlasse();
        if (merkmal.getName().equals(searchFor)) {
            helpFeature = (MetaCustomSDFFeldReferenz)feldReferenz;
        }
	}

}
