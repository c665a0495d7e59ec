package de.welmetia.pleditor.generator.runtime;

import java.util.Hashtable;

/**
 * The type of a field: its name and its type code (0 GANZZAHL, 2 KOMMAZAHL, 3 ZEICHENKETTE,
 * 5 DATUM, 7 group). The mappings give a field's name in the record where it differs.
 */
public class FeldDeskriptor {

    private final Hashtable<?, ?> mappings;
    private final String name;
    private final int typ;

    public FeldDeskriptor(Hashtable<?, ?> mappings, String name, FeldDeskriptor parent, int typ) {
        this(mappings, name, parent, typ, null);
    }

    /** The parent type and the mask are not needed to read a record. */
    public FeldDeskriptor(Hashtable<?, ?> mappings, String name, FeldDeskriptor parent, int typ, String maske) {
        this.mappings = mappings;
        this.name = name;
        this.typ = typ;
    }

    public String getFeldNameTB() {
        Object mapped = mappings == null ? null : mappings.get(name);
        return mapped != null ? mapped.toString() : name;
    }

    public int getTyp() {
        return typ;
    }
}
