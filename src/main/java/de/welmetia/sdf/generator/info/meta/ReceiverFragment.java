/*
 * Reads and writes one receiver element with a code and a description. parseFrom expects the
 * reader to stand on the receiver start tag, accepts the two children in either order, skips
 * others, and stops at the receiver end tag. writeXML always writes code before description.
 */
package de.welmetia.sdf.generator.info.meta;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class ReceiverFragment {

    // Tag names
    public static final String ROOT_TAG = "receiver"; 
    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_CODE = "code";

    // Parser
    public static Receiver parseFrom(XMLStreamReader xmlReader) throws XMLStreamException {
        Receiver receiver = new Receiver();
        
        loop: while (xmlReader.hasNext()) {
            int xmlEvent = xmlReader.next();
            switch (xmlEvent) {
            case XMLStreamConstants.START_ELEMENT:
                // getElementText consumes the whole child, including its end tag; if code appears
                // twice, the second value replaces the first.
                if (TAG_CODE.equals(xmlReader.getLocalName())) {
                    receiver.setCode(xmlReader.getElementText());
                } else if (TAG_DESCRIPTION.equals(xmlReader.getLocalName())) {
                    receiver.setDescription(xmlReader.getElementText());
                }
                break;
            case XMLStreamConstants.END_ELEMENT:
                // Only the receiver end tag stops the loop, so end tags of the code and
                // description children are passed over.
                if (ROOT_TAG.equals(xmlReader.getLocalName())) {
                    break loop;
                }
            default:
                break;
            }
        }
        return receiver;
    }

    // XML writer
    public static void writeXML(XMLStreamWriter xmlWriter, Receiver receiver) throws XMLStreamException {
        xmlWriter.writeStartElement(ROOT_TAG);

        xmlWriter.writeStartElement(TAG_CODE);
        xmlWriter.writeCharacters(receiver.getCode());
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement(TAG_DESCRIPTION);
        xmlWriter.writeCharacters(receiver.getDescription());
        xmlWriter.writeEndElement();

        xmlWriter.writeEndElement();
    }

}
