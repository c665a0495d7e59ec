/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta.parser;

import de.werum.sis.meta.MetaElementInterface;

/** Collects references while parsing and resolves them against the finished model. */
public interface ResolverInterface {
    void registerForResolve(Reference reference);

    void doResolve(MetaElementInterface rootElement) throws ResolveException;
}
