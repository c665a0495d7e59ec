/*
 * Builds one MetaSDFMerkmalsgruppe from a variableGroup element in a SAX event stream. The opening
 * tag creates the group and enables the parser. Nested condition, precondition and include
 * elements go to a ParserChain of four sub-parsers, which report back through
 * notifyObjectAvailable so that their results are added to the group. Annotation and description
 * text is taken from the superior parser's shared character buffer at the closing tags. The
 * closing variableGroup tag disables the parser and notifies the superior parser, which can then
 * fetch the group through object().
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaSDFBedingung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe;
import de.werum.sis.common.AbstractMessage;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ParserChain;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser fuer eine einzelne SDF-Merkmalsgruppe.
 * 
 */
public class SDFMerkmalsgruppeParser 
	extends SubParser
	implements SuperParser
{
	/**
	 * Receives each nested tag that this parser does not handle itself; the four sub-parsers are
	 * registered in the constructor.
	 */
	private ParserChain parserChain = new ParserChain();
	private ConditionParser conditionParser;
	private PreconditionParser preconditionParser;
	private IncludeVariableParser includeVariableParser;
	private IncludeVariableGroupParser includeVariableGroupParser;
	/**
	 * Null until the first variableGroup start tag, so handleAttributes, handleTag and
	 * notifyObjectAvailable depend on that tag having been seen; each such tag replaces it with a
	 * new instance.
	 */
	private MetaSDFMerkmalsgruppe merkmalsgruppe;
	
	/**
	 * Konstruktor.
	 * 
	 * @param superParser
	 *            Uebergeordneter Parser.
	 * @param resolver
	 *            Referenzaufloeser.
	 */
	public SDFMerkmalsgruppeParser(
		final SuperParser superParser,
		final ResolverInterface resolver) 
	{
		super(superParser, resolver);		
		conditionParser = new ConditionParser(this, resolver);
		parserChain.addParser(conditionParser);
		preconditionParser = new PreconditionParser(this, resolver);
		parserChain.addParser(preconditionParser);
		includeVariableParser = new IncludeVariableParser(this, resolver);
		parserChain.addParser(includeVariableParser);
		includeVariableGroupParser = new IncludeVariableGroupParser(this, resolver);
		parserChain.addParser(includeVariableGroupParser);
		merkmalsgruppe = null;			
	}
	
	/**
	 * Wertet die Merkmalsgruppen-Attribute aus und speichert diese ab.
	 * 
	 * @param namespaceURI
	 *            Namespace-URI des XML-Tag.
	 * @param localName
	 *            Local-Name des XML-Tag.
	 * @param qName
	 *            Qualified-Name des XML-Tag (=Name).
	 * @param atts
	 *            Attribute im XML-Tag.
	 * 
	 * @throws SAXException
	 *             Bei Parse-Fehlern.
	 */
	private void handleAttributes(
		final String namespaceURI,
		final String localName,
		final String qName,
		final Attributes atts) 
			throws SAXException 
	{
		// Only the variableGroup tag's attributes are read here; other tags reach their
		// sub-parsers with their attributes through the chain.
		if ("variableGroup".equalsIgnoreCase(localName)) {
			final String name = atts.getValue("name");
			if (name == null) {
				throw new MetaParseException("Fuer die " +
					"Merkmalsgruppe ist kein Name definiert!");
			}
			merkmalsgruppe.setName(SDFTags.dekodiereXMLName(name));
			merkmalsgruppe.setIndex(
				TypesParser.parseIndex(atts.getValue("indexing")));
			// Indizierung ueber ein indexbildendes Merkmal
			if (merkmalsgruppe.getIndex() == Types.INDEX_BY_VARIABLE) {
				// index-variable is required only when indexing resolves to INDEX_BY_VARIABLE; for
				// any other index value the attribute is ignored even if present.
				final String indexVariable = atts.getValue("index-variable");
				if (indexVariable == null) {
					throw new MetaParseException("Fuer die Merkmalsgruppe " +
					"ist kein indexbildendes Merkmal definiert!");	
				}
				merkmalsgruppe.setIndexVariable(
					SDFTags.dekodiereXMLName(indexVariable));
			}
		}
	}
	
	/**
	 * Wertet die Text-Inhalte eines XML-Elements aus und speichert diese ab.
	 * 
	 * @param namespaceURI
	 *            Namespace-URI des XML-Tag.
	 * @param localName
	 *            Local-Name des XML-Tag.
	 * @param qName
	 *            Qualified-Name des XML-Tag (=Name).
	 * 
	 * @return true, wenn das Tag bearbeitet wurde, ansonsten false.
	 */
	private boolean handleTag(
		final String namespaceURI, 
		final String localName,
		final String qName) 
	{
		boolean handled = true;
		// Reads the text gathered in the superior parser's buffer at the time of the closing tag,
		// trimmed before inner whitespace is removed.
		final String chars = superParser().charData().toString().trim();
		if ("annotation".equalsIgnoreCase(localName)) {
			merkmalsgruppe.setKommentar(ParserUtil.removeWhitespaces(chars));
		} else {
			// Returning false lets endElement offer the tag to the parser chain next.
			handled = false;
		}
		return handled;
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#canHandleOpenTag(
	 *    java.lang.String, java.lang.String)
	 */
	public boolean canHandleOpenTag(
		final String namespaceURI,
		final String tag) 
	{
		// variableGroup is accepted even while disabled, which is how this parser becomes active;
		// all other tags are accepted only between its opening and closing tag.
		if ("variableGroup".equalsIgnoreCase(tag)) {
			return true;
		}
		return isEnabled();
	}
	
	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#canHandleClosedTag(
	 *    java.lang.String, java.lang.String)
	 */
	public boolean canHandleClosedTag(
		final String namespaceURI,
		final String tag) 
	{
		return isEnabled();
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#startElement(
	 *    java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String localName, 
			String qName, Attributes atts) 
		throws SAXException 
	{
		if ("variableGroup".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			// Enabling here lets the canHandle methods accept the nested tags that follow.
			merkmalsgruppe = new MetaSDFMerkmalsgruppe();
			enable();
		} else if ("conditions".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("annotation".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if (!parserChain.startElement(namespaceURI, localName, 
				qName, atts)) {
			// A description tag that no sub-parser claims is accepted after the namespace check;
			// any other unclaimed tag aborts parsing as unknown.
			if(!"description".equalsIgnoreCase(localName))
				throw MetaParseException.unknownTagException(localName);
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		}
		// Runs for every start tag, including those passed to the chain, but only acts on
		// variableGroup.
		handleAttributes(namespaceURI, localName, qName, atts);
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#endElement(
	 *    java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String namespaceURI, String localName, 
			String qName) 
			throws SAXException 
	{
		// The closing conditions tag is accepted without action, because its content was already
		// taken by the condition sub-parsers.
		if ("variableGroup".equalsIgnoreCase(localName)) {
			// Stops accepting nested tags and hands the finished group to the superior parser.
			disableAndNotify();
		} else if ("conditions".equalsIgnoreCase(localName)) {
			// Bedingungen werden von den Unter-Parsern verarbeitet
		} else if (!handleTag(namespaceURI, localName, qName) &&
			!parserChain.endElement(namespaceURI, localName, qName)) {
			// Reached for description because handleTag does not treat it; its text is stored
			// trimmed but, unlike the annotation, without removeWhitespaces.
			if(!"description".equalsIgnoreCase(localName))
				throw MetaParseException.unknownClosingTagException(localName);
			merkmalsgruppe.setBeschreibung(
				superParser().charData().toString().trim());
		}
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#object()
	 */
	@Override
	public MetaElementInterface object() {
		// Returns null before the first variableGroup tag.
		return merkmalsgruppe;
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SuperParser#charData()
	 */
	@Override
	public StringBuffer charData() {
		// This method, parentElement and error delegate to the superior parser, so sub-parsers
		// share its buffer, its parent element and its error reporting.
		return superParser().charData();
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SuperParser#notifyObjectAvailable(
	 *    de.werum.sis.meta.parser.SubParser)
	 */
	public void notifyObjectAvailable(final SubParser aParser) {
		// Identity checks pick the sub-parser that finished; conditions and preconditions both go
		// into the same Bedingungen list, and a null iterator counts as no conditions.
		if (aParser == conditionParser) {
			final Iterator iter = conditionParser.getConditions();
			while ((iter != null) && (iter.hasNext())) {
				merkmalsgruppe.addToSDFBedingungen(
					(MetaSDFBedingung) iter.next());
			}			
		} else if (aParser == preconditionParser) {
			final Iterator iter = preconditionParser.getConditions();
			while ((iter != null) && (iter.hasNext())) {
				merkmalsgruppe.addToSDFBedingungen(
					(MetaSDFBedingung) iter.next());
			}						
		} else {
			// The remaining sub-parsers, for included variables and variable groups, are expected
			// to deliver a MetaSDFFeldReferenz; another object type would raise a
			// ClassCastException.
			merkmalsgruppe.addToSDFFeldReferenzen(
				(MetaSDFFeldReferenz) aParser.object());
		}
	}
	
	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SuperParser#parentElement()
	 */
	@Override
	public String parentElement() {
		return superParser().parentElement();
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SuperParser#error(
	 *    de.werum.sis.common.AbstractMessage)
	 */
	@Override
	public void error(final AbstractMessage errorMessage) {
		superParser().error(errorMessage);		
	}	
}
