/*
 * Reads and writes one messageVariable element with the children state, description, name, type
 * and an optional condition. parseFrom expects the reader to stand on the messageVariable start
 * tag. It reads the matching children in any order, skips unknown ones, and returns at the
 * messageVariable end tag or at the end of input. writeXML emits the children in a fixed order and
 * leaves out the condition when it is blank.
 */
package de.welmetia.sdf.generator.info.meta;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class MessageVariableFragment {

    // Tag names
    public static final String ROOT_TAG = "messageVariable"; 
    private static final String TAG_STATE = "state";
    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_NAME = "name";
    private static final String TAG_TYPE = "type";
    private static final String TAG_CONDITION = "condition";

    // Parser
    public static MessageVariable parseFrom(XMLStreamReader xmlReader) throws XMLStreamException {
        MessageVariable messageVariable = new MessageVariable();
        
        loop: while (xmlReader.hasNext()) {
            int xmlEvent = xmlReader.next();
            switch (xmlEvent) {
            case XMLStreamConstants.START_ELEMENT:
                // Each child is read whole by getElementText, so the loop never sees the
                // children's end tags. If a child repeats, its setter is called again with the
                // later text.
                if (TAG_STATE.equals(xmlReader.getLocalName())) {
                    messageVariable.setState(xmlReader.getElementText());
                } else if (TAG_DESCRIPTION.equals(xmlReader.getLocalName())) {
                    messageVariable.setDescription(xmlReader.getElementText());
                } else if (TAG_NAME.equals(xmlReader.getLocalName())) {
                    messageVariable.setName(xmlReader.getElementText());
                } else if (TAG_TYPE.equals(xmlReader.getLocalName())) {
                    messageVariable.setType(xmlReader.getElementText());
                } else if (TAG_CONDITION.equals(xmlReader.getLocalName())) {
                    messageVariable.setCondition(xmlReader.getElementText());
                }
                break;
            case XMLStreamConstants.END_ELEMENT:
                // A type child here is an element, not an attribute as in includeField, so it is
                // read and written like the other text children.
                if (ROOT_TAG.equals(xmlReader.getLocalName())) {
                    break loop;
                }
            default:
                break;
            }
        }
        return messageVariable;
    }

    // XML writer
    public static void writeXML(XMLStreamWriter xmlWriter, MessageVariable messageVariable) throws XMLStreamException {
        // The first four children are written unconditionally, in the order state, description,
        // name, type, whatever order the input had.
        xmlWriter.writeStartElement(ROOT_TAG);

        xmlWriter.writeStartElement(TAG_STATE);
        xmlWriter.writeCharacters(messageVariable.getState());
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement(TAG_DESCRIPTION);
        xmlWriter.writeCharacters(messageVariable.getDescription());
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement(TAG_NAME);
        xmlWriter.writeCharacters(messageVariable.getName());
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement(TAG_TYPE);
        xmlWriter.writeCharacters(messageVariable.getType());
        xmlWriter.writeEndElement();

        // The condition is skipped when it is null or whitespace only, so a value of " " will not
        // come back on a later read. Otherwise it is wrapped in CDATA so that comparison operators
        // in it are kept literally.
        if (messageVariable.getCondition() != null && messageVariable.getCondition().trim().length() > 0) {
            xmlWriter.writeStartElement(TAG_CONDITION);
            xmlWriter.writeCData(messageVariable.getCondition());
            xmlWriter.writeEndElement();
        }

        xmlWriter.writeEndElement();
    }

}
