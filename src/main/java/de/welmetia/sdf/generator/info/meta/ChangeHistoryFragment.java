/*
 * Reads and writes one changeHistory element with four text children: versionNumber, date, author
 * and documentChange. parseFrom expects the reader to stand on the changeHistory start tag and
 * stops at its end tag. It accepts the children in any order and ignores unknown ones. writeXML
 * always emits all four in a fixed order, so a read followed by a write can reorder the children
 * but keeps their text.
 */
package de.welmetia.sdf.generator.info.meta;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class ChangeHistoryFragment {

    // Tag names
    public static final String ROOT_TAG = "changeHistory"; 
    private static final String TAG_VERSION_NUMBER = "versionNumber";
    private static final String TAG_DATE = "date";
    private static final String TAG_AUTHOR = "author";
    private static final String TAG_DOCUMENT_CHANGE = "documentChange";

    // Parser
    public static ChangeHistory parseFrom(XMLStreamReader xmlReader) throws XMLStreamException {
        ChangeHistory changeHistory = new ChangeHistory();
        
        loop: while (xmlReader.hasNext()) {
            int xmlEvent = xmlReader.next();
            switch (xmlEvent) {
            case XMLStreamConstants.START_ELEMENT:
                // Each matching child is read whole by getElementText, which leaves the reader on
                // that child's end tag. A second versionNumber, for example, calls the setter
                // again, so the entry holds the later text.
                if (TAG_VERSION_NUMBER.equals(xmlReader.getLocalName())) {
                    changeHistory.setVersionNumber(xmlReader.getElementText());
                } else if (TAG_DATE.equals(xmlReader.getLocalName())) {
                    changeHistory.setDate(xmlReader.getElementText());
                } else if (TAG_AUTHOR.equals(xmlReader.getLocalName())) {
                    changeHistory.setAuthor(xmlReader.getElementText());
                } else if (TAG_DOCUMENT_CHANGE.equals(xmlReader.getLocalName())) {
                    changeHistory.setDocumentChange(xmlReader.getElementText());
                }
                break;
            case XMLStreamConstants.END_ELEMENT:
                // Only the changeHistory end tag ends the loop; end tags of the four children fall
                // through to default and are skipped.
                if (ROOT_TAG.equals(xmlReader.getLocalName())) {
                    break loop;
                }
            default:
                break;
            }
        }
        return changeHistory;
    }

    // XML writer
    public static void writeXML(XMLStreamWriter xmlWriter, ChangeHistory changeHistory) throws XMLStreamException {
        // The children are written unconditionally, so an entry with an empty author still
        // produces an author element.
        xmlWriter.writeStartElement(ROOT_TAG);

        xmlWriter.writeStartElement(TAG_VERSION_NUMBER);
        xmlWriter.writeCharacters(changeHistory.getVersionNumber());
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement(TAG_DATE);
        xmlWriter.writeCharacters(changeHistory.getDate());
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement(TAG_AUTHOR);
        xmlWriter.writeCharacters(changeHistory.getAuthor());
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement(TAG_DOCUMENT_CHANGE);
        xmlWriter.writeCharacters(changeHistory.getDocumentChange());
        xmlWriter.writeEndElement();

        xmlWriter.writeEndElement();
    }

}
