/*
 * Builds one MetaSDFAusgabegruppe of data type from a dataGroup element. The attributes give the
 * name, the dimension variables and the occurrence bounds. Nested identifiers, conditions,
 * preconditions and included variables or variable groups are parsed by a chain of sub-parsers.
 * These report back through notifyObjectAvailable, which collects field references and conditions
 * into the group and identifier values into a map. When dataGroup closes, each dimension variable
 * and each identifier is matched by reference name against the collected field references, and any
 * unmatched name is a parse error.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFBedingung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz;
import de.werum.sis.common.AbstractMessage;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ParserChain;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser für ein dataGroup-Element.
 * 
 * <pre>
 *   &lt;dataGroup name="..."
 *    [dimension-variables="..."]
 *    [minimum-occurrences="..."]
 *    [maximum-occurrences="..."]&gt; =
 *    &lt;description&gt;...&lt;/description&gt;
 *    &lt;annotation&gt;...&lt;/annotation&gt;
 *    &lt;identifiers&gt;
 *      &lt;stringVariable name="..."&gt;
 *        &lt;value&gt;...&lt;/value&gt;
 *      &lt;/stringVariable&gt;
 *    &lt;/identifiers&gt;
 *      ...
 *      &lt;conditions&gt;
 *        ...
 *      &lt;/conditions&gt;
 *    ...
 *    ...
 *   &lt;/dataGroup&gt;
 * </pre>
 * 
 */
public class DataGroupParser extends SubParser implements SuperParser {

	private ParserChain parserChain;

	private IdentifierParser identifierParser;
	private ConditionParser conditionParser;
	private PreconditionParser preconditionParser;
	private IncludeVariableParser includeVariableParser;
	private IncludeVariableGroupParser includeVariableGroupParser;

	private MetaSDFAusgabegruppe ausgabegruppe;
	/**
	 * Holds the decoded names from the dimension-variables attribute and is null when the
	 * attribute is absent. They are resolved only at the closing tag, because the field references
	 * are collected in between.
	 */
	private String[] dimensionVariables;

	/**
	 * Maps reference names to identifier values, so a repeated name keeps only its last value; the
	 * map is cleared at each opening dataGroup.
	 */
	private HashMap identifiers;

	public DataGroupParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);

		parserChain = new ParserChain();

		identifierParser = new IdentifierParser(this, resolver);
		parserChain.addParser(identifierParser);

		conditionParser = new ConditionParser(this, resolver);
		parserChain.addParser(conditionParser);

		preconditionParser = new PreconditionParser(this, resolver);
		parserChain.addParser(preconditionParser);

		includeVariableParser = new IncludeVariableParser(this, resolver);
		parserChain.addParser(includeVariableParser);

		includeVariableGroupParser = new IncludeVariableGroupParser(this, resolver);
		parserChain.addParser(includeVariableGroupParser);

		ausgabegruppe = null;
		dimensionVariables = null;

		identifiers = new HashMap();
	}

	private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
			throws SAXException {
		// This runs for every start tag but acts only on dataGroup. It needs the ausgabegruppe
		// that startElement has just created.
		if ("dataGroup".equalsIgnoreCase(localName)) {

			// Gruppenname
			String name = atts.getValue("name");

			// The name attribute is required, and its decoded form becomes the group name.
			if (name == null) {

				// Error
				throw new MetaParseException("Gruppenname nicht definiert!");
			}

			ausgabegruppe.setName(SDFTags.dekodiereXMLName(name));

			String dimVariables = atts.getValue("dimension-variables");
			if (dimVariables != null) {

				// The attribute is split on single spaces, so "year region" gives two names, each
				// decoded like the group name.
				dimensionVariables = dimVariables.split(" ");
				int i = 0;
				while (i < dimensionVariables.length) {

					dimensionVariables[i] = SDFTags.dekodiereXMLName(dimensionVariables[i]);
					++i;
				}
			}

			String minOccurs = atts.getValue("minimum-occurrences");
			if (minOccurs != null) {

				// The occurrence bounds are stored as the attribute strings, without parsing.
				ausgabegruppe.setMinimaleAnzahl(minOccurs);
			}

			String maxOccurs = atts.getValue("maximum-occurrences");
			if (maxOccurs != null) {

				ausgabegruppe.setMaximaleAnzahl(maxOccurs);
			}
		}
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
		// The dataGroup tag is claimed even while disabled, since it is the tag that enables the
		// parser.
		if ("dataGroup".equalsIgnoreCase(tag)) {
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
		if ("dataGroup".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);

			// Enable
			ausgabegruppe = new MetaSDFAusgabegruppe();
			// Each dataGroup starts from a new group with data type and a cleared state, so
			// nothing carries over from a previous group.
			ausgabegruppe.setAttributDaten(Types.DATA_GROUP_TYPE_DATA);
			dimensionVariables = null;

			identifiers.clear();

			enable();

		} else if ("identifiers".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);

		} else if ("conditions".equalsIgnoreCase(localName)) {

			((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

		} else {

			// The chain is asked first. description and annotation are accepted only when no
			// sub-parser takes them, and their content is not stored.
			if (!parserChain.startElement(namespaceURI, localName, qName, atts)) {
				if ("description".equalsIgnoreCase(localName)) {

					((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

				} else if ("annotation".equalsIgnoreCase(localName)) {

					((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);

				} else {

					// Error
					throw MetaParseException.unknownTagException(localName);
				}
			}
		}

		// This runs after the tag is handled, so for dataGroup the new group already exists when
		// its attributes are applied.
		handleAttributes(namespaceURI, localName, qName, atts);
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ("dataGroup".equalsIgnoreCase(localName)) {

			// resolved starts as true, so a group without dimension variables goes straight to
			// identifier matching.
			boolean resolved = true;

			if (dimensionVariables != null && dimensionVariables.length > 0) {

				int i = 0;
				while (i < dimensionVariables.length) {

					resolved = false;
					// Each name is found by a linear scan of the collected field references that
					// stops at the first match. For example, the dimension "year" marks the
					// reference named "year" as a dimension, and a missing reference raises an
					// error.
					Iterator variables = ausgabegruppe.getSDFFeldReferenzen();
					while (variables != null && variables.hasNext() && !resolved) {

						// Field references are cast to MetaCustomSDFFeldReferenz, so every
						// reference added to the group must be of that type.
						MetaCustomSDFFeldReferenz variable = (MetaCustomSDFFeldReferenz)variables.next();
						if (variable.getReferenceName().equals(dimensionVariables[i])) {

							variable.setIstDimension(true);
							resolved = true;
						}
					}

					if (!resolved) {

						// Error
						throw new MetaParseException("Dimensionvariable nicht definiert!");
					}
					++i;
				}
			}

			if (resolved) {

				// For identifiers {"land" → "05"}, the reference named "land" gets the default
				// "05", and that default is locked. The first name without a matching reference
				// stops the loop with an exception.
				Iterator iter = identifiers.keySet().iterator();
				while (iter != null && iter.hasNext() && resolved) {

					String referenceName = (String)iter.next();

					resolved = false;
					Iterator variables = ausgabegruppe.getSDFFeldReferenzen();
					while (variables != null && variables.hasNext() && !resolved) {

						MetaCustomSDFFeldReferenz variable = (MetaCustomSDFFeldReferenz)variables.next();
						if (variable.getReferenceName().equals(referenceName)) {

							variable.setVorgabeWert((String)identifiers.get(referenceName));
							variable.setVorgabeWertAenderbar(false);

							resolved = true;
						}
					}

					if (!resolved) {

						// Error
						throw new MetaParseException("Identifier nicht definiert!");
					}
				}
			} else {

				// Error
				throw new MetaParseException("Dimensionvariable nicht definiert!");
			}

			// Disable and notify
			disableAndNotify();

		} else if ("identifiers".equalsIgnoreCase(localName)) {

		} else if ("conditions".equalsIgnoreCase(localName)) {

		} else {

			// As on start, the chain gets closing tags first; after that, description and
			// annotation are accepted without action.
			if (!parserChain.endElement(namespaceURI, localName, qName)) {
				if ("description".equalsIgnoreCase(localName)) {

				} else if ("annotation".equalsIgnoreCase(localName)) {

				} else {

					// Error
					throw MetaParseException.unknownClosingTagException(localName);
				}
			}
		}
	}

	@Override
	public MetaElementInterface object() {

		// Returns null before the first dataGroup; the group is complete only after the closing
		// tag has resolved dimensions and identifiers.
		return ausgabegruppe;
	}

	@Override
	public StringBuffer charData() {

		return superParser().charData();
	}

	public void notifyObjectAvailable(SubParser aParser) {

		// Identifiers are only stored here and applied at the closing dataGroup, so they may
		// appear before the variables they refer to.
		if (aParser == identifierParser) {

			identifiers.put(identifierParser.getReferenceName(), identifierParser.getValue());

		} else if (aParser == conditionParser) {

			// Conditions and preconditions both go into the same condition list of the group.
			Iterator iter = conditionParser.getConditions();
			while (iter != null && iter.hasNext()) {

				ausgabegruppe.addToSDFBedingungen((MetaSDFBedingung)iter.next());
			}

		} else if (aParser == preconditionParser) {

			Iterator iter = preconditionParser.getConditions();
			while (iter != null && iter.hasNext()) {

				ausgabegruppe.addToSDFBedingungen((MetaSDFBedingung)iter.next());
			}

		} else {

			// Every other sender, which in this chain means the two include parsers, must deliver
			// a MetaSDFFeldReferenz, and it is appended as a field reference.
			ausgabegruppe.addToSDFFeldReferenzen((MetaSDFFeldReferenz)aParser.object());
		}
	}

	@Override
	public String parentElement() {

		// The parent element and errors are forwarded unchanged to the outer parser.
		return superParser().parentElement();
	}

	@Override
	public void error(AbstractMessage errorMessage) {

		superParser().error(errorMessage);
	}
}
