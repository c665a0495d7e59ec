/*
 * Builds one MetaSDFAusgabegruppe of message type from a messageDataGroup element in a SAX stream.
 * startElement creates the group on the opening tag and enables this parser, so canHandleOpenTag
 * and canHandleClosedTag then claim every nested tag. Nested conditions, preconditions and
 * variable includes go through the parser chain, and those parsers report back through
 * notifyObjectAvailable. Conditions and preconditions both land in the group's SDFBedingungen, and
 * every other report is added as a field reference. The closing messageDataGroup tag ends handling
 * via disableAndNotify, and object() returns the group that was built.
 */
package de.welmetia.sdf.generator.parser;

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

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser fuer messageDataGroup.
 * 
 */
public class MessageDataGroupParser extends SubParser implements SuperParser {
	/**
	 * Sub-parsers are tried in the order they were added: condition, precondition, include
	 * variable. Each one gets this parser as its superparser, so its results come back through
	 * notifyObjectAvailable.
	 */
	private ParserChain parserChain = new ParserChain();

	private ConditionParser conditionParser;
	
	private PreconditionParser preconditionParser;

	private IncludeVariableParser includeVariableParser;
	
	/**
	 * Group under construction. It is null until the first messageDataGroup start and is replaced
	 * by a fresh instance at each such start, so every method that writes to it requires that tag
	 * to have been seen.
	 */
	private MetaSDFAusgabegruppe hilfsgruppe;


	public MessageDataGroupParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver);
		
		conditionParser = new ConditionParser(this, resolver);
		parserChain.addParser(conditionParser);

		preconditionParser = new PreconditionParser(this, resolver);
		parserChain.addParser(preconditionParser);

		includeVariableParser = new IncludeVariableParser(this, resolver);
		parserChain.addParser(includeVariableParser);

        hilfsgruppe = null;
	}


	private void handleAttributes(String namespaceURI,
					              String localName,
					              String qName,
					              Attributes atts) {
		// Only the messageDataGroup tag carries a name here. A missing name is not an error and
		// the group simply stays unnamed; a present one is decoded with SDFTags.dekodiereXMLName
		// before it is stored.
		if ("messageDataGroup".equalsIgnoreCase(localName)) {
			String name = atts.getValue("name");
			if (name != null) {
				hilfsgruppe.setName(SDFTags.dekodiereXMLName(name));
			}
		}
	}


	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#canHandleOpenTag(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean canHandleOpenTag(String namespaceURI, String tag) {
		if ("messageDataGroup".equalsIgnoreCase(tag)) {
			return true;
		}
	   	// Any other tag is claimed only while a group is open, so nested elements are routed to
	   	// this parser rather than to sibling parsers.
	   	return isEnabled();
	}


	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#canHandleClosedTag(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean canHandleClosedTag(String namespaceURI, String tag) {
		return isEnabled();
	}


	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String namespaceURI,
							 String localName,
							 String qName,
							 Attributes atts) throws SAXException {
       	// The group tag is checked against the SDF namespace, while conditions, description and
       	// annotation are checked against the SSP namespace.
       	if ("messageDataGroup".equalsIgnoreCase(localName)) {
           	((SDFParserContext) getParserKontext()).checkNamespaceSDF(namespaceURI);
            hilfsgruppe = new MetaSDFAusgabegruppe();
            hilfsgruppe.setAttributDaten(Types.DATA_GROUP_TYPE_MESSAGE);
            enable();
        }
        else if ("conditions".equalsIgnoreCase(localName)) {
           	((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }
		else if (parserChain.startElement(namespaceURI, localName, qName, atts)) {
		}
		else if ("description".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		}
		else if ("annotation".equalsIgnoreCase(localName)) {
			((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
		}
        else {
			// Reached when neither the fixed tags nor any chained parser accepts the tag. Because
			// the chain is asked before description and annotation, a chained parser that claims
			// one of those names takes precedence.
			throw MetaParseException.unknownTagException(localName);
		}


	   	// Runs after the branches, so for a group start hilfsgruppe already exists when the name
	   	// is set; for every other tag it does nothing.
	   	handleAttributes(namespaceURI, localName, qName, atts);
	}


	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SubParser#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Closing the group hands it on through disableAndNotify. Closing tags for conditions,
		// description and annotation are only accepted, so their text is not kept in the group,
		// and any other tag the chain does not claim is an unknown closing tag.
		if ("messageDataGroup".equalsIgnoreCase(localName)) {
			disableAndNotify();
		} else if ("conditions".equalsIgnoreCase(localName)
				|| parserChain.endElement(namespaceURI, localName, qName)
				|| "description".equalsIgnoreCase(localName)
				|| "annotation".equalsIgnoreCase(localName)) {
			// ok
		} else{
			throw MetaParseException.unknownClosingTagException(localName);
		}
	}


	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SuperParser#object()
	 */
	@Override
	public MetaElementInterface object() {
		return hilfsgruppe;
	}


	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SuperParser#charData()
	 */
	@Override
	public StringBuffer charData() {
		// Character data, the parent element and errors are all forwarded to the superparser, so
		// nested parsers share the root's text buffer and error reporting.
		return superParser().charData();
	}


	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.SuperParser#notifyObjectAvailable(de.werum.sis.meta.parser.SubParser)
	 */
	@Override
	public void notifyObjectAvailable(SubParser aParser) {
		// Both condition parsers yield an iterator that may be null, which counts as no
		// conditions. Every element is cast to MetaSDFBedingung and appended, so conditions and
		// preconditions end up mixed in one list in notification order.
		if (aParser == conditionParser) {
			Iterator iter = conditionParser.getConditions();

			while (iter != null && iter.hasNext()) {
				hilfsgruppe.addToSDFBedingungen((MetaSDFBedingung) iter.next());
			}
		}
		else if (aParser == preconditionParser) {
			Iterator iter = preconditionParser.getConditions();

			while (iter != null && iter.hasNext()) {
				hilfsgruppe.addToSDFBedingungen((MetaSDFBedingung) iter.next());
			}
		}
		else {
			// Every other notifier is taken to deliver a MetaSDFFeldReferenz; in this chain that
			// is the include variable parser.
			hilfsgruppe.addToSDFFeldReferenzen((MetaSDFFeldReferenz) aParser.object());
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
	 * @see de.werum.sis.meta.parser.SuperParser#error(de.werum.sis.common.AbstractMessage)
	 */
	@Override
	public void error(AbstractMessage errorMessage) {
		superParser().error(errorMessage);
	}
}
