package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.SDFElement;
import de.werum.sis.meta.parser.Reference;

/**
 Kapselt symbolische Referenz von einem MetaElement auf ein anderes.

 Beinhaltet zusätzlich zur "normalen" Referenz noch einen Verweis auf den Container, in dem das entsprechende Element
 nachgeschlagen werden soll.
 Gedacht für die Auflösung aus einem Dokumenterzeuger-Objekt heraus.
 */
public class LocalReference extends Reference {

    /**
     * Kept exactly as passed, which may be null. The type is Object, so nothing here restricts
     * what the container is.
     */
    private Object container;

    public LocalReference(SDFElement referringElement, String refType,
                          String refName, Object container) {
        super(referringElement, refType, refName);
        this.container = container;
    }

    public Object getContainer() {
        return container;
    }
}
