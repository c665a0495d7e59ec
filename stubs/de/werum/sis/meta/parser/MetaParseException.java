/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta.parser;

import org.xml.sax.SAXException;

/** A parse error; the factories return, not throw, the exception. */
public class MetaParseException extends SAXException {
    public MetaParseException(String message) {
        super(message);
    }

    public MetaParseException(String message, Exception cause) {
        super(message, cause);
    }

    public static MetaParseException unknownTagException(String tag) {
        return new MetaParseException("Unbekanntes Element: " + tag);
    }

    public static MetaParseException unknownClosingTagException(String tag) {
        return new MetaParseException("Unbekanntes schliessendes Element: " + tag);
    }

    public static MetaParseException unknownNamespaceException(String namespaceURI) {
        return new MetaParseException("Unbekannter Namespace: " + namespaceURI);
    }
}
