/*
 * Collects condition definitions. Each closing targetNode creates one MetaCustomSDFBedingung,
 * registers its reference with the resolver and adds it to a list. When condition closes, the
 * name, strict or lazy type, notation code and any parsed PL specification are copied onto every
 * collected condition, and the super parser is notified. All per-condition state, including the
 * list, is reset at each opening condition tag, so getConditions must be read after the
 * notification and before the next condition starts.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.pleditor.generator.meta.MetaProgram;
import de.welmetia.pleditor.generator.parser.Helper;
import de.welmetia.sdf.generator.meta.MetaCustomSDFBedingung;
import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.Types;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.Reference;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConditionParser extends SubParser {
	/**
	 * Holds one entry per targetNode inside the current condition element and is cleared when the
	 * next condition opens.
	 */
	private Vector conditions;
	/**
	 * These current* fields collect values from attributes and notation text and are applied to
	 * the conditions only when condition closes.
	 */
	private String currentName;
	private String currentNotationClass;
	private boolean currentFalseProcessingStrict;
	private String currentCode;
	private MetaProgram currentSpecification;

	public ConditionParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);
		conditions = new Vector();
		currentName = null;
		currentFalseProcessingStrict = false;
		currentNotationClass = null;
		currentCode = null;
		currentSpecification = null;
	}
	
	public Iterator getConditions() {
		return conditions.iterator();
	}

	/**
	 * false-processing is turned into a boolean by TypesParser. The notation class is decoded
	 * through SDFTags.dekodiereXMLName only when the attribute is present.
	 */
	private void handleAttributes(String uri, String localName, String name, Attributes atts) {
		if ("condition".equalsIgnoreCase(localName)) {
			currentName = atts.getValue("name");
			currentFalseProcessingStrict = TypesParser.parseFalseProcessingStrict(atts.getValue("false-processing"));
		} else if ("notation".equalsIgnoreCase(localName)) {
			currentNotationClass = atts.getValue("class");
			if (currentNotationClass != null) {
				currentNotationClass = SDFTags.dekodiereXMLName(currentNotationClass);
			}
		}
	}

	private boolean handleTag(String uri, String localName, String name) throws SAXException {
		boolean rc = true;
		String chars = superParser().charData().toString().trim();

		if ("description".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("annotation".equalsIgnoreCase(localName)) {
			// nichts zu tun
		} else if ("notation".equalsIgnoreCase(localName)) {
			currentCode = chars;
			// Only notation class "PL", compared case-insensitively, gets compiled. For example,
			// the text "x > 0" becomes "RUECKGABE x > 0" before Helper builds a MetaProgram. Any
			// exception during that step is wrapped in a MetaParseException.
			if (currentNotationClass != null && currentNotationClass.equalsIgnoreCase("PL")) {
				try {
					String spec = "RUECKGABE " + chars;
					currentSpecification = Helper.metaStructureFor(spec);
				} catch(Exception e) {
					throw new MetaParseException("Fehler in der Spezifikation.", e);
				}
			}
		} else if ("targetNode".equalsIgnoreCase(localName)) {
			// Each targetNode produces its own condition, so three targetNodes yield three
			// conditions that later share the same name, type and code.
			MetaCustomSDFBedingung condition = new MetaCustomSDFBedingung();
			condition.setReference(chars);
			// The reference is resolved later by the resolver under the field name
			// "REFERENCE_FIELD", using the element text as the key.
			resolver().registerForResolve(new Reference(condition, "REFERENCE_FIELD", chars));
			conditions.add(condition);
		} else {
			rc = false;
		}

		return rc;
	}

	public boolean canHandleOpenTag(String uri, String localName) {
		if ("condition".equalsIgnoreCase(localName)) {
			return true;
		} else {
			return isEnabled();
		}
	}

	public boolean canHandleClosedTag(String uri, String localName) {
		return isEnabled();
	}

	public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
		if ("condition".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
			// This reset keeps values from a previous condition element from leaking into the new
			// one.
			currentName = null;
			currentFalseProcessingStrict = false;
			currentNotationClass = null;
			currentCode = null;
			currentSpecification = null;
			conditions.clear();
			enable();
		} else if ("description".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("annotation".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("notation".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else if ("targetNode".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(uri);
		} else {
			throw MetaParseException.unknownTagException(localName);
		}
		handleAttributes(uri, localName, name, atts);
	}

	public void endElement(String uri, String localName, String name) throws SAXException {
		if ("condition".equalsIgnoreCase(localName)) {
			// The copying is done at close time because notation may appear before or after the
			// targetNode elements. A null name, code or specification leaves that property of the
			// condition untouched, whereas the condition type is always set, to lazy unless false
			// processing is strict.
			for (int i = 0; i < conditions.size(); i++) {
				MetaCustomSDFBedingung condition = (MetaCustomSDFBedingung) conditions.get(i);
				if (currentName != null) {
					condition.setName(currentName);
				}
				// Strict false processing gives a strict condition; otherwise a lazy one.
				if (currentFalseProcessingStrict) {
					condition.setBedingungsTyp(Types.CONDITION_TYPE_STRICT_CONDITION);
				} else {
					condition.setBedingungsTyp(Types.CONDITION_TYPE_LAZY_CONDITION);
				}
				if (currentCode != null) {
					condition.setBedingung(currentCode);
				}
				if (currentSpecification != null) {
					condition.setSpecification(currentSpecification);
				}
			}
			// After this point the filled list stays available through getConditions until the
			// next opening condition tag clears it.
			disableAndNotify();
		} else {
			if (!handleTag(uri, localName, name)) {
				throw MetaParseException.unknownClosingTagException(localName);
			}
		}
	}

	/**
	 * Returns null because this parser delivers its results only through getConditions.
	 */
	public MetaElementInterface object() {
		return null;
	}
}
