/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta.parser;

import de.werum.sis.meta.MetaElementInterface;

/** A symbolic reference from one element to another, registered while parsing. */
public class Reference {
    private final MetaElementInterface referringElement;
    private final String refType;
    private final String refName;
    private boolean solved;

    public Reference(MetaElementInterface referringElement, String refType, String refName) {
        this.referringElement = referringElement;
        this.refType = refType;
        this.refName = refName;
    }

    public MetaElementInterface getReferringElement() {
        return referringElement;
    }

    public String getRefType() {
        return refType;
    }

    public String getRefName() {
        return refName;
    }

    public void solved() {
        solved = true;
    }

    public boolean isSolved() {
        return solved;
    }
}
