/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta.parser;

/** Thrown when references are left unresolved after a parse. */
public class ResolveException extends Exception {
    public ResolveException(String message) {
        super(message);
    }
}
