/*
 * Static helpers for locating parts of an output data model: the find methods build a fresh search
 * visitor per call, so no state carries over between calls, while the data-group methods scan the
 * groups of a MetaSDFAusgabesatz and count only those whose type is Types.DATA_GROUP_TYPE_DATA.
 * findDataGroup combines them: with fewer than two data groups it returns the first one or null,
 * otherwise it picks the first whose selector references agree with a record's values.
 */
package de.welmetia.sdf.generator.meta.util;

import de.welmetia.sdf.generator.meta.MetaCustomSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabesatz;

import java.util.Iterator;
import java.util.Map;

public class SDFStructureHelper {
        
    private SDFStructureHelper() {
        //don't instantiate
    }
    
    public static MetaCustomSDFFeldReferenz findHelpFeature(MetaErhebungsbeschreibung erhebungsbeschreibung, String helpFeatureName) {
        return new HelpFeatureSearch().find(erhebungsbeschreibung, helpFeatureName);
    }
    
    /**
     * A null model or null iterator counts as zero groups; other group types are not counted, so
     * one data group plus two message groups gives false.
     */
    public static boolean hasManyDataGroups(MetaSDFAusgabesatz outputDataModel) {
        int dataGroups = 0;
        if (null != outputDataModel) {
            Iterator iter = outputDataModel.getAusgabegruppen();
            while (null != iter && iter.hasNext()) {
                MetaSDFAusgabegruppe dataGroup = (MetaSDFAusgabegruppe)iter.next();
                if (Types.DATA_GROUP_TYPE_DATA == dataGroup.getAttributDaten()) {
                    dataGroups++;
                }
                
            }
        }
        
        if (dataGroups > 1) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Returns the first data group in iteration order, or null when the model is null or has none.
     */
    public static MetaSDFAusgabegruppe getDeafaultDataGroup(MetaSDFAusgabesatz outputDataModel) {
        MetaSDFAusgabegruppe defaultDataGroup = null;
        if (null != outputDataModel) {
            Iterator iter = outputDataModel.getAusgabegruppen();
            while (null != iter && iter.hasNext()) {
                MetaSDFAusgabegruppe dataGroup = (MetaSDFAusgabegruppe)iter.next();
                if (Types.DATA_GROUP_TYPE_DATA == dataGroup.getAttributDaten()) {
                    defaultDataGroup = dataGroup;
                    break;
                }
                
            }
        }
        
        return defaultDataGroup;
    }
    
    /**
     * erhebungsbeschreibung must be non-null; recordValues is only read, and must be non-null once
     * a selector reference is checked.
     */
    public static MetaSDFAusgabegruppe findDataGroup(MetaErhebungsbeschreibung erhebungsbeschreibung, Map recordValues) {
        MetaSDFAusgabegruppe dataGroup = null;
        MetaSDFAusgabesatz outputDataModel = erhebungsbeschreibung.getAusgabesatz();
        if (null != outputDataModel) {
            if (SDFStructureHelper.hasManyDataGroups(outputDataModel)) {
                Iterator iter = outputDataModel.getAusgabegruppen();
                while (null != iter && iter.hasNext()) {
                    // Each candidate starts as matching, so a data group without selector
                    // references always matches.
                    boolean found = true;
                    MetaSDFAusgabegruppe currentDataGroup = (MetaSDFAusgabegruppe)iter.next();
                    if (Types.DATA_GROUP_TYPE_DATA == currentDataGroup.getAttributDaten()) {
                        Iterator references = currentDataGroup.getSDFFeldReferenzen();
                        while (null != references && references.hasNext()) {
                            // Every reference in a data group must be a MetaCustomSDFFeldReferenz,
                            // or the cast throws.
                            MetaCustomSDFFeldReferenz reference = (MetaCustomSDFFeldReferenz)references.next();
                            if (reference.isIstSelektor()) {
                                Object value = recordValues.get(reference.getReferenceName());
                                // An empty default (null or "") requires the record value to be
                                // absent or empty; a record value "X" for that selector rejects
                                // the group.
                                if (reference.getVorgabeWert() == null || reference.getVorgabeWert().equals("")) {
                                    if (null != value && !value.equals("")) {
                                        found = false;
                                    }
                                }
                                else {
                                    // A set default requires an equal, non-empty record value:
                                    // default "A" with value "A" matches, a missing value or "B"
                                    // does not.
                                    if (null != value && !value.equals("")) {
                                        if (!reference.getVorgabeWert().equals(value)) {
                                            found = false;
                                        }
                                    }
                                    else {
                                        found = false;
                                    }
                                }
                            }
                            // The first failing selector ends the check of this group.
                            if (!found) {
                                break;
                            }
                        }
                        // The first data group in iteration order that passes is returned; if none
                        // passes the result stays null.
                        if (found) {
                            dataGroup = currentDataGroup;
                            break;                        
                        }
                    }
                }
            }
            else {
                dataGroup = SDFStructureHelper.getDeafaultDataGroup(outputDataModel);
            }
        }
        return dataGroup;
    }
    
    public static MetaCustomSDFFeldReferenz findFeatureGroup(MetaSDFAusgabegruppe dataGroup, String featureGroupName) {
        return new FeatureGroupSearch().find(dataGroup, featureGroupName);
    }
    
    public static MetaCustomSDFFeldReferenz findFeature(MetaSDFAusgabegruppe dataGroup, String featureName) {
        return new FeatureSearch().find(dataGroup, featureName);
    }

}
