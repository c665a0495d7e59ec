/*
 * Plain holder for one variable: description, name and type as strings with accessors and no
 * validation. The type is free text, such as "Ganzzahl" in the info parser test.
 */
package de.welmetia.sdf.generator.info.meta;

/**
 * One variable of an info document. Every string stays null until set.
 */
public class Variable {

    private String description;
    private String name;
    private String type;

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
}
