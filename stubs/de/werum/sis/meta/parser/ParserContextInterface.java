/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta.parser;

/** Marker for the settings a parse runs with; callers cast it to their own class. */
public interface ParserContextInterface {
}
