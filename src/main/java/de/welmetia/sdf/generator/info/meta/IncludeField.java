/*
 * Plain holder for one includeField entry of a data group or variable group: type, name, state,
 * condition and selector value. All of them are strings with accessors and no checks. An unset
 * selector value stays null, which the info parser test expects for a field that has none.
 */
package de.welmetia.sdf.generator.info.meta;

/**
 * One includeField entry; the type is one of the IncludeFieldFragment.TYPE names. Every string stays null until set.
 */
public class IncludeField {

    private String type;
    private String name;
    private String state;
    private String condition;
    private String selectorValue;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSelectorValue() {
        return selectorValue;
    }

    public void setSelectorValue(String selectorValue) {
        this.selectorValue = selectorValue;
    }
}
