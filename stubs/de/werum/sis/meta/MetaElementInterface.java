/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta;

/** An element of a meta model that a visitor can walk. */
public interface MetaElementInterface {
    void accept(ElementVisitorInterface visitor);
}
