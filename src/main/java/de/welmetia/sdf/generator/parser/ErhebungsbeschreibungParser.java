/*
 * Builds one MetaErhebungsbeschreibung from a DatML-SDF element by streaming SAX events through a
 * chain of child parsers. The constructor creates each child parser with this class as its super
 * parser, so finished children report back through notifyObjectAvailable. There, the results are
 * filed into the shared erhebungsbeschreibung field. The root start tag creates that object, hands
 * it to the properties and object-context parsers and to a context receiver, then enables this
 * parser. Every other start or end tag either is one of three wrapper elements or is forwarded to
 * the chain. While an Auspraegungsgruppe is open, the properties and object-context parsers are
 * switched off.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabesatz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe;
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
 * Parser für die Erbehungsbeschreibung (DatML-SDF)
 * 
 */
public class ErhebungsbeschreibungParser extends SubParser implements
		SuperParser {

	/** Parserkette der Klasse */
	private ParserChain parserChain = null;

	/** Properties-Parser */
	private PropertiesParser propertiesParser = null;

	/** Kontextobjekt-Parser */
	private ObjectContextParser objectContextParser = null;

	/** Context-Parser */
	private ContextParser contextParser = null;

	/** Merkmal-Parser */
	private SDFMerkmalParser merkmalParser = null;

	/** Merkmalsgruppen-Parser */
	private SDFMerkmalsgruppeParser merkmalsgruppeParser = null;

	/** Ausgabesatz-Parser */
	private SDFAusgabesatzParser ausgabesatzParser = null;

	/** Auspraegungsgruppen-Parser */
	private AuspraegungsgruppeParser auspraegungsgruppeParser = null;

	/** Erhebungsbeschreibung */
	private MetaErhebungsbeschreibung erhebungsbeschreibung = null;

	/**
	 * Konstruktor.
	 * 
	 * @param superParser
	 *            der Superparser
	 * @param resolver
	 *            der Resolver
	 */
	public ErhebungsbeschreibungParser(SuperParser superParser, ResolverInterface resolver) {
		// The superclass keeps the super parser and resolver; charData, parentElement and error
		// below forward to that super parser.
		super(superParser, resolver);

		// Each child receives this as its super parser, which is why their character data requests
		// and object notifications arrive at this class.
		parserChain = new ParserChain();
		propertiesParser = new PropertiesParser(this,resolver);
		parserChain.addParser(propertiesParser);
		objectContextParser = new ObjectContextParser(this,resolver);
		parserChain.addParser(objectContextParser);
		contextParser = new ContextParser(this,resolver);
		parserChain.addParser(contextParser);
		merkmalParser = new SDFMerkmalParser(this,resolver);
		parserChain.addParser(merkmalParser);
		merkmalsgruppeParser = new SDFMerkmalsgruppeParser(this,resolver);
		parserChain.addParser(merkmalsgruppeParser);
		ausgabesatzParser = new SDFAusgabesatzParser(this,resolver);
		parserChain.addParser(ausgabesatzParser);
		auspraegungsgruppeParser = new AuspraegungsgruppeParser(this,resolver);
		parserChain.addParser(auspraegungsgruppeParser);

		// The object exists only after a DatML-SDF start tag; until then object() returns null and
		// notifyObjectAvailable would fail on it.
		erhebungsbeschreibung = null;
	}

	/**
	 * The root tag is accepted at any time so parsing can begin; every other tag is accepted only
	 * between the root's start and end, while enabled.
	 */
	public boolean canHandleOpenTag(String namespaceURI,String localName) {
		if("DatML-SDF".equalsIgnoreCase(localName)) {
			return true;
		}
		return isEnabled();
	}

	/**
	 * The root's own end tag is still accepted, because disabling happens only inside endElement.
	 */
	public boolean canHandleClosedTag(String namespaceURI,String localName) {
		return isEnabled();
	}

	public void startElement(String namespaceURI, String localName, String tagname, Attributes atts) throws SAXException {
		// The namespace is checked before the object is created, so a root tag in the wrong
		// namespace leaves no half-built object behind.
		if("DatML-SDF".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);

			// Each root tag starts a fresh object; an earlier one held in the field is replaced.
			erhebungsbeschreibung = new MetaErhebungsbeschreibung();

			// Both parsers write directly into this object, so they must be pointed at it before
			// the chain forwards any child tag to them.
			propertiesParser.setWelmetiaObjekt(erhebungsbeschreibung);
			objectContextParser.setWelmetiaObjekt(erhebungsbeschreibung);
			// The adapter reads the outer field on every call, so context values always land in
			// the object that is current at that moment.
			contextParser.setContextDataReceiver(new ContextDataReceiverAdapter());
			enable();
		} else if("inputDataModel".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);
		} else if("variables".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);
		} else if("referenceData".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);
		} else if(!parserChain.startElement(namespaceURI,localName,tagname,atts)) {
			// The wrapper tags only have their namespace checked; their content reaches the chain
			// as separate events. A tag that no chain member accepts, for example an unknown
			// element, aborts the parse.
			throw MetaParseException.unknownTagException(localName);
		}
	}

	public void endElement(String namespaceURI, String localName, String tagname) throws SAXException {
		if("DatML-SDF".equalsIgnoreCase(localName)) {
			// After this, canHandleOpenTag accepts only a new root tag and canHandleClosedTag
			// accepts nothing.
			disableAndNotify();
		} else if("inputDataModel".equalsIgnoreCase(localName)) {
		} else if("variables".equalsIgnoreCase(localName)) {
		} else if("referenceData".equalsIgnoreCase(localName)) {
		} else if(!parserChain.endElement(namespaceURI,localName,tagname)) {
			// Wrapper end tags need no work; any other end tag must be claimed by the chain or
			// parsing fails.
			throw MetaParseException.unknownClosingTagException(localName);
		}		
	}

	/**
	 * Liefert ein Objekt (hier: Erhebungsbeschreibung)
	 * 
	 * @see de.werum.sis.meta.parser.SubParser#object()
	 */
	public MetaElementInterface object() {
		// Null before the first root tag; after it, the object being filled or the finished one.
		return erhebungsbeschreibung;
	}

	/**
	 * Liefert PCDATA
	 * 
	 * @see de.werum.sis.meta.parser.SuperParser#charData()
	 */
	public StringBuffer charData() {
		// All children share the super parser's text buffer, so text they read was accumulated one
		// level up.
		return super.superParser().charData();
	}

	/**
	 * @see de.werum.sis.meta.parser.SuperParser#notifyObjectStarted(de.werum.sis.meta.parser.SubParser)
	 */
	public void notifyObjectStarted(SubParser aParser) {
		// The properties and object-context parsers are disallowed while an Auspraegungsgruppe is
		// parsed and re-allowed when it is reported finished. Both calls must stay paired, or
		// these parsers stay off for the rest of the description.
		if(aParser == auspraegungsgruppeParser) {
			propertiesParser.disallow();
			objectContextParser.disallow();
		}
	}

	/**
	 * @see de.werum.sis.meta.parser.SuperParser#notifyObjectAvailable(de.werum.sis.meta.parser.SubParser)
	 */
	public void notifyObjectAvailable(SubParser aParser) {
		// Dispatch is by parser identity. Reports from the object-context and context parsers are
		// ignored here, because those parsers already write into the object. Only the creation
		// date is copied from the properties parser.
		if(aParser == propertiesParser) {
			erhebungsbeschreibung.setErstellZeitstempel(propertiesParser.getCreationDate());
		} else if(aParser == merkmalParser) {
			// Merkmale and Merkmalsgruppen accumulate, one entry per finished child.
			erhebungsbeschreibung.addToMerkmale((MetaSDFMerkmal)aParser.object());
		} else if(aParser == merkmalsgruppeParser) {
			erhebungsbeschreibung.addToMerkmalsgruppen((MetaSDFMerkmalsgruppe)aParser.object());
		} else if(aParser == ausgabesatzParser) {
			// Only one Ausgabesatz is kept; a second one replaces the first.
			erhebungsbeschreibung.setAusgabesatz((MetaSDFAusgabesatz)aParser.object());
		} else if(aParser == auspraegungsgruppeParser) {
			erhebungsbeschreibung.addToAuspraegungsgruppen((MetaAuspraegungsgruppe)aParser.object());
			// Re-enables the two parsers that notifyObjectStarted switched off.
			propertiesParser.allow();
			objectContextParser.allow();
		}
	}

	public String parentElement() {
		// Parent element lookup is answered by the super parser, not by this level.
		return super.superParser().parentElement();
	}

	public void error(AbstractMessage errorMessage) {
		// Errors from children are passed upward unchanged.
		super.superParser().error(errorMessage);
	}

	/**
	 * ContextDataReceiver für ErhebungsbeschreibungParser.
	 */
	private class ContextDataReceiverAdapter implements ContextParser.ContextDataReceiver {

		/**
		 * Each method is a straight pass-through to the current erhebungsbeschreibung, so the
		 * context parser never needs to know the concrete meta type.
		 */
		public short getGueltigkeitTyp() {
			return erhebungsbeschreibung.getGueltigkeitTyp();
		}
		public void setAnzeigeName(String anzeigeName) {
			erhebungsbeschreibung.setAnzeigeName(anzeigeName);
		}
		public void setBerichtseinheit(String berichtseinheit) {
			erhebungsbeschreibung.setBerichtseinheit(berichtseinheit);
		}
		public void setBerichtsgebiet(String berichtsgebiet) {
			erhebungsbeschreibung.setBerichtsgebiet(berichtsgebiet);
		}
		public void setBeschreibung(String beschreibung) {
			erhebungsbeschreibung.setBeschreibung(beschreibung);
		}
		public void setErhebungsID(String erhebungsID) {
			erhebungsbeschreibung.setErhebungsID(erhebungsID);
		}
		public void setEvasNummer(String evasNummer) {
			erhebungsbeschreibung.setEvasNummer(evasNummer);
		}
		public void setGueltigAb(String gueltigAb) {
			erhebungsbeschreibung.setGueltigAb(gueltigAb);
		}
		public void setGueltigBis(String gueltigBis) {
			erhebungsbeschreibung.setGueltigBis(gueltigBis);
		}
		public void setGueltigkeitTyp(short gueltigkeitTyp) {
			erhebungsbeschreibung.setGueltigkeitTyp(gueltigkeitTyp);
		}
		public void setName(String name) {
			erhebungsbeschreibung.setName(name);
		}
		public void setPeriodizitaetTyp(short periodizitaetTyp) {
			erhebungsbeschreibung.setPeriodizitaetTyp(periodizitaetTyp);
		}
		public void setPeriodizitaetWert(String periodizitaetWert) {
			erhebungsbeschreibung.setPeriodizitaetWert(periodizitaetWert);
		}
		public void setProzedurCode(String prozedurCode) {
			erhebungsbeschreibung.setProzedurCode(prozedurCode);
		}
		public void setTextGesetzesGrundlage(String textGesetzesGrundlage) {
			erhebungsbeschreibung.setTextGesetzesGrundlage(textGesetzesGrundlage);
		}
		public void setTextGesetzesGrundlageEU(String textGesetzesGrundlageEU) {
			erhebungsbeschreibung.setTextGesetzesGrundlageEU(textGesetzesGrundlageEU);
		}
		public void setUrlGesetzesGrundlage(String urlGesetzesGrundlage) {
			erhebungsbeschreibung.setUrlGesetzesGrundlage(urlGesetzesGrundlage);
		}
		public void setUrlGesetzesGrundlageEU(String urlGesetzesGrundlageEU) {
			erhebungsbeschreibung.setUrlGesetzesGrundlageEU(urlGesetzesGrundlageEU);
		}
		public void setVersion(String version) {
			erhebungsbeschreibung.setVersion(version);
		}
	}
}
