/*
 * Reads and writes one variableGroup element, which holds name, indexing and description text plus
 * any number of includeField children. parseFrom is entered on the group's start tag, hands each
 * includeField to IncludeFieldFragment and returns at the closing variableGroup tag. writeXML
 * writes name, description and indexing, then the include fields.
 */
package de.welmetia.sdf.generator.info.meta;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class VariableGroupFragment {
	public static final String ROOT_TAG = "variableGroup";
	private static final String TAG_NAME = "name";
	private static final String TAG_INDEXING = "indexing";
	private static final String TAG_DESCRIPTION = "description";

	/**
	 * Children may come in any order, and each includeField adds one entry, so three includeField
	 * elements give a list of three. The add assumes getIncludeFields() returns an existing list.
	 * Unknown elements are skipped, and if the stream ends first, the partly filled group is
	 * returned.
	 */
	public static VariableGroup parseFrom(XMLStreamReader xmlReader) throws XMLStreamException {
		VariableGroup variableGroup = new VariableGroup();
		while (xmlReader.hasNext()) {
			switch (xmlReader.next()) {
			case XMLStreamConstants.START_ELEMENT:
				if (TAG_NAME.equals(xmlReader.getLocalName())) {
					variableGroup.setName(xmlReader.getElementText());
				} else if (TAG_INDEXING.equals(xmlReader.getLocalName())) {
					variableGroup.setIndexing(xmlReader.getElementText());
				} else if (TAG_DESCRIPTION.equals(xmlReader.getLocalName())) {
					variableGroup.setDescription(xmlReader.getElementText());
				}

				else if ("includeField".equals(xmlReader.getLocalName())) {
					variableGroup.getIncludeFields().add(IncludeFieldFragment.parseFrom(xmlReader));
				}

				break;
			case XMLStreamConstants.END_ELEMENT:
				if (ROOT_TAG.equals(xmlReader.getLocalName())) {
					return variableGroup;
				}
				break;
			}
		}
		return variableGroup;
	}

	/**
	 * The writer puts description before indexing, which differs from the constant order.
	 * parseFrom still accepts the output because it matches children by name.
	 */
	public static void writeXML(XMLStreamWriter xmlWriter, VariableGroup variableGroup) throws XMLStreamException {
		xmlWriter.writeStartElement(ROOT_TAG);

		xmlWriter.writeStartElement(TAG_NAME);
		xmlWriter.writeCharacters(variableGroup.getName());
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_DESCRIPTION);
		xmlWriter.writeCharacters(variableGroup.getDescription());
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_INDEXING);
		xmlWriter.writeCharacters(variableGroup.getIndexing());
		xmlWriter.writeEndElement();

		// A null or empty include list writes no includeField elements.
		if (variableGroup.getIncludeFields() != null) {
			for (IncludeField includeField : variableGroup.getIncludeFields()) {
				IncludeFieldFragment.writeXML(xmlWriter, includeField);
			}
		}

		xmlWriter.writeEndElement();
	}
}
