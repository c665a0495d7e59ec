/*
 * Builds one MetaSDFMetabeschreibung from a DatML-SDFmeta element during SAX parsing. Opening the
 * root element creates the object, hands it to the properties and object-context parsers, gives
 * the context parser a receiver and then enables this parser. Wrapper elements only get a
 * namespace check; every other tag goes to a chain of eight sub-parsers, and a tag that none of
 * them accepts is an error. As their super parser, this class forwards character data, the parent
 * element and errors to its own super parser. It merges each finished sub-parser result into the
 * object through notifyObjectAvailable.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.generated.MetaSDFDokumenterzeuger;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaMerkmalsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetabeschreibung;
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
 * Parser für ein DatML-SDFmeta-Element.
 * 
 * <pre>
 *   &lt;DatML-SDFmeta ...&gt; =
 *    [&lt;inputMetadataModel&gt;...&lt;/inputMetadataModel&gt;]
 *    &lt;outputMetadataModel&gt;...&lt;/outputMetadataModel&gt;
 *    &lt;metadata&gt;...&lt;/metadata&gt;
 *    ...
 *  &lt;/DatML-SDFmeta&gt;
 * </pre>
 * 
 */
public class DatMLSDFMetaParser extends SubParser implements SuperParser {

	/**
	 * The sub-parsers are reached through this chain, and the constructor adds them in the order
	 * below.
	 */
	private ParserChain parserChain;

	private PropertiesParser propertiesParser;
	private ObjectContextParser objectContextParser;
	private ContextParser contextParser;
	private MetadataItemParser metadataItemParser;
	private MetadataGroupParser metadataGroupParser;
	private DocumentMetadataGroupParser documentMetadataGroupParser;
	private MessageMetadataGroupParser messageMetadataGroupParser;
	private DocumentBuilderParser documentBuilderParser;

	/**
	 * The result object is null until the opening DatML-SDFmeta. A new one is created for each
	 * root element, and notifyObjectAvailable and the context receiver require it to be set.
	 */
	private MetaSDFMetabeschreibung metabeschreibung;

	public DatMLSDFMetaParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);

		parserChain = new ParserChain();

		propertiesParser = new PropertiesParser(this, resolver);
		parserChain.addParser(propertiesParser);

		objectContextParser = new ObjectContextParser(this, resolver);
		parserChain.addParser(objectContextParser);

		contextParser = new ContextParser(this, resolver);
		parserChain.addParser(contextParser);

		metadataItemParser = new MetadataItemParser(this, resolver);
		parserChain.addParser(metadataItemParser);

		metadataGroupParser = new MetadataGroupParser(this, resolver);
		parserChain.addParser(metadataGroupParser);

		documentMetadataGroupParser = new DocumentMetadataGroupParser(this, resolver);
		parserChain.addParser(documentMetadataGroupParser);

		messageMetadataGroupParser = new MessageMetadataGroupParser(this, resolver);
		parserChain.addParser(messageMetadataGroupParser);

		documentBuilderParser = new DocumentBuilderParser(this, resolver);
		parserChain.addParser(documentBuilderParser);

		metabeschreibung = null;
	}

	/*
	 * Interface SubParser
	 */

	/**
	 * @param namespaceURI
	 * @param tag
	 * @return <code>true</code>, Tag beim SAX-Parsen behandelt
	 */
	public boolean canHandleOpenTag(String namespaceURI, String tag) {
		// The root tag is claimed even while disabled, because it is the tag that enables this
		// parser.
		if ("DatML-SDFmeta".equalsIgnoreCase(tag)) {
			return true;
		} else {
			return isEnabled();
		}
	}

	/**
	 * @param namespaceURI
	 * @param tag
	 * @return <code>true</code>, Endtag beim SAX-Parsen behandelt
	 */
	public boolean canHandleClosedTag(String namespaceURI, String tag) {
		return isEnabled();
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if ("DatML-SDFmeta".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);

			// Enable
			metabeschreibung = new MetaSDFMetabeschreibung();
			// The properties and object-context parsers get the new object directly; from the
			// properties parser only the creation date is copied later, in notifyObjectAvailable.
			propertiesParser.setWelmetiaObjekt(metabeschreibung);
			objectContextParser.setWelmetiaObjekt(metabeschreibung);

			// A fresh receiver is created for each root element. Being an inner class, it writes
			// to whichever metabeschreibung this parser holds when a value arrives.
			contextParser.setContextDataReceiver(this.new ContextDataReceiverAdapter());

			enable();

		} else if ("inputMetadataModel".equalsIgnoreCase(localName)) {

			// Wird zur Zeit nicht beachtet
			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);

		} else if ("metadata".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);

		} else if ("outputMetadataModel".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);

		} else {

			// Tags not handled here are offered to the chain; false means that no sub-parser took
			// the tag.
			if (!parserChain.startElement(namespaceURI, localName, qName, atts)) {

				// Error
				throw MetaParseException.unknownTagException(localName);
			}
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ("DatML-SDFmeta".equalsIgnoreCase(localName)) {

			// Disable and notify
			disableAndNotify();

		} else if ("inputMetadataModel".equalsIgnoreCase(localName)) {

		} else if ("metadata".equalsIgnoreCase(localName)) {

		} else if ("outputMetadataModel".equalsIgnoreCase(localName)) {

		} else {

			// Closing wrapper tags need no action; every other closing tag goes through the chain,
			// which must accept it as well.
			if (!parserChain.endElement(namespaceURI, localName, qName)) {

				// Error
				throw MetaParseException.unknownClosingTagException(localName);
			}
		}
	}

	@Override
	public MetaElementInterface object() {

		// Returns the object being filled; it is complete only after the closing root has called
		// disableAndNotify.
		return metabeschreibung;
	}

	@Override
	public StringBuffer charData() {

		// The sub-parsers read the same character buffer as the outer parser, because this call
		// forwards to it.
		return superParser().charData();
	}

	public void notifyObjectStarted(SubParser aParser) {

		// Aktuell nicht behandelt
	}

	public void notifyObjectAvailable(SubParser aParser) {

		// The sender is identified by reference. Items, groups and document builders are appended,
		// and the two output groups are assigned through setters. Notifications from the
		// object-context parser, the context parser or any other sender change nothing here.
		if (aParser == propertiesParser) {

			metabeschreibung.setErstellZeitstempel(propertiesParser.getCreationDate());

		} else if (aParser == metadataItemParser) {

			metabeschreibung.addToMetaMerkmale((MetaSDFMetaMerkmal)aParser.object());

		} else if (aParser == metadataGroupParser) {

			metabeschreibung.addToMetaMerkmalsgruppen((MetaSDFMetaMerkmalsgruppe)aParser.object());

		} else if (aParser == documentMetadataGroupParser) {

			// Each cast must match the type of object the sending parser builds; otherwise a
			// ClassCastException is thrown.
			metabeschreibung.setDokumentAusgabegruppe((MetaSDFMetaAusgabegruppe)aParser.object());

		} else if (aParser == messageMetadataGroupParser) {

			metabeschreibung.setNachrichtAusgabegruppe((MetaSDFMetaAusgabegruppe)aParser.object());

		} else if (aParser == documentBuilderParser) {

			metabeschreibung.addToDokumenterzeuger((MetaSDFDokumenterzeuger)aParser.object());
		}
	}

	@Override
	public String parentElement() {

		// The parent element and errors are passed on unchanged, so the sub-parsers see the
		// context of the outer parser.
		return superParser().parentElement();
	}

	@Override
	public void error(AbstractMessage errorMessage) {

		superParser().error(errorMessage);
	}

	/*
	 * Interne Klasse als Empfänger für Daten des Parsers contextParser
	 */
	private class ContextDataReceiverAdapter implements ContextParser.ContextDataReceiver {

		/**
		 * Of all the context values, only the procedure code is kept. Every other setter discards
		 * its argument, and the validity type is reported as 0.
		 */
		@Override
		public short getGueltigkeitTyp() {

			return 0;
		}

		@Override
		public void setAnzeigeName(String anzeigeName) {
		}

		@Override
		public void setBerichtseinheit(String berichtseinheit) {
		}

		@Override
		public void setBerichtsgebiet(String berichtsgebiet) {
		}

		@Override
		public void setBeschreibung(String beschreibung) {
		}

		@Override
		public void setErhebungsID(String erhebungsID) {
		}

		@Override
		public void setEvasNummer(String evasNummer) {
		}

		@Override
		public void setGueltigAb(String gueltigAb) {
		}

		@Override
		public void setGueltigBis(String gueltigBis) {
		}

		@Override
		public void setGueltigkeitTyp(short gueltigkeitTyp) {
		}

		@Override
		public void setName(String name) {
		}

		@Override
		public void setPeriodizitaetTyp(short periodizitaetTyp) {
		}

		@Override
		public void setPeriodizitaetWert(String periodizitaetWert) {
		}

		@Override
		public void setProzedurCode(String prozedurCode) {
			// This writes to the current metabeschreibung, so the context parser must report after
			// the opening root has created it.
			metabeschreibung.setProzedurCode(prozedurCode);
		}

		@Override
		public void setTextGesetzesGrundlage(String textGesetzesGrundlage) {
		}

		@Override
		public void setTextGesetzesGrundlageEU(String textGesetzesGrundlageEU) {
		}

		@Override
		public void setUrlGesetzesGrundlage(String urlGesetzesGrundlage) {
		}

		@Override
		public void setUrlGesetzesGrundlageEU(String urlGesetzesGrundlageEU) {
		}

		@Override
		public void setVersion(String version) {
		}
	}
}
