/*
 * Reads and writes one variable element with its description, name and type text children.
 * parseFrom is entered with the reader on the variable's start tag and returns at the matching end
 * tag, so the caller's loop resumes after the variable. writeXML emits the three children in a
 * fixed order.
 */
package de.welmetia.sdf.generator.info.meta;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class VariableFragment {
	public static final String ROOT_TAG = "variable";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_NAME = "name";
	private static final String TAG_TYPE = "type";

	/**
	 * Children may come in any order, and any other child element is skipped. If the stream ends
	 * before a closing variable tag, the partly filled Variable is still returned.
	 */
	public static Variable parseFrom(XMLStreamReader xmlReader) throws XMLStreamException {
		Variable variable = new Variable();
		while (xmlReader.hasNext()) {
			switch (xmlReader.next()) {
			case XMLStreamConstants.START_ELEMENT:
				if (TAG_DESCRIPTION.equals(xmlReader.getLocalName())) {
					variable.setDescription(xmlReader.getElementText());
				} else if (TAG_NAME.equals(xmlReader.getLocalName())) {
					variable.setName(xmlReader.getElementText());
				} else if (TAG_TYPE.equals(xmlReader.getLocalName())) {
					variable.setType(xmlReader.getElementText());
				}
				break;
			case XMLStreamConstants.END_ELEMENT:
				// The match is by local name only, so the parse ends at the first closing tag
				// named variable.
				if (ROOT_TAG.equals(xmlReader.getLocalName())) {
					return variable;
				}
				break;
			}
		}
		return variable;
	}

	public static void writeXML(XMLStreamWriter xmlWriter, Variable variable) throws XMLStreamException {
		xmlWriter.writeStartElement(ROOT_TAG);

		xmlWriter.writeStartElement(TAG_DESCRIPTION);
		xmlWriter.writeCharacters(variable.getDescription());
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_NAME);
		xmlWriter.writeCharacters(variable.getName());
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_TYPE);
		xmlWriter.writeCharacters(variable.getType());
		xmlWriter.writeEndElement();

		xmlWriter.writeEndElement();
	}
}
