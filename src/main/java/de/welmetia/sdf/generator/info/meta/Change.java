package de.welmetia.sdf.generator.info.meta;

/**
 * One change entry: the name of the changed element and a description of the change. Every string stays null until set.
 */
public class Change {

    /**
     * The kind of change, one for each of the four change lists of SdfInfoDaten.
     */
    public enum TYPE { SATZ, HMM, MM, MMGr }

    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
