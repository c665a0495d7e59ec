/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import de.werum.sis.meta.MetaElementInterface;

/**
 * A parser for one element and its content. It is enabled from its root start tag to its root end
 * tag; a parent may veto it with disallow().
 */
public abstract class SubParser {
    private final SuperParser superParser;
    private final ResolverInterface resolver;
    private boolean enabled = false;
    private boolean allowed = true;

    public SubParser(SuperParser superParser, ResolverInterface resolver) {
        this.superParser = superParser;
        this.resolver = resolver;
    }

    public abstract boolean canHandleOpenTag(String namespaceURI, String tag);

    public abstract boolean canHandleClosedTag(String namespaceURI, String tag);

    public abstract void startElement(String namespaceURI, String localName, String qName, Attributes atts)
            throws SAXException;

    public abstract void endElement(String namespaceURI, String localName, String qName) throws SAXException;

    public abstract MetaElementInterface object();

    public SuperParser superParser() {
        return superParser;
    }

    public ResolverInterface resolver() {
        return resolver;
    }

    /** Looked up along the super parsers at call time; the main parser holds it. */
    public ParserContextInterface getParserKontext() {
        return superParser.getParserKontext();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        enabled = true;
        superParser.notifyObjectStarted(this);
    }

    public void disable() {
        enabled = false;
    }

    public void disableAndNotify() {
        enabled = false;
        superParser.notifyObjectAvailable(this);
    }

    public void allow() {
        allowed = true;
    }

    public void disallow() {
        allowed = false;
    }

    boolean isAllowed() {
        return allowed;
    }
}
