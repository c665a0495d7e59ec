package de.welmetia.pleditor.generator.interpreter;

import java.util.HashMap;
import java.util.Map;

import de.welmetia.pleditor.generator.runtime.ClassificationGroup;

/** Keeps the classification groups in a map by name; a later group replaces one of the same name. */
public class DefaultClassificationFactory implements ClassificationFactory {

    private final Map<String, ClassificationGroup> groups = new HashMap<String, ClassificationGroup>();

    public DefaultClassificationFactory() {
    }

    public void registerClassificationGroup(String name, ClassificationGroup group) {
        groups.put(name, group);
    }

    public ClassificationGroup getClassificationGroup(String name) {
        return groups.get(name);
    }
}
