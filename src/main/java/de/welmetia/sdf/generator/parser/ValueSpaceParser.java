/*
 * Turns a valueSpace element, read through SAX callbacks, into the value range of the
 * MetaSDFMerkmal given by setMerkmal; setMerkmal must come first because most steps dereference
 * merkmal. Opening valueSpace resets the per-element state and enables the parser. Child tags only
 * get a namespace check when they open; when they close, handleTag stores their trimmed text. Each
 * closing enumElement, and the closing valueSpace, turns the stored value or bounds into text in
 * rangeSeries. Closing valueSpace then writes one result to the Merkmal and notifies the parent,
 * while nested Auspraegungsgruppen go through the chain and report back through
 * notifyObjectAvailable.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal;
import de.werum.sis.common.AbstractMessage;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ParserChain;
import de.werum.sis.meta.parser.Reference;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import java.text.NumberFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <b>Parser für den Wertebereich eines Merkmals</b><br>
 * <br>
 * Untergeordnete Auspraegungsgruppen werden an den AuspraegungsgruppeParser weitergegeben.
 */
public class ValueSpaceParser extends SubParser implements SuperParser {
	private ParserChain              parserChain = new ParserChain();
	private AuspraegungsgruppeParser auspraegungsgruppeParser;
	private MetaSDFMerkmal           merkmal;
	/**
	 * Comma-separated text of all enumerated values and ranges, created anew at each opening
	 * valueSpace; enumElement and addRangeIfExists rely on it already existing.
	 */
	private StringBuffer             rangeSeries;
	private String                   classificationReference;
	/**
	 * True only when a classificationReference has internal="no", because parseInternal treats
	 * every other value as internal; the reference name then comes from the element's text.
	 */
	private boolean                  externalClassificationReference;
	private String                   pattern;
	/**
	 * The value and the four bounds and step below hold the data of one enumElement and are
	 * cleared by each addRangeIfExists.
	 */
	private String                   value;
	private String                   minInclusiv;
	private String                   minExclusiv;
	private String                   maxInclusiv;
	private String                   maxExclusiv;
	private String                   step;

	
	/**
	 * Konstruktor.
	 * 
	 * @param superParser
	 * @param resolver
	 */
	public ValueSpaceParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);

		// Verarbeitet Auspraegungsgruppe von Merkmal
		auspraegungsgruppeParser = new AuspraegungsgruppeParser(this, resolver);
		parserChain.addParser(auspraegungsgruppeParser);

		merkmal = null;
		rangeSeries = null;
		classificationReference = null;
		externalClassificationReference = false;
		pattern = null;
		value = null;
		minInclusiv = null;
		minExclusiv = null;
		maxInclusiv = null;
		maxExclusiv = null;
		step = null;
	}


	/** Setter Merkmal.
	 * 
	 * @param merkmal
	 */
	public void setMerkmal(MetaSDFMerkmal merkmal) {
		this.merkmal = merkmal;
	}


	/**
	 * Runs for every start tag but only acts on classificationReference: an internal reference is
	 * named and registered here from attributes, while an external one only sets the flag and gets
	 * its name in handleTag.
	 */
	private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

		if ("classificationReference".equalsIgnoreCase(localName)) {
			String internalName;
			String versionName;
			
			String internal = atts.getValue("internal");
			if (internal == null) throw new MetaParseException(
					"Fuer die Referenz der Auspraegungsgruppe ist das Attribut internal nicht definiert!");

			if (TypesParser.parseInternal(internal)) {
				
				internalName = atts.getValue("classification-name");
				
				versionName = atts.getValue("classification-id");
				if (versionName == null) throw new MetaParseException(
						"Fuer die Referenz der Auspraegungsgruppe ist keine ID definiert!");
				versionName = SDFTags.dekodiereXMLName(versionName);
				
				// enthaelt die ID "____", wird sie als Name verwendet
				if (versionName.indexOf("____") > 0) {
					internalName = versionName;
				}
				
				if (internalName == null) throw new MetaParseException(
						"Fuer die Referenz der Auspraegungsgruppe ist kein Name definiert!");
				
				internalName = SDFTags.dekodiereXMLName(internalName);
				
				// The internal classification type marks an internal reference. endElement keeps
				// it unless a range list, an external reference or a pattern sets another type.
				merkmal.setWertTyp(Types.VALUE_SPACE_TYPE_INTERNAL_CLASSIFICATION);
				classificationReference = internalName;
				// Hands the name to the resolver so the real classification can be linked to the
				// Merkmal later.
				resolver().registerForResolve(new Reference(merkmal, "CLASSIFICATION", internalName));
				
			} else {
				externalClassificationReference = true;
			}
		}
	}


	/**
	 * Returns false for names it does not know, so endElement can offer them to the parser chain
	 * before failing.
	 */
	private boolean handleTag(String namespaceURI, String localName, String qName) throws SAXException {

		boolean handled = true;

		// Inhalt des Tags
		String chars = superParser().charData().toString().trim();

		if ("enumeration".equalsIgnoreCase(localName)) {
			// keine Verarbeitung, die Elemente werden einzeln uebernommen
			
		} else if ("enumElement".equalsIgnoreCase(localName)) {
			// The closing enumElement turns the values collected for this element into text.
			addRangeIfExists();
			
		} else if ("value".equalsIgnoreCase(localName)) {
			this.value = replaceDecimalCommaIfNessesary(chars);
		
		} else if ("minInclusive".equalsIgnoreCase(localName)) {
			this.minInclusiv = replaceDecimalCommaIfNessesary(chars);
		
		} else if ("minExclusive".equalsIgnoreCase(localName)) {
			this.minExclusiv = replaceDecimalCommaIfNessesary(chars);
		
		} else if ("maxInclusive".equalsIgnoreCase(localName)) {
			this.maxInclusiv = replaceDecimalCommaIfNessesary(chars);
		
		} else if ("maxExclusive".equalsIgnoreCase(localName)) {
			this.maxExclusiv = replaceDecimalCommaIfNessesary(chars);
		
		} else if ("increment".equalsIgnoreCase(localName)) {
			this.step = replaceDecimalCommaIfNessesary(chars);
			
		} else if ("classificationReference".equalsIgnoreCase(localName)) {
			// For an internal reference the name was already taken from the attributes, so the
			// text content is used only for an external one, and empty text aborts.
			if (externalClassificationReference) {
				if (chars == null || chars.length() == 0) throw new MetaParseException(
						"Fuer die Referenz der Auspraegungsgruppe ist keine ID definiert!");
				classificationReference = chars;
			}
			
		} else if ("pattern".equalsIgnoreCase(localName)) {
			pattern = chars;
		
		} else {
			handled = false;
		}

		return handled;
	}
	
	
	/**
	 * Commas become dots only for the four numeric types, so for a decimal Merkmal "1,5" becomes
	 * "1.5", while a string value keeps its commas.
	 */
	private String replaceDecimalCommaIfNessesary(String chars) {
		
		String charsReplaced;

		if ( (merkmal.getTyp() == Types.TYPE_DECIMAL  || 
			  merkmal.getTyp() == Types.TYPE_INTEGER  || 
			  merkmal.getTyp() == Types.TYPE_NON_NEGATIVE_INTEGER  || 
			  merkmal.getTyp() == Types.TYPE_POSITIVE_INTEGER) ) {
			
			charsReplaced = chars.replaceAll(",", ".");
			
		} else {
			charsReplaced = chars;
		}

		return charsReplaced;
	}
	
	
	/**
	 * A set value wins over bounds: a string type gives 'A', any other type gives the bare value,
	 * and an empty value gives LEER. Otherwise at least one non-empty bound is needed, and with
	 * neither a value nor a bound nothing is appended.
	 */
	private void addRangeIfExists() throws SAXException {
		
		if (value != null) {
			if (value.length() > 0) {
				if (merkmal.getTyp() == Types.TYPE_STRING) rangeSeries.append("'");
				rangeSeries.append(value);
				if (merkmal.getTyp() == Types.TYPE_STRING) rangeSeries.append("'");
			} else {
				rangeSeries.append("LEER");
			}
		} else if ((minInclusiv != null && minInclusiv.length() > 0) ||
				   (minExclusiv != null && minExclusiv.length() > 0) ||
				   (maxInclusiv != null && maxInclusiv.length() > 0) ||
				   (maxExclusiv != null && maxExclusiv.length() > 0)) {
			
			// Bereich mit Schrittweite
			if (step != null && step.length() > 0) {
				// With a step, the range is written as first values..last value: an integer
				// Merkmal with minInclusive 1, increment 2 and maxExclusive 10 gives "1, 3..8".
				try {
					// The US format with its default of at most three fraction digits keeps sums
					// readable: 0.1 plus 0.2 prints as 0.3, not 0.30000000000000004.
					NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
					
					double s = Double.parseDouble(step);
	
					if (minInclusiv != null && minInclusiv.length() > 0) {
						rangeSeries.append(minInclusiv);
						rangeSeries.append(", ");
						double a = Double.parseDouble(minInclusiv);
						if (merkmal.getTyp() == Types.TYPE_INTEGER) {
							rangeSeries.append((int)(a+s));
						} else {
							rangeSeries.append(numberFormat.format(a+s));
						}
					} else {
						// An exclusive lower bound starts one step above it and lists two values,
						// so minExclusive 0 with step 5 gives "5, 10".
						double a = Double.parseDouble(minExclusiv);
						if (merkmal.getTyp() == Types.TYPE_INTEGER) {
							rangeSeries.append((int)(a+s));
							rangeSeries.append(", ");
							rangeSeries.append((int)(a+s+s));
						} else {
							rangeSeries.append(numberFormat.format(a+s));
							rangeSeries.append(", ");
							rangeSeries.append(numberFormat.format(a+s+s));
						}
					}
					rangeSeries.append("..");
					if (maxInclusiv != null && maxInclusiv.length() > 0) {
						rangeSeries.append(maxInclusiv);
					} else {
						double b = Double.parseDouble(maxExclusiv);
						if (merkmal.getTyp() == Types.TYPE_INTEGER) {
							rangeSeries.append((int)(b-s));
						} else {
							rangeSeries.append(numberFormat.format(b-s));
						}
					}
				} catch (Exception e) {
					// Any failure while parsing the step or a bound as a double, such as step
					// "abc", is rethrown as a parse error.
					throw new MetaParseException ("Fehler bei der Interpretation der Schrittweite.", e);
				}
			
			// normale Standardbehandlung
			} else {
				// Without a step, each bound is marked + when inclusive and - when exclusive:
				// minInclusive 0 and maxExclusive 5 give "0+-5".
				if (minInclusiv != null && minInclusiv.length() > 0) {
					rangeSeries.append(minInclusiv);
					rangeSeries.append("+");
				} else {
					rangeSeries.append(minExclusiv);
					rangeSeries.append("-");
				}
				if (maxInclusiv != null && maxInclusiv.length() > 0) {
					rangeSeries.append("+");
					rangeSeries.append(maxInclusiv);
				} else {
					rangeSeries.append("-");
					rangeSeries.append(maxExclusiv);
				}
			}
		}
		// Reset so the next enumElement, or the closing valueSpace, cannot repeat this element's
		// data.
		value = null;
		minInclusiv = null;
		minExclusiv = null;
		maxInclusiv = null;
		maxExclusiv = null;
		step = null;
	}

	
	public boolean canHandleOpenTag(String namespaceURI, String tag) {
		if ("valueSpace".equalsIgnoreCase(tag))
			return true;
		return isEnabled();
	}


	public boolean canHandleClosedTag(String namespaceURI, String tag) {
		return isEnabled();
	}


	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

		if ("valueSpace".equalsIgnoreCase(localName)) {
			
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			
			// Fresh per valueSpace, so nothing from an earlier Merkmal carries over.
			rangeSeries = new StringBuffer();
			classificationReference = null;
			externalClassificationReference = false;
			pattern = null;

			enable();

		} else if ("enumeration".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			
		} else if ("enumElement".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			// Separator before every enumElement except the first.
			if (rangeSeries.length() > 0) rangeSeries.append(", ");
			
		} else if ("value".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			
		} else if ("minInclusive".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			
		} else if ("minExclusive".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			
		} else if ("maxInclusive".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			
		} else if ("maxExclusive".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			
		} else if ("increment".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			
		} else if ("classificationReference".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
			
		} else if ("pattern".equalsIgnoreCase(localName)) {
			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

		} else if (!parserChain.startElement(namespaceURI, localName, qName, atts)) {
			throw MetaParseException.unknownTagException(localName);
		}
		
		// Also reached for tags handled by the chain; only a classificationReference is acted on.
		handleAttributes(namespaceURI, localName, qName, atts);
	}


	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

		if ("valueSpace".equalsIgnoreCase(localName)) {
			// Flushes a value or bounds placed directly inside valueSpace without an enumElement.
			addRangeIfExists();
			// Priority is range list, then external reference, then pattern; if none applies, the
			// internal classification type set in handleAttributes stays.
			if (rangeSeries.length() > 0) {
				merkmal.setWertebereich(rangeSeries.toString());
				merkmal.setWertTyp(Types.VALUE_SPACE_TYPE_VALUE_SPACE);
			} else if (externalClassificationReference) {
				merkmal.setWertebereich(classificationReference);
				merkmal.setWertTyp(Types.VALUE_SPACE_TYPE_EXTERNAL_CLASSIFICATION);
			} else if (pattern != null && pattern.length() > 0) {
				merkmal.setWertebereich(pattern);
				merkmal.setWertTyp(Types.VALUE_SPACE_TYPE_PATTERN);
			}

			// Disables the parser and notifies the parent, which reads the Merkmal through
			// object().
			disableAndNotify();
			
		} else if (!handleTag(namespaceURI, localName, qName) && ! parserChain.endElement(namespaceURI, localName, qName)) {
			throw MetaParseException.unknownClosingTagException(localName);
		}
	}


	@Override
	public MetaElementInterface object() {
		return merkmal;
	}

	
	/**
	 * Holds whichever name was found last: from the attributes, from external text or from a
	 * nested group.
	 */
	public String getClassificationReferece() {
		return classificationReference;
	}
	
	
	@Override
	public StringBuffer charData() {
		return superParser().charData();
	}

	
	/**
	 * A nested Auspraegungsgruppe replaces any reference name and becomes the Merkmal's
	 * value-range class.
	 */
	public void notifyObjectAvailable(SubParser aParser) {
		// Aktion wenn ein Kind der Auspraegung den Parsevorgang beendet
		MetaAuspraegungsgruppe classification = (MetaAuspraegungsgruppe) aParser.object();
		classificationReference = classification.getName();
		merkmal.setKlasseWertebereich(classification);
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
