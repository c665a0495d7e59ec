/*
 * Builds an output record from an outputDataModel element. The name attribute, description and
 * annotation are stored on a new record, and selector variable names are collected. Data group
 * elements go to a chain of two child parsers, whose finished groups arrive through
 * notifyObjectAvailable and are added to the record. When the element closes, every selector must
 * match a field reference in each data group of data type. Matching fields are marked as
 * selectors; otherwise a parse exception is raised. This parser also forwards character data,
 * parent element and errors from its children upward.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.SDFTags;
import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabesatz;
import de.werum.sis.common.AbstractMessage;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ParserChain;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SDFAusgabesatzParser extends SubParser
  implements SuperParser
{
  private ParserChain             parserChain;
  private MessageDataGroupParser  messageDataGroupParser;
  private DataGroupParser         dataGroupParser;
  private MetaSDFAusgabesatz      ausgabesatz;
  /**
   * Decoded selector variable names of the current record. The list is cleared at each
   * outputDataModel start, and duplicates are kept.
   */
  private Vector                  selectors;

  public SDFAusgabesatzParser(SuperParser superParser, ResolverInterface resolver)
  {
    super(superParser, resolver);

    parserChain = new ParserChain();

    messageDataGroupParser = new MessageDataGroupParser(this, resolver);
    parserChain.addParser(messageDataGroupParser);

    dataGroupParser = new DataGroupParser(this, resolver);
    parserChain.addParser(dataGroupParser);

    ausgabesatz = null;
    selectors   = new Vector<String>();
  }

  private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
    throws SAXException
  {
    if ("outputDataModel".equalsIgnoreCase(localName)) {
      String        name = atts.getValue("name");

      if (name != null) {
        // The name is decoded from its XML form. Without a name attribute the fixed name
        // "Ausgabesatz" is used.
        name = SDFTags.dekodiereXMLName(name);
        ausgabesatz.setName(name);
      }
      else {
        ausgabesatz.setName("Ausgabesatz");
      }
    }
    else if ("selector".equalsIgnoreCase(localName)) {
      String        variable = atts.getValue("variable");

      if (variable == null) {
        // A selector without a variable attribute aborts parsing of the whole record.
        throw (new MetaParseException("Variablenname nicht definiert!"));
      }

      variable = SDFTags.dekodiereXMLName(variable);
      selectors.add(variable);
    }
  }

  public boolean canHandleOpenTag(String namespaceURI, String tag)
  {
    if ("outputDataModel".equalsIgnoreCase(tag)) {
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
    if ("outputDataModel".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);
      // The record must be created before handleAttributes runs at the end of this method, because
      // handleAttributes writes the name into it. Otherwise it would find null or the previous
      // record.
      ausgabesatz = new MetaSDFAusgabesatz();
      selectors.clear();
      enable();
    }
    else if ("annotation".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }
    else if ("selectors".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);
    }
    else if ("selector".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);
    }
    else if ("groups".equalsIgnoreCase(localName)) {
      ((SDFParserContext)getParserKontext()).checkNamespaceSDF(namespaceURI);
    }
    else if (parserChain.startElement(namespaceURI, localName, qName, atts) == false) {
      // Child parsers get the first chance at the tag. If none takes it, it is accepted only as
      // the record's own description; any other tag fails.
      if (!"description".equalsIgnoreCase(localName)) {
        throw (MetaParseException.unknownTagException(localName));
      }
      ((SDFParserContext)getParserKontext()).checkNamespaceSSP(namespaceURI);
    }

    handleAttributes(namespaceURI, localName, qName, atts);
  }

  public void endElement(String namespaceURI, String localName, String qName)
    throws SAXException
  {
    if ("outputDataModel".equalsIgnoreCase(localName)) {
      boolean         resolved = true;
      String          selector;
      MetaSDFAusgabegruppe  dataGroup;
      Iterator        iter;
      Iterator        dataGroups;
      Iterator        variables;
      MetaCustomSDFFeldReferenz variable;

      // sind alle Selektoren auch als Variable in den Ausgabegruppen mit Daten definiert?
      for (iter = selectors.iterator(); ((iter != null) && (iter.hasNext()) && (resolved)); ) {
        selector = (String)iter.next();

        // Selektor in allen Ausgabegruppen als solchen kennzeichnen
        for (dataGroups = ausgabesatz.getAusgabegruppen(); ((dataGroups != null) && (dataGroups.hasNext()) && (resolved)); ) {
          dataGroup = (MetaSDFAusgabegruppe)dataGroups.next();

          if (Types.DATA_GROUP_TYPE_DATA == dataGroup.getAttributDaten()) {
            resolved = false;

            // suche nach Selektor in der Ausgabegruppe
            for (variables = dataGroup.getSDFFeldReferenzen(); ((variables != null) && (variables.hasNext()) && (!resolved)); ) {
              variable = (MetaCustomSDFFeldReferenz)variables.next();

              if (variable.getReferenceName().equals(selector)) {
                variable.setIstSelektor(true);
                resolved = true;
              }
            }
          }
        }

        // Variable ist nicht (in allen Ausgabegruppen) definiert
        if (!resolved) {
          // Fields already marked in earlier groups stay marked when this exception is thrown.
          throw (new MetaParseException("Selektorvariable nicht (in allen Ausgabegruppen) definiert!"));
        }
      }
      disableAndNotify();
    }
    else if ("selectors".equalsIgnoreCase(localName)) {
      // nichts zu tun
    }
    else if ("selector".equalsIgnoreCase(localName)) {
      // bereits in handleAttributes ausgewertet
    }
    else if ("groups".equalsIgnoreCase(localName)) {
      // nichts zu tun
    }
    else if (parserChain.endElement(namespaceURI, localName, qName) == false) {
      // Description and annotation closings reach this branch only when the chain reports that it
      // did not handle them, so an active child parser takes precedence.
      if ("description".equalsIgnoreCase(localName)) {
        ausgabesatz.setBeschreibung(superParser().charData().toString().trim());
      }
      else if ("annotation".equalsIgnoreCase(localName)) {
        ausgabesatz.setKommentar(superParser().charData().toString().trim());
      }
      else {
        throw (MetaParseException.unknownClosingTagException(localName));
      }
    }
  }

  public MetaElementInterface object()
  {
    return(ausgabesatz);
  }

  public StringBuffer charData()
  {
    return(superParser().charData());
  }

  public void notifyObjectAvailable(SubParser aParser)
  {
    // Every child notification is cast to an output group and appended, so groups appear in the
    // order they finish. Both child parsers must therefore deliver that type.
    ausgabesatz.addToAusgabegruppen((MetaSDFAusgabegruppe)aParser.object());
  }

  public String parentElement()
  {
    return(superParser().parentElement());
  }

  public void error(AbstractMessage errorMessage)
  {
    superParser().error(errorMessage);
  }
}
