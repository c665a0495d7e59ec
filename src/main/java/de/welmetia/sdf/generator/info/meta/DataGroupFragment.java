/*
 * Reads and writes one dataGroup element: a name, a definitionVariableValue and any number of
 * nested includeField elements. parseFrom expects the reader to stand on the dataGroup start tag.
 * It reads the two text children directly and hands each includeField to IncludeFieldFragment,
 * which consumes that element in full before control comes back. writeXML writes the two text
 * children first and then one includeField per list entry, in list order.
 */
package de.welmetia.sdf.generator.info.meta;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class DataGroupFragment {

    // Tag names
    public static final String ROOT_TAG = "dataGroup"; 
    private static final String TAG_NAME = "name";
    private static final String TAG_DEFINITION_VARIABLE_VALUE = "definitionVariableValue";

    // Parser
    public static DataGroup parseFrom(XMLStreamReader xmlReader) throws XMLStreamException {
        DataGroup dataGroup = new DataGroup();
        
        loop: while (xmlReader.hasNext()) {
            int xmlEvent = xmlReader.next();
            switch (xmlEvent) {
            case XMLStreamConstants.START_ELEMENT:
                // This match only sees the group's own name child. An includeField's inner name is
                // consumed by IncludeFieldFragment.parseFrom before the loop resumes, so it cannot
                // overwrite the group name.
                if (TAG_NAME.equals(xmlReader.getLocalName())) {
                    dataGroup.setName(xmlReader.getElementText());
                } else if (TAG_DEFINITION_VARIABLE_VALUE.equals(xmlReader.getLocalName())) {
                    dataGroup.setDefinitionVariableValue(xmlReader.getElementText());
                } else if (IncludeFieldFragment.ROOT_TAG.equals(xmlReader.getLocalName())) {
                    // The nested parser is called while the reader stands on the includeField
                    // start tag, which it needs in order to read the type attribute. It returns
                    // after that element's end tag, so this loop resumes with the next sibling.
                    // The list returned by getIncludeFields must exist and accept add.
                    dataGroup.getIncludeFields().add(IncludeFieldFragment.parseFrom(xmlReader));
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
        return dataGroup;
    }

    // XML writer
    public static void writeXML(XMLStreamWriter xmlWriter, DataGroup dataGroup) throws XMLStreamException {
        xmlWriter.writeStartElement(ROOT_TAG);

        xmlWriter.writeStartElement(TAG_NAME);
        xmlWriter.writeCharacters(dataGroup.getName());
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement(TAG_DEFINITION_VARIABLE_VALUE);
        xmlWriter.writeCharacters(dataGroup.getDefinitionVariableValue());
        xmlWriter.writeEndElement();

        // A null list writes no includeField children; an empty list does the same.
        if (dataGroup.getIncludeFields() != null) {
            for (IncludeField includeField : dataGroup.getIncludeFields()) {
                IncludeFieldFragment.writeXML(xmlWriter, includeField);        
            }
        }
        xmlWriter.writeEndElement();
    }

}
