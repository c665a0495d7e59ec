/*
 * Holds a data group's name, its definition variable value and its includeField entries. The list
 * is created empty with the object and is returned live, so callers add entries through
 * getIncludeFields; there is no setter for it.
 */
package de.welmetia.sdf.generator.info.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * One data group with its includeField entries. Every string stays null until set.
 */
public class DataGroup {

    private String name;
    private String definitionVariableValue;
    private List<IncludeField> includeFields = new ArrayList<IncludeField>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefinitionVariableValue() {
        return definitionVariableValue;
    }

    public void setDefinitionVariableValue(String definitionVariableValue) {
        this.definitionVariableValue = definitionVariableValue;
    }

    public List<IncludeField> getIncludeFields() {
        return includeFields;
    }
}
