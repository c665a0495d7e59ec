/*
 * Collects the target-node conditions of one precondition element from SAX events. The opening
 * precondition tag resets the state and enables the parser. Each closing targetNode creates a
 * precondition-type condition and registers its reference with the resolver, and the closing
 * description stores the condition text. When the precondition closes, its name attribute and
 * description text are copied onto every collected condition, and the parser disables itself and
 * notifies its super parser. Callers read the result through getConditions, since object returns
 * null.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFBedingung;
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

public class PreconditionParser extends SubParser
{
  /**
   * Holds the conditions of the current precondition only. It is cleared when a new precondition
   * element starts, so a second precondition replaces the first one's entries.
   */
  private Vector conditions;
  private String currentName;
  private String currentCode;

  public PreconditionParser(SuperParser superParser, ResolverInterface resolver)
  {
    super(superParser, resolver);
    conditions = new Vector<MetaCustomSDFBedingung>();
    currentName = null;
    currentCode = null;
  }

  /**
   * The iterator runs over the live vector, so it reflects only the last precondition that was
   * parsed.
   */
  public Iterator getConditions()
  {
    return conditions.iterator();
  }

  private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
  {
    if ("precondition".equalsIgnoreCase(localName)) {
      currentName = atts.getValue("name");
    }
  }

  private boolean handleTag(String namespaceURI, String localName, String qName)
  {
    boolean         handled = true;
    // This is the character data the super parser holds for the element just closed, trimmed.
    // Depending on the tag, the same text becomes the condition text or the reference target.
    String          chars   = superParser().charData().toString().trim();

    if ("description".equalsIgnoreCase(localName)) {
      // welmetia-Bedingung
      currentCode = chars;
    }
    else if ("annotation".equalsIgnoreCase(localName)) {
      // Bemerkungen werden nicht ausgewertet
    }
    else if ("targetNode".equalsIgnoreCase(localName)) {
      MetaCustomSDFBedingung      condition;

      condition = new MetaCustomSDFBedingung();
      condition.setBedingungsTyp(Types.CONDITION_TYPE_PRECONDITION);
      condition.setReference(chars);
      // The target text is stored on the condition and is also registered with the resolver,
      // together with the condition and the field name REFERENCE_FIELD.
      resolver().registerForResolve(new Reference(condition, "REFERENCE_FIELD", chars));

      conditions.add(condition);
    }
    else {
      handled = false;
    }

    return(handled);
  }

  public boolean canHandleOpenTag(String namespaceURI, String tag)
  {
    if ("precondition".equalsIgnoreCase(tag)) {
      return(true);
    }

    return(isEnabled());
  }

  public boolean canHandleClosedTag(String namespaceURI, String tag)
  {
    return(isEnabled());
  }

  public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
    throws SAXException
  {
    if ("precondition".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
      currentName = null;
      // currentCode must be reset here. Without the reset, a precondition without a description
      // would reuse the previous precondition's text.
      currentCode = null;
      conditions.clear();
      enable();
    }
    else if ("description".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if ("annotation".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if ("targetNode".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else {
      throw (MetaParseException.unknownTagException(localName));
    }

    handleAttributes(namespaceURI, localName, qName, atts);
  }

  public void endElement(String namespaceURI, String localName, String qName)
    throws SAXException
  {
    if ("precondition".equalsIgnoreCase(localName)) {
      MetaCustomSDFBedingung    condition;

      // Name and text are applied only now because the description may close after the targetNode
      // elements. A null name or text leaves that field of the condition unset. Example:
      // targetNode A, targetNode B, then description X gives both A and B the text X.
      for (int i=0; i<conditions.size(); i++) {
        condition = (MetaCustomSDFBedingung)conditions.get(i);

        if (currentName != null) {
          condition.setName(currentName);
        }

        if (currentCode != null) {
          condition.setBedingung(currentCode);
        }
      }

      disableAndNotify();
    }
    else if (handleTag(namespaceURI, localName, qName) == false) {
      throw (MetaParseException.unknownClosingTagException(localName));
    }
  }

  public MetaElementInterface object()
  {
    return(null);
  }
}
