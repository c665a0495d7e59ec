/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta.parser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import de.werum.sis.common.AbstractMessage;
import de.werum.sis.meta.MetaElementInterface;

/**
 * Drives one parse: feeds the SAX events of a document to the root parser, keeps the shared text
 * buffer, resolves the references afterwards and collects reported errors.
 */
public class MainParser implements SuperParser {
    private final StringBuffer charData = new StringBuffer();
    private final List<AbstractMessage> errors = new ArrayList<AbstractMessage>();
    private ParserContextInterface context;
    private ResolverInterface resolver;

    public MainParser() {
    }

    public void setParserContext(ParserContextInterface context) {
        this.context = context;
    }

    public void setResolver(ResolverInterface resolver) {
        this.resolver = resolver;
    }

    public MetaElementInterface perform(Reader reader, final SubParser rootParser)
            throws SAXException, IOException, ResolveException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        DefaultHandler handler = new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes atts)
                    throws SAXException {
                if (!rootParser.canHandleOpenTag(uri, localName)) {
                    throw MetaParseException.unknownTagException(localName);
                }
                rootParser.startElement(uri, localName, qName, atts);
            }

            @Override
            public void endElement(String uri, String localName, String qName) throws SAXException {
                if (!rootParser.canHandleClosedTag(uri, localName)) {
                    throw MetaParseException.unknownClosingTagException(localName);
                }
                rootParser.endElement(uri, localName, qName);
                charData.setLength(0);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                charData.append(ch, start, length);
            }
        };
        try {
            factory.newSAXParser().parse(new InputSource(reader), handler);
        } catch (ParserConfigurationException e) {
            throw new MetaParseException(e.getMessage(), e);
        }
        if (resolver != null && rootParser.object() != null) {
            resolver.doResolve(rootParser.object());
        }
        return rootParser.object();
    }

    /** Throws one exception listing every error reported during the parse. */
    public void checkForErrors() throws MetaParseException {
        if (!errors.isEmpty()) {
            StringBuilder message = new StringBuilder();
            for (AbstractMessage error : errors) {
                message.append(error).append('\n');
            }
            throw new MetaParseException(message.toString().trim());
        }
    }

    public StringBuffer charData() {
        return charData;
    }

    public void notifyObjectAvailable(SubParser aParser) {
    }

    public String parentElement() {
        return null;
    }

    public void error(AbstractMessage errorMessage) {
        errors.add(errorMessage);
    }

    public ParserContextInterface getParserKontext() {
        return context;
    }
}
