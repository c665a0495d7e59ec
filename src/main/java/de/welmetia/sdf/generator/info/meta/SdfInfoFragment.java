/*
 * Converts one survey's metadata between a StAX XML stream and an SdfInfoDaten object. parseFrom
 * pulls events and fills the text fields itself. For each nested element, such as receiver,
 * dataGroup or variable, it calls that element's fragment parser while the reader still sits on
 * the nested element's start tag. writeXML mirrors this: it writes the text children, then calls
 * each fragment's writeXML once per list entry. The text children share one set of name constants,
 * so renaming a constant changes reading and writing together. The reader accepts children in any
 * order, while the writer always emits one fixed order.
 */
package de.welmetia.sdf.generator.info.meta;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

public class SdfInfoFragment {
	/**
	 * Names of the text children. The enclosing element uses TAG_SURVEY, which parseFrom never
	 * matches, so the reader passes over that start tag.
	 */
	private static final String TAG_SURVEY = "survey";
	private static final String TAG_NAME = "name";
	private static final String TAG_SURVEY_ID = "surveyID";
	private static final String TAG_STATISTIC_ID = "statisticID";
	private static final String TAG_EVAS_ID = "evasID";
	private static final String TAG_SURVEY_LABEL = "surveyLabel";
	private static final String TAG_VERSION_NUMBER = "versionNumber";
	private static final String TAG_STATE = "state";
	private static final String TAG_DATE = "date";
	private static final String TAG_REFERENCE_PERIOD_START = "referencePeriodStart";
	private static final String TAG_REFERENCE_PERIOD_INFORMATION = "referencePeriodInformation";
	private static final String TAG_OLD_REFERENCE_PERIOD = "oldReferencePeriod";
	private static final String TAG_REFERENCE_PERIOD_FORMAT = "referencePeriodFormat";
	private static final String TAG_PERIODICITY = "periodicity";
	private static final String TAG_DELIVERY_PERIOD = "deliveryPeriod";
	private static final String TAG_CHANGE_COMMENT = "changeComment";
	private static final String TAG_EXAMPLE_ERHID = "exampleERHID";
	private static final String TAG_EXAMPLE_STAID = "exampleSTAID";
	private static final String TAG_EXAMPLE_MELDID = "exampleMELDID";
	private static final String TAG_EXAMPLE_YEAR = "exampleYEAR";

	/**
	 * Pulls events until hasNext() is false, so it reads to the end of the stream rather than
	 * stopping at the survey's closing tag. Each getElementText() call leaves the reader on that
	 * child's end tag, so the next pass continues with the following sibling. Unknown element
	 * names, and every event type other than START_ELEMENT, are skipped. An empty stream returns a
	 * new SdfInfoDaten that this method has not filled.
	 */
	public static SdfInfoDaten parseFrom(XMLStreamReader xmlReader) throws XMLStreamException {
		SdfInfoDaten sdfInfoDaten = new SdfInfoDaten();
		while (xmlReader.hasNext()) {
			switch (xmlReader.next()) {
			case XMLStreamConstants.START_ELEMENT:
				// getElementText() throws if the child holds nested elements, so these tags must
				// carry text only. An empty element such as an empty date yields an empty string.
				// If a tag repeats, its setter is called again with the later text.
				if (TAG_NAME.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setName(xmlReader.getElementText());
				} else if (TAG_SURVEY_ID.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setSurveyId(xmlReader.getElementText());
				} else if (TAG_STATISTIC_ID.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setStatisticId(xmlReader.getElementText());
				} else if (TAG_EVAS_ID.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setEvasId(xmlReader.getElementText());
				} else if (TAG_SURVEY_LABEL.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setSurveyLabel(xmlReader.getElementText());
				} else if (TAG_VERSION_NUMBER.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setVersionNumber(xmlReader.getElementText());
				} else if (TAG_STATE.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setState(xmlReader.getElementText());
				} else if (TAG_DATE.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setDate(xmlReader.getElementText());
				} else if (TAG_REFERENCE_PERIOD_START.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setReferencePeriodStart(xmlReader.getElementText());
				} else if (TAG_REFERENCE_PERIOD_INFORMATION.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setReferencePeriodInformation(xmlReader.getElementText());
				} else if (TAG_OLD_REFERENCE_PERIOD.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setOldReferencePeriod(xmlReader.getElementText());
				} else if (TAG_PERIODICITY.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setPeriodicity(xmlReader.getElementText());
				} else if (TAG_DELIVERY_PERIOD.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setDeliveryPeriod(xmlReader.getElementText());
				} else if (TAG_CHANGE_COMMENT.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setChangeComment(xmlReader.getElementText());
				} else if (TAG_EXAMPLE_ERHID.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setExampleERHID(xmlReader.getElementText());
				} else if (TAG_EXAMPLE_STAID.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setExampleSTAID(xmlReader.getElementText());
				} else if (TAG_EXAMPLE_MELDID.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setExampleMELDID(xmlReader.getElementText());
				} else if (TAG_EXAMPLE_YEAR.equals(xmlReader.getLocalName())) {
					sdfInfoDaten.setExampleYEAR(xmlReader.getElementText());
				}

				else if ("receiver".equals(xmlReader.getLocalName())) {
					// A nested element is parsed by its own fragment, starting from its start tag.
					// Each occurrence adds one entry, so two receiver elements give a list of two.
					// The add assumes the getter returns an existing list.
					sdfInfoDaten.getReceivers().add(ReceiverFragment.parseFrom(xmlReader));
				}

				else if ("dataGroup".equals(xmlReader.getLocalName())) {
					sdfInfoDaten.getDataGroups().add(DataGroupFragment.parseFrom(xmlReader));
				}

				else if ("changeHistory".equals(xmlReader.getLocalName())) {
					sdfInfoDaten.getChangeHistory().add(ChangeHistoryFragment.parseFrom(xmlReader));
				}

				else if ("messageVariable".equals(xmlReader.getLocalName())) {
					sdfInfoDaten.getMessageVariables().add(MessageVariableFragment.parseFrom(xmlReader));
				}

				else if (VariableFragment.ROOT_TAG.equals(xmlReader.getLocalName())) {
					// VariableFragment.parseFrom returns at the variable's own end tag. The
					// variable's name child therefore goes into the Variable and does not
					// overwrite the survey name.
					sdfInfoDaten.getVariables().add(VariableFragment.parseFrom(xmlReader));
				}

				else if (VariableGroupFragment.ROOT_TAG.equals(xmlReader.getLocalName())) {
					// VariableGroupFragment likewise stops at the closing variableGroup tag, so
					// the group's name and description stay inside the group.
					sdfInfoDaten.getVariableGroups().add(VariableGroupFragment.parseFrom(xmlReader));
				}

				else if ("changeDataGroup".equals(xmlReader.getLocalName())) {
					// All four change kinds share ChangeFragment.parseFrom. Only the list chosen
					// here records which kind an entry is, and writeXML turns that list back into
					// a Change.TYPE.
					sdfInfoDaten.getChangeDataGroup().add(ChangeFragment.parseFrom(xmlReader));
				} else if ("changeMessageVariable".equals(xmlReader.getLocalName())) {
					sdfInfoDaten.getChangeMessageVariable().add(ChangeFragment.parseFrom(xmlReader));
				} else if ("changeVariable".equals(xmlReader.getLocalName())) {
					sdfInfoDaten.getChangeVariable().add(ChangeFragment.parseFrom(xmlReader));
				} else if ("changeVariableGroup".equals(xmlReader.getLocalName())) {
					sdfInfoDaten.getChangeVariableGroup().add(ChangeFragment.parseFrom(xmlReader));
				}
				break;
			}
		}
		return sdfInfoDaten;
	}

	/**
	 * Writes one survey element: every text child in a fixed order, then the nested lists. Each
	 * text child is written even when its value is empty or unset. The caller starts and ends the
	 * document.
	 */
	public static void writeXML(XMLStreamWriter xmlWriter, SdfInfoDaten sdfInfoDaten) throws XMLStreamException {
		xmlWriter.writeStartElement(TAG_SURVEY);

		// Text children come first, in the order below. parseFrom matches them by name, so it
		// reads this output regardless of that order.
		xmlWriter.writeStartElement(TAG_NAME);
		// A null name is written as empty text. After a round trip through parseFrom, the field
		// therefore reads back as an empty string, not null.
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getName()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_SURVEY_ID);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getSurveyId()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_STATISTIC_ID);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getStatisticId()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_EVAS_ID);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getEvasId()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_SURVEY_LABEL);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getSurveyLabel()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_VERSION_NUMBER);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getVersionNumber()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_STATE);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getState()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_DATE);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getDate()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_REFERENCE_PERIOD_START);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getReferencePeriodStart()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_REFERENCE_PERIOD_INFORMATION);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getReferencePeriodInformation()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_OLD_REFERENCE_PERIOD);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getOldReferencePeriod()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_PERIODICITY);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getPeriodicity()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_DELIVERY_PERIOD);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getDeliveryPeriod()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_CHANGE_COMMENT);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getChangeComment()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_EXAMPLE_ERHID);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getExampleERHID()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_EXAMPLE_STAID);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getExampleSTAID()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_EXAMPLE_MELDID);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getExampleMELDID()));
		xmlWriter.writeEndElement();

		xmlWriter.writeStartElement(TAG_EXAMPLE_YEAR);
		xmlWriter.writeCharacters(textOf(sdfInfoDaten.getExampleYEAR()));
		xmlWriter.writeEndElement();

		// A null list and an empty list both write nothing. Either way, parsing the output yields
		// no entries for that kind.
		if (sdfInfoDaten.getReceivers() != null) {
			for (Receiver receiver : sdfInfoDaten.getReceivers()) {
				ReceiverFragment.writeXML(xmlWriter, receiver);
			}
		}

		if (sdfInfoDaten.getDataGroups() != null) {
			for (DataGroup dataGroup : sdfInfoDaten.getDataGroups()) {
				DataGroupFragment.writeXML(xmlWriter, dataGroup);
			}
		}

		if (sdfInfoDaten.getChangeHistory() != null) {
			for (ChangeHistory changeHistory : sdfInfoDaten.getChangeHistory()) {
				ChangeHistoryFragment.writeXML(xmlWriter, changeHistory);
			}
		}

		if (sdfInfoDaten.getMessageVariables() != null) {
			for (MessageVariable messageVariable : sdfInfoDaten.getMessageVariables()) {
				MessageVariableFragment.writeXML(xmlWriter, messageVariable);
			}
		}

		if (sdfInfoDaten.getVariables() != null) {
			for (Variable variable : sdfInfoDaten.getVariables()) {
				VariableFragment.writeXML(xmlWriter, variable);
			}
		}

		if (sdfInfoDaten.getVariableGroups() != null) {
			for (VariableGroup variableGroup : sdfInfoDaten.getVariableGroups()) {
				VariableGroupFragment.writeXML(xmlWriter, variableGroup);
			}
		}

		// The list a Change sits in decides the Change.TYPE it is written with. Data-group changes
		// get SATZ, message-variable changes HMM, variable changes MM and variable-group changes
		// MMGr. Moving a Change to another list changes how it is written.
		if (sdfInfoDaten.getChangeDataGroup() != null) {
			for (Change change : sdfInfoDaten.getChangeDataGroup()) {
				ChangeFragment.writeXML(xmlWriter, change, Change.TYPE.SATZ);
			}
		}

		if (sdfInfoDaten.getChangeMessageVariable() != null) {
			for (Change change : sdfInfoDaten.getChangeMessageVariable()) {
				ChangeFragment.writeXML(xmlWriter, change, Change.TYPE.HMM);
			}
		}

		if (sdfInfoDaten.getChangeVariable() != null) {
			for (Change change : sdfInfoDaten.getChangeVariable()) {
				ChangeFragment.writeXML(xmlWriter, change, Change.TYPE.MM);
			}
		}

		if (sdfInfoDaten.getChangeVariableGroup() != null) {
			for (Change change : sdfInfoDaten.getChangeVariableGroup()) {
				ChangeFragment.writeXML(xmlWriter, change, Change.TYPE.MMGr);
			}
		}

		// Closes the survey element opened at the start. This matches only if every nested
		// writeXML has closed all of its own elements.
		xmlWriter.writeEndElement();
	}

	/** An unset value is written as an empty text, since a writer need not accept null. */
	private static String textOf(String value) {
		return value != null ? value : "";
	}

}
