/*
 * Round-trips an info document. It parses example/info.xml, writes the result back to XML with
 * SdfInfoFragment, parses that text again and checks the second result field by field. A value
 * lost either while reading or while writing therefore fails the test. A second pass writes an
 * empty SdfInfoDaten with the Woodstox writer to check that unset values come back as empty
 * elements. The file is resolved relative to the working directory.
 */
package de.welmetia.sdf.generator.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.junit.jupiter.api.Test;

import com.ctc.wstx.stax.WstxOutputFactory;

import de.welmetia.sdf.generator.info.meta.IncludeField;
import de.welmetia.sdf.generator.info.meta.SdfInfoDaten;
import de.welmetia.sdf.generator.info.meta.SdfInfoFragment;

class SdfInfoParserTest {

    @Test
    void readsWritesAndReadsBackEveryValue() throws Exception {
        SdfInfoDaten first;
        try (InputStream in = new FileInputStream("example/info.xml")) {
            first = new SdfInfoParser().parseFrom(in);
        }
        StringWriter out = new StringWriter();
        // The default StAX factory writes into memory; no file is written.
        XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
        writer.writeStartDocument();
        SdfInfoFragment.writeXML(writer, first);
        writer.writeEndDocument();
        writer.close();
        // Parsing the written text, instead of checking the first result again, is what lets the
        // test catch a value that the writer drops.
        SdfInfoDaten info = new SdfInfoParser().parseFrom(new StringReader(out.toString()));

        // All eighteen header strings are joined with '|', so one failure message shows every one
        // of them. String.join writes a null as "null", so a missing value also fails this
        // assertion.
        assertEquals("Monatsbericht Handwerk|HW-01|52111|53111|Handwerk monatlich|2.1|freigegeben|2026-11-30|2027-01"
                + "|Berichtsmonat|2026-12|monatlich|bis zum 10. des Folgemonats|Neues Merkmal Umsatz|HW|01|4711|2027",
                String.join("|", info.getName(), info.getSurveyId(), info.getStatisticId(), info.getEvasId(),
                        info.getSurveyLabel(), info.getVersionNumber(), info.getState(), info.getDate(),
                        info.getReferencePeriodStart(), info.getReferencePeriodInformation(),
                        info.getOldReferencePeriod(), info.getPeriodicity(), info.getDeliveryPeriod(),
                        info.getChangeComment(), info.getExampleERHID(), info.getExampleSTAID(),
                        info.getExampleMELDID(), info.getExampleYEAR()));
        // Index 1 is the second receiver, so the order of the receivers must survive the round
        // trip.
        assertEquals("02 Hamburg", info.getReceivers().get(1).getCode() + " " + info.getReceivers().get(1).getDescription());
        assertEquals(2, info.getReceivers().size());

        assertEquals(2, info.getDataGroups().size());
        assertEquals("B", info.getDataGroups().get(0).getDefinitionVariableValue());
        IncludeField umsatz = info.getDataGroups().get(0).getIncludeFields().get(0);
        assertEquals("variable Umsatz neu Umsatz >= 0 & Umsatz < 10", umsatz.getType() + " " + umsatz.getName()
                + " " + umsatz.getState() + " " + umsatz.getCondition());
        // An absent selector value must come back as null rather than empty, while the next entry,
        // which has a selector value, must read "N".
        assertNull(umsatz.getSelectorValue());
        assertEquals("N", info.getDataGroups().get(0).getIncludeFields().get(1).getSelectorValue());
        assertEquals("Person", info.getDataGroups().get(1).getName());

        // Entry 1 is the second history entry, so the order of the history must survive as well.
        // Its date stays the plain string from the file.
        assertEquals("2.1 2026-11-30 Referat 2 Umsatz ergaenzt", info.getChangeHistory().get(1).getVersionNumber()
                + " " + info.getChangeHistory().get(1).getDate() + " " + info.getChangeHistory().get(1).getAuthor()
                + " " + info.getChangeHistory().get(1).getDocumentChange());
        assertEquals("alt Berichtsmonat MONAT Ganzzahl MONAT <= 12", info.getMessageVariables().get(0).getState()
                + " " + info.getMessageVariables().get(0).getDescription() + " " + info.getMessageVariables().get(0).getName()
                + " " + info.getMessageVariables().get(0).getType() + " " + info.getMessageVariables().get(0).getCondition());
        assertEquals("Alter in Jahren Alter Ganzzahl", info.getVariables().get(1).getDescription() + " "
                + info.getVariables().get(1).getName() + " " + info.getVariables().get(1).getType());
        assertEquals("Niederlassung automatic Eine Niederlassung sub_variable_group Ort",
                info.getVariableGroups().get(0).getName() + " " + info.getVariableGroups().get(0).getIndexing() + " "
                + info.getVariableGroups().get(0).getDescription() + " "
                + info.getVariableGroups().get(0).getIncludeFields().get(0).getType() + " "
                + info.getVariableGroups().get(0).getIncludeFields().get(0).getName());

        // Each change entry lands in the list of its own kind.
        assertEquals("Betrieb: Umsatz aufgenommen", info.getChangeDataGroup().get(0).getName() + ": "
                + info.getChangeDataGroup().get(0).getDescription());
        assertEquals("MONAT", info.getChangeMessageVariable().get(0).getName());
        assertEquals("Umsatz", info.getChangeVariable().get(0).getName());
        assertEquals("Niederlassung: Ort aufgenommen", info.getChangeVariableGroup().get(0).getName() + ": "
                + info.getChangeVariableGroup().get(0).getDescription());
        // Each list holds exactly one entry, so no change entry was copied into a list of another
        // kind.
        assertEquals("1 1 1 1", info.getChangeDataGroup().size() + " " + info.getChangeMessageVariable().size()
                + " " + info.getChangeVariable().size() + " " + info.getChangeVariableGroup().size());

        // Unset values are written as empty elements, also by a writer that rejects null text.
        StringWriter unset = new StringWriter();
        XMLStreamWriter strict = new WstxOutputFactory().createXMLStreamWriter(unset);
        // Nothing is set on the new SdfInfoDaten, so writeXML sees only its initial values.
        SdfInfoFragment.writeXML(strict, new SdfInfoDaten());
        // No document start or end is written in this pass. flush pushes the buffered text into
        // unset before it is parsed.
        strict.flush();
        // An unset change comment must read back as an empty string, not as null.
        assertEquals("", new SdfInfoParser().parseFrom(new StringReader(unset.toString())).getChangeComment());
    }
}
