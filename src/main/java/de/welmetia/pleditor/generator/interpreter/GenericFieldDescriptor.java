package de.welmetia.pleditor.generator.interpreter;

import de.welmetia.pleditor.generator.runtime.FeldDeskriptor;
import de.welmetia.pleditor.generator.runtime.FeldDeskriptorImpl;

/** A field of a record; indices and parent may be null. */
public class GenericFieldDescriptor extends FeldDeskriptorImpl {
    public GenericFieldDescriptor(FeldDeskriptor typeDescriptor, int[] indices, FeldDeskriptorImpl parent) {
        super(typeDescriptor, indices, parent);
    }
}
