package de.welmetia.pleditor.generator.interpreter;

import de.welmetia.pleditor.generator.runtime.ClassificationGroup;

/** The classifications that IN #name refers to, by name. */
public interface ClassificationFactory {
    void registerClassificationGroup(String name, ClassificationGroup group);

    /** The group registered under the name, or null. */
    ClassificationGroup getClassificationGroup(String name);
}
