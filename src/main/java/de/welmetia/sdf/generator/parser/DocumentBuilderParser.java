/*
 * Builds a MetaCustomSDFDokumenterzeuger from a documentBuilder element together with its
 * executables and templates sections. The class is both a sub-parser of its own super parser and
 * the super parser of an ExecutableParser and a TemplateParser, which are held in a ParserChain.
 * Tags it does not handle itself are offered to that chain. Opening documentBuilder creates the
 * Dokumenterzeuger, and handleAttributes then copies the required attributes into it. Finished
 * child objects arrive through notifyObjectAvailable and are added as programmes or templates;
 * character data, the parent element and errors are forwarded to the enclosing super parser.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFDokumenterzeuger;
import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplate;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateProgramm;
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
 * Parst ein &lt;documentBuilder&gt;-Element im SDF-Namespace.
 * Wandelt das Element auf einen MetaCustomSDFDokumenterzeuger ab.
 */
public class DocumentBuilderParser extends SubParser implements SuperParser {
  /**
   * Holds the two child parsers; start and end tags that this class does not match itself are
   * passed on to it.
   */
  private ParserChain parserChain = new ParserChain();
  // beinhaltet Parser für executables und templates
  private ExecutableParser executableParser;
  private TemplateParser templateParser;
  /**
   * Null until documentBuilder opens; attributes and every finished child object are stored in it.
   */
  private MetaCustomSDFDokumenterzeuger dokumenterzeuger;

  public DocumentBuilderParser(SuperParser superParser, ResolverInterface
      resolver) {
    super(superParser, resolver);
    // Each child parser gets this instance as its super parser, so its charData, parentElement and
    // notify calls come back here.
    executableParser = new ExecutableParser(this, resolver);
    parserChain.addParser(executableParser);
    templateParser = new TemplateParser(this, resolver);
    parserChain.addParser(templateParser);
    dokumenterzeuger = null;
  }

  /**
   * Bearbeitet die relevanten Attribute des documentBuilder- bzw.
   * templates-Elements und deren Inhalte.
   * 
   * @param namespaceURI
   *          Namespace des Elements
   * @param localName
   *          Name des zu öffnenden Elements, nur Bestandteil hinter dem
   *          Namespace-Präfix
   * @param qName
   *          Voll qualifizierter Name
   * @param atts
   *          Attribute des Elements mit deren Inhalten
   */
  private void handleAttributes(String namespaceURI, String localName,
      String qName, Attributes atts) throws SAXException {
    // This method runs for every start tag, but only documentBuilder and templates have attributes
    // read. All four documentBuilder attributes are mandatory and are checked in order, so if one
    // is missing, the setters for the earlier attributes have already run.
    if ("documentBuilder".equalsIgnoreCase(localName)) {
      String documentType = atts.getValue("document-type");
      if (documentType == null)
        throw new MetaParseException( 
        "DocumentType von documentBuilder nicht definiert!");
      dokumenterzeuger.setDokumentTyp(documentType);
      String version = atts.getValue("version");
      if (version == null)
        throw new MetaParseException( 
        "Version von documentBuilder nicht definiert!");
      dokumenterzeuger.setDokumentVersion(version);
      String encoding = atts.getValue("encoding");
      if (encoding == null)
        throw new MetaParseException( 
        "Encoding von documentBuilder nicht definiert!");
      dokumenterzeuger.setEncoding(encoding);
      String method = atts.getValue("method");
      if(method == null)
        throw new MetaParseException(
        "Method von documentBuilder nicht definiert!");
      dokumenterzeuger.setMethode(method);
    } else if ("templates".equalsIgnoreCase(localName)) {
      String startTemplate = atts.getValue("start-template");
      if (startTemplate == null)
        throw new MetaParseException( 
        "Start-Template von templates nicht definiert!");
      // The attribute is decoded with SDFTags.dekodiereXMLName, and the decoded value is used both
      // as the stored id and as the key for the later reference resolution.
      startTemplate = SDFTags.dekodiereXMLName(startTemplate);
      dokumenterzeuger.setStartTemplateId(startTemplate);
      // Referenz auf ein Element merken, welches noch nicht unbedingt
      // instanziiert sein muss.
      resolver().registerForResolve(
          new LocalReference(dokumenterzeuger, "TEMPLATE_BY_ID",
          startTemplate, dokumenterzeuger));
    }
  }

  public boolean canHandleOpenTag(String namespaceURI, String tag) {
    if ("documentBuilder".equalsIgnoreCase(tag))
      return true;

    return isEnabled();
  }

  public boolean canHandleClosedTag(String namespaceURI, String tag) {
    return isEnabled();
  }

  public void startElement(String namespaceURI, String localName, String qName,
      Attributes atts) throws SAXException {
    // Namespace ist immernoch SDF, also darf man hier NichtSDF nicht einfliessen lassen
    if ("documentBuilder".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSDF(namespaceURI);
    
      // Passed to templateParser before any child runs, so templates inside this builder are
      // attached to the current Dokumenterzeuger; executableParser is not given it.
      dokumenterzeuger = new MetaCustomSDFDokumenterzeuger();
      templateParser.setDokumenterzeuger(dokumenterzeuger);
      enable();
    } else if ("executables".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
    } else if ("templates".equalsIgnoreCase(localName)) {
      ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);    
    } else if (parserChain.startElement(namespaceURI, localName, qName, atts))
      ;
    else
      throw MetaParseException.unknownTagException(localName);
      
    // Runs after the branch above for every start tag, including tags handled by the chain. For
    // documentBuilder this happens after the object exists, so the setters never see null.
    handleAttributes(namespaceURI, localName, qName, atts);
  }

  public void endElement(String namespaceURI, String localName, String qName)
      throws SAXException {
    // Closing executables and templates needs no action, because their contents have already been
    // delivered one by one through notifyObjectAvailable.
    if ("documentBuilder".equalsIgnoreCase(localName))
      disableAndNotify();
    else if ("executables".equalsIgnoreCase(localName))
      ;
    else if ("templates".equalsIgnoreCase(localName))
      ;
    else if (parserChain.endElement(namespaceURI, localName, qName))
      ;
    else
      throw MetaParseException.unknownClosingTagException(localName);
  }
  
  @Override
  public MetaElementInterface object() {
    // Null before the first documentBuilder tag; afterwards it is the object built for the most
    // recent one.
    return dokumenterzeuger;
  }

  @Override
  public StringBuffer charData() {
    return superParser().charData();
  }

  public void notifyObjectStarted(SubParser aParser) {
    // Nothing.
  }

  public void notifyObjectAvailable(SubParser aParser) {
    // The target list is chosen by comparing object identity with the two child parsers; a
    // notification from any other parser is ignored.
    if (aParser == executableParser)
      dokumenterzeuger.addToProgramme(
          (MetaSDFTemplateProgramm) aParser.object());
    else if (aParser == templateParser)
      dokumenterzeuger.addToTemplates(
          (MetaSDFTemplate) aParser.object());
  }

  @Override
  public String parentElement() {
    return superParser().parentElement();
  }

  @Override
  public void error(AbstractMessage errorMessage) {
    superParser().error(errorMessage);
  }
}
