/*
 * Builds a MetaCustomSDFTemplateAusfuehrung from an execute element. The required executable
 * attribute names the program to run. That name is decoded and stored as the program name, passed
 * to the argument parser, and registered with the resolver as an "EXECUTABLE" local reference that
 * also carries the current Dokumenterzeuger. Child tags go to a chain holding only an
 * ArgumentParser, and each argument it finishes is added to the Ausfuehrung. setDokumenterzeuger
 * should be called before the execute tag, because registration captures the value at that moment.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateAusfuehrung;
import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.generated.MetaSDFDokumenterzeuger;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateArgument;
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
 * Parser für die Ausführung eines Meta-Programms für Berechnung
 * 
 */
public class ExecuteParser extends SubParser implements SuperParser {

	/** Parserkette der Klasse */
	private ParserChain parserChain = null;

	/** Argument-Parser */
	private ArgumentParser argumentParser = null;

	/** Ausführung */
	private MetaCustomSDFTemplateAusfuehrung ausfuehrung = null;

	/** Dokumenterzeuger */
	private MetaSDFDokumenterzeuger dokumenterzeuger = null;

	/**
	 * Konstruktor.
	 * 
	 * @param superParser
	 *            der Superparser
	 */
	public ExecuteParser(SuperParser superParser,ResolverInterface resolver) {
		super(superParser,resolver);

		parserChain = new ParserChain();
		argumentParser = new ArgumentParser(this,resolver);
		parserChain.addParser(argumentParser);

		// Both stay null until an execute tag starts and setDokumenterzeuger is called.
		ausfuehrung = null;
		dokumenterzeuger = null;
	}

	/**
	 * Setze Dokumenterzeuger
	 * 
	 * @param dokumenterzeuger
	 *            der Dokumenterzeuger
	 */
	public void setDokumenterzeuger(MetaSDFDokumenterzeuger dokumenterzeuger) {
		this.dokumenterzeuger = dokumenterzeuger;
		// The same Dokumenterzeuger is forwarded so the argument parser works against it as well.
		argumentParser.setDokumenterzeuger(dokumenterzeuger);
	}

	/**
	 * Behandelt Attribute
	 * 
	 * @param namespaceURI
	 *            namespaceURI
	 * @param localName
	 *            ElementName
	 * @param tagname
	 *            TagName
	 * @param atts
	 *            Attribute
	 * @throws SAXException 
	 */
	private void handleAttributes(String namespaceURI, String localName,
			String tagname,Attributes atts) throws SAXException {
		// Only the execute tag carries attributes handled here; for child tags this method does
		// nothing.
		if("execute".equalsIgnoreCase(localName)) {
			String executable = atts.getValue("executable");
			if(executable == null) {
				throw new MetaParseException(
						"Executable von execute nicht definiert!");
			}
			// The decoded name, not the raw attribute, is used for the program name, the argument
			// parser and the resolver reference.
			executable = SDFTags.dekodiereXMLName(executable);
			
			ausfuehrung.setProgrammName(executable);
			
			// The argument parser receives the executable id before any argument tag is forwarded
			// to it.
			argumentParser.setExecutableId(executable);

			// Auflösung für Lokalreferenz anmelden
			this.resolver().registerForResolve(
					new LocalReference(ausfuehrung,
							"EXECUTABLE",
							executable, dokumenterzeuger));
		}
	}

	public boolean canHandleOpenTag(String namespaceURI,String localName) {
		// The execute tag is accepted at any time; the tags inside it are accepted only while
		// enabled.
		if("execute".equalsIgnoreCase(localName)) {
			return true;
		}

		return isEnabled();
	}

	public boolean canHandleClosedTag(String namespaceURI,String localName) {
		return isEnabled();
	}

	public void startElement(String namespaceURI,String localName,String tagname,Attributes atts) throws SAXException {
		if("execute".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			
			// A new Ausfuehrung is created per execute tag, before handleAttributes writes the
			// program name into it.
			ausfuehrung = new MetaCustomSDFTemplateAusfuehrung();
			enable();
		} else {
			// Any other start tag must be claimed by the argument chain or parsing aborts.
			if(!parserChain.startElement(namespaceURI,localName,tagname,atts)) {
				throw MetaParseException.unknownTagException(localName);
			}
		}
		// Runs after the object exists, so the attribute values have somewhere to go.
		handleAttributes(namespaceURI,localName,tagname,atts);
	}

	public void endElement(String namespaceURI,String localName,String tagname) throws SAXException {
		if("execute".equalsIgnoreCase(localName)) {
			// Ends tag acceptance for this execute element.
			disableAndNotify();
		} else {
			if(!parserChain.endElement(namespaceURI,localName,tagname)) {
				throw MetaParseException.unknownClosingTagException(localName);
			}
		}
	}

	/**
	 * Liefert ein Objekt (hier: Ausführung)
	 * 
	 * @see de.werum.sis.meta.parser.SubParser#object()
	 */
	public MetaElementInterface object() {
		// Null until the first execute tag starts.
		return ausfuehrung;
	}

	/**
	 * Liefert PCDATA
	 * 
	 * @see de.werum.sis.meta.parser.SuperParser#charData()
	 */
	public StringBuffer charData() {
		// Argument parsers read text from the super parser's shared buffer through this call.
		return super.superParser().charData();
	}

	/**
	 * @see de.werum.sis.meta.parser.SuperParser#notifyObjectAvailable(de.werum.sis.meta.parser.SubParser)
	 */
	public void notifyObjectAvailable(SubParser aParser) {
		// Argument
		ausfuehrung.addToArgumente((MetaSDFTemplateArgument) aParser.object());
	}

	public String parentElement() {
		// Parent element lookup is answered by the super parser.
		return super.superParser().parentElement();
	}

	public void error(AbstractMessage errorMessage) {
		// Errors from the argument parser are passed upward unchanged.
		super.superParser().error(errorMessage);
	}
}
