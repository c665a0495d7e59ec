package de.welmetia.sdf.generator.parser;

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
 * Parser fuer das Element <code>survey</code>; reicht die Erhebungsdaten an den Kontext-Empfaenger weiter.
 */
public class SurveyParser extends SubParser implements SuperParser {

    /** Die Parserkette */
    private ParserChain parserChain;

    /** Parser fuer die Referenzperiode */
    private ReferencePeriodParser referencePeriodParser;

    /** Parser fuer das Referenzgebiet */
    private ReferenceAreaParser referenceAreaParser;

    /** Parser fuer die Erhebungseinheit */
    private ObservationUnitParser observationUnitParser;

    /** Parser fuer die Periodizitaet der Erhebung */
    private PeriodicityParser periodicityParser;

    /** Parser fuer die Rechtsgrundlagen */
    private LegalBasisParser legalBasisParser;

    /** Empfaenger des Kontexts, in dem sich die Erhebung befindet */
    private ContextParser.ContextDataReceiver contextDataReceiver;

    /**
     * Der Konstruktor des SurveyParsers
     *
     * @param parent  Der uebergeordnete Parser
     * @param resolver Der Resolver
     */
    public SurveyParser(SuperParser parent, ResolverInterface resolver) {
        super(parent, resolver);

        // Child elements not handled by this parser are offered to these parsers in the order they
        // are added.
        parserChain = new ParserChain();

        // Kindelement Referenzperiode
        referencePeriodParser = new ReferencePeriodParser(this, resolver);
        parserChain.addParser(referencePeriodParser);

        // Kindelement Referenzgebiet
        referenceAreaParser = new ReferenceAreaParser(this, resolver);
        parserChain.addParser(referenceAreaParser);

        // Kindelement Erhebungseinheit
        observationUnitParser = new ObservationUnitParser(this, resolver);
        parserChain.addParser(observationUnitParser);

        // Kindelement Periodizitaet
        periodicityParser = new PeriodicityParser(this, resolver);
        parserChain.addParser(periodicityParser);

        // Kindelement Rechtsgrundlage
        legalBasisParser = new LegalBasisParser(this, resolver);
        parserChain.addParser(legalBasisParser);

        // Context data receiver
        contextDataReceiver = null;
    }

    /**
     * Setzt den Empfaenger des Erhebungskontexts
     * 
     * @param contextDataReceiver
     *            Empfaenger des Erhebungskontexts
     */
    public void setContextDataReceiver(ContextParser.ContextDataReceiver contextDataReceiver) {
        // The receiver must be set before parsing, because handleTag and the child parsers use it
        // without a null check; it is handed to every child parser.
        this.contextDataReceiver = contextDataReceiver;
        referencePeriodParser.setContextDataReceiver(contextDataReceiver);
        referenceAreaParser.setContextDataReceiver(contextDataReceiver);
        observationUnitParser.setContextDataReceiver(contextDataReceiver);
        periodicityParser.setContextDataReceiver(contextDataReceiver);
        legalBasisParser.setContextDataReceiver(contextDataReceiver);
    }

    /**
     * Behandelt Tags mit Element-Content
     * 
     * @param namespaceURI
     *            namespaceURI des aktuellen Tags
     * @param localName
     *            localName des aktuellen Tags
     * @param qName
     *            qName des aktuellen Tags
     * @return <code>true</code>, wenn das Tag behandelt wurde
     */
    private boolean handleTag(String namespaceURI, String localName, String qName) {

        boolean handled = true;
        // The character data is read when the end tag arrives and is trimmed; name, label and
        // description also pass through removeWhitespaces, but the other values are only trimmed.
        String chars = superParser().charData().toString().trim();

        // surveyID
        if ("surveyID".equalsIgnoreCase(localName)) {
            contextDataReceiver.setErhebungsID(chars);
        }

        // verwaltungsinterne Erhebungsnummer
        else if ("foreignSurveyID".equalsIgnoreCase(localName)) {
            contextDataReceiver.setEvasNummer(chars);
        }

        // surveyName
        else if ("surveyName".equalsIgnoreCase(localName)) {
            contextDataReceiver.setName(ParserUtil.removeWhitespaces(chars));
        }

        // surveyLabel
        else if ("surveyLabel".equalsIgnoreCase(localName)) {
            contextDataReceiver.setAnzeigeName(ParserUtil.removeWhitespaces(chars));
        }

        // surveyVersion
        else if ("surveyVersion".equalsIgnoreCase(localName)) {
            contextDataReceiver.setVersion(chars);
        }

        // surveyDescription
        else if ("surveyDescription".equalsIgnoreCase(localName)) {
            contextDataReceiver.setBeschreibung(ParserUtil.removeWhitespaces(chars));
        }

        // surveyProcedureCode
        else if ("surveyProcedureCode".equalsIgnoreCase(localName)) {
            contextDataReceiver.setProzedurCode(chars);
        }

        else {
            // Returning false lets endElement pass the tag on to the parser chain.
            handled = false;
        }

        return handled;
    }

    /**
     * SurveyParser interessiert sich nur fuer das Element <code>survey</code>.
     * 
     * @param namespaceURI
     *            namespaceURI des aktuellen Tags
     * @param tag
     *            localName des aktuellen Tags
     */
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        // Only survey activates the parser; after that, every opening tag is accepted until survey
        // closes.
        if ("survey".equalsIgnoreCase(tag)) {
            return true;
        }
        return isEnabled();
    }

    /**
     * Nur die Tags mit Element-Content sind von Interesse.
     */
    public boolean canHandleClosedTag(String namespaceURI, String tag) {
        return isEnabled();
    }

    /**
     * Der SurveyParser startet das Element <code>survey</code>.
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

        // survey
        if ("survey".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            // This parser's own content tags are matched before the chain, so child parsers never
            // see them.
            this.enable();
        }

        // Tags mit Element-Content
        else if ("surveyID".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        else if ("foreignSurveyID".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        else if ("surveyName".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        else if ("surveyLabel".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        else if ("surveyVersion".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        else if ("surveyDescription".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        else if ("surveyProcedureCode".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        else if (!parserChain.startElement(namespaceURI, localName, qName, atts)) {
            // A tag fails only after neither this parser nor any parser in the chain accepted it.
            throw MetaParseException.unknownTagException(localName);
        }
    }

    /**
     * Der SurveyParser schliesst das Element <code>survey</code>.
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

        // survey-Tag
        if ("survey".equalsIgnoreCase(localName)) {
            // Only disable, not notify, because object() is always null and the data goes to the
            // receiver instead.
            this.disable();
        }

        // Element-Content-Tags
        else if (!handleTag(namespaceURI, localName, qName)) {
            // Closing tags not handled here go to the chain; if no parser accepts them, parsing
            // fails.
            if (!parserChain.endElement(namespaceURI, localName, qName)) {
                throw MetaParseException.unknownClosingTagException(localName);
            }
        }
    }

    /**
     * Der Parser erzeugt kein eigenes Objekt.
     *
     * @return immer <code>null</code>
     */
    @Override
    public MetaElementInterface object() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StringBuffer charData() {
        // Delegating to the parent means this parser and its children share the parent's character
        // buffer.
        return superParser().charData();
    }

    /**
     * {@inheritDoc}
     */
    public void notifyObjectAvailable(SubParser aParser) {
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
        // Errors are passed upward so they are reported where the parent reports them.
        superParser().error(errorMessage);
    }
}
