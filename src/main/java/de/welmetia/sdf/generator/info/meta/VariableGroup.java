/*
 * Holds a variable group's name, indexing, description and includeField entries. The entry list
 * starts empty and is returned live, so callers fill it through getIncludeFields. A nested group
 * appears as one of these entries, for example with type sub_variable_group in the info parser
 * test.
 */
package de.welmetia.sdf.generator.info.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * One variable group with its includeField entries. Every string stays null until set.
 */
public class VariableGroup {

    private String name;
    private String indexing;
    private String description;
    private List<IncludeField> includeFields = new ArrayList<IncludeField>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndexing() {
        return indexing;
    }

    public void setIndexing(String indexing) {
        this.indexing = indexing;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<IncludeField> getIncludeFields() {
        return includeFields;
    }
}
