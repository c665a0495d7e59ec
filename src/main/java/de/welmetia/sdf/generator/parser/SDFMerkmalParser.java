package de.welmetia.sdf.generator.parser;

import de.welmetia.pleditor.generator.parser.Helper;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMerkmal;
import de.welmetia.sdf.generator.meta.SDFTags;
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
 * Parser fuer ein einzelnes SDF-Merkmal.
 * 
 */
public class SDFMerkmalParser 
	extends SubParser
	implements SuperParser
{
	/**
	 * Nested elements of a variable that this class does not handle itself are passed through this
	 * chain. An unknown tag makes startElement and endElement throw.
	 */
	private ParserChain parserChain = new ParserChain();
	private SimpleTypeParser simpleTypeParser;
	private ValueSpaceParser valueSpaceParser;
	private MetaCustomSDFMerkmal merkmal;
		
	/**
	 * Konstruktor.
	 * 
	 * @param superParser
	 *            Uebergeordneter Parser.
	 * @param resolver
	 *            Referenzaufloeser.
	 */
	public SDFMerkmalParser(
		final SuperParser superParser,
		final ResolverInterface resolver) 
	{
		// Both sub-parsers are created once and reused for every variable. The current Merkmal is
		// handed to them again in startElement.
		super(superParser, resolver);
		simpleTypeParser = new SimpleTypeParser(this, resolver);
		parserChain.addParser(simpleTypeParser);
		valueSpaceParser = new ValueSpaceParser(this, resolver);
		parserChain.addParser(valueSpaceParser);
		// Stays null until the first "variable" start tag, so object() returns null before that.
		merkmal = null;
	}

	/**
	 * Wertet die Merkmals-Attribute aus und speichert diese ab.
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
		// Only the variable element carries attributes read here. A missing name aborts parsing.
		if ("variable".equalsIgnoreCase(localName)) {
			final String name = atts.getValue("name");
			if (name == null) {
				throw new MetaParseException("Fuer das Merkmal "
					+ "ist kein Name definiert!");
			}
			// The name is stored in its decoded form, as produced by SDFTags.dekodiereXMLName.
			merkmal.setName(SDFTags.dekodiereXMLName(name));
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
		// Reads the buffer shared with the super parser, trimmed, before the tag-specific
		// whitespace removal.
		final String chars = superParser().charData().toString().trim();
		if ("description".equalsIgnoreCase(localName)) {
			merkmal.setBeschreibung(ParserUtil.removeWhitespaces(chars));
		} else if ("annotation".equalsIgnoreCase(localName))
		{
			merkmal.setKommentar(ParserUtil.removeWhitespaces(chars));
		}
		else {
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
		// A variable tag is accepted even while disabled, because it starts a new Merkmal. All
		// other tags are taken only between its start and end.
		if ("variable".equalsIgnoreCase(tag)) {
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
		// Closing tags are claimed only while a variable is open.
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
		// A fresh Merkmal is created for each variable and handed to both sub-parsers before
		// enabling. Nested elements then write into the current object, not the previous one.
		if ("variable".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
			merkmal = new MetaCustomSDFMerkmal();
			simpleTypeParser.setMerkmal(merkmal);
			valueSpaceParser.setMerkmal(merkmal);
			enable();
		} else if ("description".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if ("annotation".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		} else if (!parserChain.startElement(namespaceURI, localName, 
				qName, atts)) {
			throw MetaParseException.unknownTagException(localName);
		}
		// Runs for every start tag, including those delegated to the chain. It acts only on
		// "variable", and only after the Merkmal has been created above.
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
		if ("variable".equalsIgnoreCase(localName)) {
			try {
				// The specification is built only at the closing tag, after all nested elements
				// have filled the Merkmal. Any failure is rethrown with the Merkmal name.
				merkmal.setSpecification(
					Helper.metaStructureFor(
							ParserUtil.createSpecification(merkmal)));
			} catch (Exception e) {
				throw new MetaParseException(
					"SDF-Merkmal <" 
					+ merkmal.getName() 
					+ ">, Fehler in der Spezifikation.",
					e);
			}
			// Notifies the parent only after the specification is set, so the object it receives
			// is complete.
			disableAndNotify();
		} else if (!handleTag(namespaceURI, localName, qName) &&
			!parserChain.endElement(namespaceURI, localName, qName)) {
			throw MetaParseException.unknownClosingTagException(localName);
		}
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#object()
	 */
	@Override
	public MetaElementInterface object() {
		return merkmal;
	}
	
	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SuperParser#charData()
	 */
	@Override
	public StringBuffer charData() {
		// Sub-parsers read the same character buffer as the top-level parser.
		return superParser().charData();
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SuperParser#notifyObjectAvailable(
	 *    de.werum.sis.meta.parser.SubParser)
	 */
	public void notifyObjectAvailable(final SubParser aParser) {
		// Only the value-space result is taken over, as the classification reference.
		// Notifications from other sub-parsers change nothing here.
		if (aParser instanceof ValueSpaceParser) {
			merkmal.setReferringClassificationName(
				((ValueSpaceParser) aParser).getClassificationReferece());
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
