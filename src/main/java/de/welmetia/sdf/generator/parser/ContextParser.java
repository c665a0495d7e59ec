/*
 * Handles the context element by passing every child element to a chain that holds only a
 * SurveyParser. The data receiver given through setContextDataReceiver is handed straight to that
 * survey parser. The context tag itself is namespace-checked and enables the parser. The
 * SuperParser methods forward to this parser's own super parser, except that child notifications
 * are dropped.
 */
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

public class ContextParser extends SubParser implements SuperParser {
	/**
	 * Callback interface through which survey metadata is passed out. Besides the setters it has
	 * one getter, getGueltigkeitTyp.
	 */
	public interface ContextDataReceiver {
		void setErhebungsID(String erhebungsID);

		void setEvasNummer(String evasNummer);

		void setName(String name);

		void setAnzeigeName(String anzeigeName);

		void setVersion(String version);

		void setBeschreibung(String beschreibung);

		void setProzedurCode(String prozedurCode);

		void setGueltigkeitTyp(short gueltigkeitTyp);

		void setGueltigAb(String gueltigAb);

		short getGueltigkeitTyp();

		void setGueltigBis(String gueltigBis);

		void setBerichtseinheit(String berichtseinheit);

		void setPeriodizitaetWert(String periodizitaetWert);

		void setPeriodizitaetTyp(short periodizitaetTyp);

		void setUrlGesetzesGrundlage(String urlGesetzesGrundlage);

		void setUrlGesetzesGrundlageEU(String urlGesetzesGrundlageEU);

		void setTextGesetzesGrundlage(String textGesetzesGrundlage);

		void setTextGesetzesGrundlageEU(String textGesetzesGrundlageEU);
		
		void setBerichtsgebiet(String berichtsgebiet);
	}

	/**
	 * The chain contains only surveyParser.
	 */
	private ParserChain parserChain;
	private SurveyParser surveyParser;

	public ContextParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);
		parserChain = new ParserChain();

		surveyParser = new SurveyParser(this, resolver);
		parserChain.addParser(surveyParser);
	}

	/**
	 * The receiver is only passed on, and this parser keeps no reference to it.
	 */
	public void setContextDataReceiver(ContextDataReceiver contextDataReceiver) {
		surveyParser.setContextDataReceiver(contextDataReceiver);
	}

	/**
	 * The name attribute is read, but its value is not kept.
	 */
	private void handleAttributes(String uri, String localName, String name, Attributes atts) {
		if ("context".equalsIgnoreCase(localName)) {
			atts.getValue("name");
		}
	}

	public boolean canHandleOpenTag(String uri, String localName) {
		if ("context".equalsIgnoreCase(localName)) {
			return true;
		} else {
			return isEnabled();
		}
	}

	public boolean canHandleClosedTag(String uri, String localName) {
		return isEnabled();
	}

	public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
		if ("context".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
			enable();
		} else if (!parserChain.startElement(uri, localName, name, atts)) {
			throw MetaParseException.unknownTagException(localName);
		}
		handleAttributes(uri, localName, name, atts);
	}

	public void endElement(String uri, String localName, String name) throws SAXException {
		if ("context".equalsIgnoreCase(localName)) {
			disable();
		} else {
			// Closing tags are handled the same way, and the chain's refusal raises
			// unknownClosingTagException.
			if (!parserChain.endElement(uri, localName, name)) {
				throw MetaParseException.unknownClosingTagException(localName);
			}
		}
	}

	/**
	 * Returns null because parsed data reaches callers through the ContextDataReceiver.
	 */
	public MetaElementInterface object() {
		return null;
	}

	/**
	 * Gives child parsers the outer parser's character buffer.
	 */
	public StringBuffer charData() {
		return superParser().charData();
	}

	/**
	 * Notifications from the survey parser are not passed further up.
	 */
	public void notifyObjectAvailable(SubParser aParser) {
		// an dieser Stelle müssen wir das ignorieren!
	}

	public String parentElement() {
		return superParser().parentElement();
	}

	public void error(AbstractMessage errorMessage) {
		superParser().error(errorMessage);
	}
}
