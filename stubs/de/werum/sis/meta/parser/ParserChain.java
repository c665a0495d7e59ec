/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta.parser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** Offers a tag to its parsers in the order they were added; the first allowed one that can handle it gets it. */
public class ParserChain {
    private final List<SubParser> parsers = new ArrayList<SubParser>();

    public ParserChain() {
    }

    public void addParser(SubParser parser) {
        parsers.add(parser);
    }

    public boolean startElement(String namespaceURI, String localName, String qName, Attributes atts)
            throws SAXException {
        for (SubParser parser : parsers) {
            if (parser.isAllowed() && parser.canHandleOpenTag(namespaceURI, localName)) {
                parser.startElement(namespaceURI, localName, qName, atts);
                return true;
            }
        }
        return false;
    }

    public boolean endElement(String namespaceURI, String localName, String qName) throws SAXException {
        for (SubParser parser : parsers) {
            if (parser.isAllowed() && parser.canHandleClosedTag(namespaceURI, localName)) {
                parser.endElement(namespaceURI, localName, qName);
                return true;
            }
        }
        return false;
    }
}
