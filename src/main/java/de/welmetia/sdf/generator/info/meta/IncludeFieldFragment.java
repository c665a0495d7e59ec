/*
 * Reads and writes one includeField element: a type attribute plus name, state, condition and
 * selectorValue children. parseFrom must start on the includeField start tag, because it reads the
 * attribute before it advances the reader, and it stops at the includeField end tag. This lets
 * DataGroupFragment delegate whole nested elements to it. writeXML always writes type, name and
 * state, and writes condition and selectorValue only when they contain non-blank text.
 */
package de.welmetia.sdf.generator.info.meta;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class IncludeFieldFragment {

    // Tag names
    public static final String ROOT_TAG = "includeField"; 
    private static final String TAG_NAME = "name";
    private static final String TAG_STATE = "state";
    private static final String TAG_CONDITION = "condition";
    private static final String TAG_SELECTORVALUE = "selectorValue";
    // Tag attributes
    private static final String ATTRIBUT_TYPE = "type";
    public enum TYPE { variable, variable_group, sub_variable, sub_variable_group };

    // Parser
    public static IncludeField parseFrom(XMLStreamReader xmlReader) throws XMLStreamException {
        IncludeField includeField = new IncludeField();
        
        // Only the attribute at index 0 is examined, so the type is taken only when it is the
        // first attribute; with another attribute in front, the type stays unset. The attribute
        // calls need the reader on a start tag, which is why this runs before the loop calls next.
        if (xmlReader.getAttributeCount() > 0 && xmlReader.getAttributeLocalName(0).equals(ATTRIBUT_TYPE)) {
            includeField.setType(xmlReader.getAttributeValue(0));
        }
        
        // Children are accepted in any order and unknown ones are skipped. The loop ends at the
        // includeField end tag or when the input runs out.
        loop: while (xmlReader.hasNext()) {
            int xmlEvent = xmlReader.next();
            switch (xmlEvent) {
                case XMLStreamConstants.START_ELEMENT:
                    if (TAG_NAME.equals(xmlReader.getLocalName())) {
                        includeField.setName(xmlReader.getElementText());
                    } else if (TAG_STATE.equals(xmlReader.getLocalName())) {
                        includeField.setState(xmlReader.getElementText());
                    } else if (TAG_CONDITION.equals(xmlReader.getLocalName())) {
                        includeField.setCondition(xmlReader.getElementText());
                    } else if (TAG_SELECTORVALUE.equals(xmlReader.getLocalName())) {
                        includeField.setSelectorValue(xmlReader.getElementText());
                    }
                    break;
                case XMLStreamConstants.END_ELEMENT:
                    if (ROOT_TAG.equals(xmlReader.getLocalName())) {
                        break loop;
                    }
                default:
                    break;
            }
        }
        return includeField;
    }

    // XML writer
    public static void writeXML(XMLStreamWriter xmlWriter, IncludeField includeField) throws XMLStreamException {
        xmlWriter.writeStartElement(ROOT_TAG);
        // The type is written back as an attribute, mirroring how parseFrom reads it, and it must
        // be written before any child element is started.
        xmlWriter.writeAttribute(ATTRIBUT_TYPE, includeField.getType());
        
        xmlWriter.writeStartElement(TAG_NAME);
        xmlWriter.writeCharacters(includeField.getName());
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement(TAG_STATE);
        xmlWriter.writeCharacters(includeField.getState());
        xmlWriter.writeEndElement();
        
        // The condition is omitted when it is null or trims to nothing; a condition of three
        // spaces, for example, gives no condition element. When present it goes into CDATA, so
        // characters such as < and & appear unescaped, and getElementText reads the CDATA content
        // back as plain text.
        if (includeField.getCondition() != null && includeField.getCondition().trim().length() > 0) {
            xmlWriter.writeStartElement(TAG_CONDITION);
            xmlWriter.writeCData(includeField.getCondition());
            xmlWriter.writeEndElement();
        }

        // The selectorValue follows the same non-blank rule, but it is written as escaped
        // character data rather than CDATA.
        if (includeField.getSelectorValue() != null && includeField.getSelectorValue().trim().length() > 0) {
            xmlWriter.writeStartElement(TAG_SELECTORVALUE);
            xmlWriter.writeCharacters(includeField.getSelectorValue());
            xmlWriter.writeEndElement();
        }
        
        xmlWriter.writeEndElement();
    }

}
