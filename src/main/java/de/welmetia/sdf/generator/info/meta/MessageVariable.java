/*
 * Plain holder for one message variable: state, description, name, type and condition. All are
 * strings, set and read through accessors without validation or conversion. The condition is kept
 * as raw text, such as "MONAT <= 12" in the info parser test, and nothing here evaluates it.
 */
package de.welmetia.sdf.generator.info.meta;

/**
 * One message variable of an info document. Every string stays null until set.
 */
public class MessageVariable {

    private String state;
    private String description;
    private String name;
    private String type;
    private String condition;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
