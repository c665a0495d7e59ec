package de.welmetia.sdf.generator.info.meta;

/**
 * One receiver of an info document. Every string stays null until set.
 */
public class Receiver {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
