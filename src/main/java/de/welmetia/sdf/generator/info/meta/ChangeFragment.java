/*
 * Reads and writes one change entry, a name and a description, which can sit under any of four
 * root tags. parseFrom expects the reader to stand on one of those root start tags and consumes
 * events until an end tag bearing any of the four names, so the caller picks the tag and this
 * class accepts all four alike. writeXML goes the other way and takes the root tag from a
 * Change.TYPE argument, because nothing in the Change itself selects it.
 */
package de.welmetia.sdf.generator.info.meta;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class ChangeFragment {

    // Tag names
    public static final String ROOT_TAG_DATA_GROUP = "changeDataGroup"; 
    public static final String ROOT_TAG_MESSAGE_VARIABLE = "changeMessageVariable"; 
    public static final String ROOT_TAG_VARIABLE = "changeVariable"; 
    public static final String ROOT_TAG_VARIABLE_GROUP = "changeVariableGroup"; 
    private static final String TAG_NAME = "name";
    private static final String TAG_DESCRIPTION = "description";

    // Parser
    public static Change parseFrom(XMLStreamReader xmlReader) throws XMLStreamException {
        Change change = new Change();
        
        // The loop also stops when the input runs out before a closing root tag; the Change is
        // then returned with whatever fields were read so far.
        loop: while (xmlReader.hasNext()) {
            int xmlEvent = xmlReader.next();
            switch (xmlEvent) {
            case XMLStreamConstants.START_ELEMENT:
                // getElementText reads up to the child's own end tag, so the END_ELEMENT events
                // for name and description never reach the switch. Children with other names are
                // skipped, and a repeated child calls the setter again with the later text.
                if (TAG_NAME.equals(xmlReader.getLocalName())) {
                    change.setName(xmlReader.getElementText());
                } else if (TAG_DESCRIPTION.equals(xmlReader.getLocalName())) {
                    change.setDescription(xmlReader.getElementText());
                }
                break;
            case XMLStreamConstants.END_ELEMENT:
                if (ROOT_TAG_DATA_GROUP.equals(xmlReader.getLocalName()) 
                        || ROOT_TAG_MESSAGE_VARIABLE.equals(xmlReader.getLocalName())
                        || ROOT_TAG_VARIABLE.equals(xmlReader.getLocalName())
                        || ROOT_TAG_VARIABLE_GROUP.equals(xmlReader.getLocalName())) {
                    break loop;
                }
            // The END_ELEMENT case falls through to default, which only breaks, so an end tag that
            // is not a root tag just continues the loop.
            default:
                break;
            }
        }
        return change;
    }

    // XML writer
    public static void writeXML(XMLStreamWriter xmlWriter, Change change, Change.TYPE type) throws XMLStreamException {
        String rootTag;
        // HMM writes changeMessageVariable, MM writes changeVariable and MMGr writes
        // changeVariableGroup; every other value, null included, falls back to changeDataGroup.
        if (type == Change.TYPE.HMM) {
            rootTag = ROOT_TAG_MESSAGE_VARIABLE;
        } else if (type == Change.TYPE.MM) {
            rootTag = ROOT_TAG_VARIABLE;
        } else if (type == Change.TYPE.MMGr) {
            rootTag = ROOT_TAG_VARIABLE_GROUP;
        } else {
            rootTag = ROOT_TAG_DATA_GROUP;
        }
        
        xmlWriter.writeStartElement(rootTag);

        // Name and description are always written in this order, whatever order the parser met
        // them in.
        xmlWriter.writeStartElement(TAG_NAME);
        xmlWriter.writeCharacters(change.getName());
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement(TAG_DESCRIPTION);
        xmlWriter.writeCharacters(change.getDescription());
        xmlWriter.writeEndElement();
        
        xmlWriter.writeEndElement();
    }

}
