package de.welmetia.pleditor.generator.interpreter;

import de.welmetia.pleditor.generator.runtime.FeldDeskriptorImpl;

/** Resolves the field names of a PL program, e.g. "G#1.x", when the program runs. */
public interface FieldDescriptorFactory {
    FeldDeskriptorImpl getFieldDescriptor(String nameWithStructure) throws NoSuchFieldException;
}
