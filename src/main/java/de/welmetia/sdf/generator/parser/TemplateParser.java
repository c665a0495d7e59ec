package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaTemplateAnweisung;
import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.generated.MetaSDFDokumenterzeuger;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplate;
import de.werum.sis.common.AbstractMessage;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ParserChain;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Praedikate: <code>id, for</code>
 */
public class TemplateParser extends SubParser implements SuperParser {

    /** Die Parserkette */
    private ParserChain parserChain;

    /** Parser fuer die Insert-Anweisung */
    private InsertParser insertParser;

    /** Parser fuer die Invoke-Anweisung */
    private InvokeParser invokeParser;

    /** Parser fuer die Execute-Anweisung */
    private ExecuteParser executeParser;

    /** Das aktuelle Template; <code>null</code> wenn kein Template geparst wird. */
    private MetaSDFTemplate template;

    /**
     * Der Konstruktor des TemplateParsers
     *
     * @param parent  Der uebergeordnete Parser
     * @param resolver Der Resolver
     */
    public TemplateParser(SuperParser parent, ResolverInterface resolver) {
        super(parent, resolver);

        // Children are added in the order insert, invoke, execute; only these three statement
        // elements are accepted inside a template.
        parserChain = new ParserChain();

        // Kindelement InsertParser
        insertParser = new InsertParser(this, resolver);
        parserChain.addParser(insertParser);

        // Kindelement InvokeParser
        invokeParser = new InvokeParser(this, resolver);
        parserChain.addParser(invokeParser);

        // Kindelement ExecuteParser
        executeParser = new ExecuteParser(this, resolver);
        parserChain.addParser(executeParser);

        // Template-Objekt
        template = null;
    }

    /**
     * Reicht den Dokumenterzeuger an den Execute- und den Invoke-Parser weiter
     * @param metaDokumenterzeuger der Dokumenterzeuger
     */
    public void setDokumenterzeuger(MetaSDFDokumenterzeuger metaDokumenterzeuger) {
        // Only the execute and invoke parsers receive the document generator; the insert parser
        // does not.
        executeParser.setDokumenterzeuger(metaDokumenterzeuger);
        invokeParser.setDokumenterzeuger(metaDokumenterzeuger);
    }

    /**
     * Behandelt die XML-Attribute
     * 
     * @param namespaceURI
     *            namespaceURI des aktuellen Tags
     * @param localName
     *            localName des aktuellen Tags
     * @param qName
     *            qName des aktuellen Tags
     * @param atts
     *            die XML-Attribute
     */
    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts) {
        // template
        if ("template".equalsIgnoreCase(localName)) {
            // id
            String id = atts.getValue("id");
            // Both id and for are decoded with dekodiereXMLName; an absent attribute leaves the
            // template field unset.
            if (id != null) {
                template.setId(SDFTags.dekodiereXMLName(id));
            }

            // for
            String forAttr = atts.getValue("for");
            if (forAttr != null) {
                template.setStruktur(SDFTags.dekodiereXMLName(forAttr));
            }
        }
    }

    /**
     * TemplateParser interessiert sich nur fuer das Element <code>template</code>.
     * 
     * @param namespaceURI
     *            namespaceURI des aktuellen Tags
     * @param tag
     *            localName des aktuellen Tags
     */
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        if ("template".equalsIgnoreCase(tag)) {
            return true;
        }
        return isEnabled();
    }

    /**
     * TemplateParser hat keine Element-Content-Tags.
     */
    public boolean canHandleClosedTag(String namespaceURI, String tag) {
        return isEnabled();
    }

    /**
     * Beim Aufruf dieser Methode ist der TemplateParser mit den zu verwendenen Kind-Parsern initialisiert.
     *
     * @param namespaceURI
     *            der Namespace der aktuellen Markup-Sprache
     * @param localName
     *            der Name des Markups
     * @param qName
     *            der qualifizierte Name des Markups
     * @param atts
     *            die XML-Attribute
     * @throws SAXException
     *             wenn ein ungueltiges Markup gefunden wurde.
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
            throws SAXException {

        // template-Tag
        if ("template".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            // Each opening template tag creates a new object and replaces the previous one, and it
            // must exist before handleAttributes runs below.
            this.template = new MetaSDFTemplate();
            this.enable();
        }

        // Tags mit Element-Content
        else if (!parserChain.startElement(namespaceURI, localName, qName, atts)) {
            // Child tags go through the chain; handleAttributes then runs for them too, but it
            // only acts on the template tag.
            throw MetaParseException.unknownTagException(localName);
        }

        // Attribute behandeln
        handleAttributes(namespaceURI, localName, qName, atts);
    }

    /**
     * Beim Schliessen des template-Tags wird der uebergeordnete Parser benachrichtigt.
     *
     * @param namespaceURI
     *            der Namespace der aktuellen Markup-Sprache
     * @param localName
     *            der Name des Markups
     * @param qName
     *            der qualifizierte Name des Markups
     * @throws SAXException
     *             wenn ungueltiges Markup gefunden wurde.
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

        // template-Tag
        if ("template".equalsIgnoreCase(localName)) {
            // The parent is notified so it can take the finished template from object() before the
            // next template tag replaces it.
            this.disableAndNotify();
        }

        // Tags mit Element-Content
        else if (!parserChain.endElement(namespaceURI, localName, qName)) {
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }

    /**
     * Liefert das Template, das der Parser geparst hat.
     *
     * @return das geparste Template
     */
    @Override
    public MetaElementInterface object() {
        // Returns null until the first template tag has been opened.
        return template;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StringBuffer charData() {
        return superParser().charData();
    }

    /**
     * {@inheritDoc}
     */
    public void notifyObjectAvailable(SubParser aParser) {
        // Statements are appended in the order the child parsers report them; every child object
        // is cast to MetaTemplateAnweisung.
        template.addToAnweisungen((MetaTemplateAnweisung) aParser.object());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String parentElement() {
        return superParser().parentElement();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(AbstractMessage errorMessage) {
        superParser().error(errorMessage);
    }
}
