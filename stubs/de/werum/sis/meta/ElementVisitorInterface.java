/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta;

/** Marker for the visitors that MetaElementInterface.accept takes. */
public interface ElementVisitorInterface {
}
