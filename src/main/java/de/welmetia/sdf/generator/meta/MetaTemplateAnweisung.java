package de.welmetia.sdf.generator.meta;

/**
 * Not a real meta class. This is an abstraction for all structures that can be part of a template.
 */
public abstract class MetaTemplateAnweisung extends SDFElement
{

}
