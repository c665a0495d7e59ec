/*
 * Tests DataInspector against the survey read from example/survey.xml, and tests the PL
 * interpreter's masks, value sets, field lookup and syntax errors. The helpers group, betrieb and
 * with build records as FieldGroupImpl trees of TestField. Mask and set tests run a one-field
 * record through check and members. Field-lookup tests go through SDFFieldDescriptorFactory. The
 * survey is parsed once and shared by every test.
 */
package de.welmetia.sdf.generator.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.welmetia.pleditor.generator.interpreter.DefaultClassificationFactory;
import de.welmetia.pleditor.generator.interpreter.GenericFieldDescriptor;
import de.welmetia.pleditor.generator.interpreter.InterpreterContext;
import de.welmetia.pleditor.generator.interpreter.ProgramInterpreter;
import de.welmetia.pleditor.generator.parser.Helper;
import de.welmetia.pleditor.generator.runtime.FeldDeskriptor;
import de.welmetia.sdf.generator.interpreter.SDFFieldDescriptorFactory;
import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.welmetia.sdf.generator.parser.SDFParser;

class DataInspectorTest {

    private static MetaErhebungsbeschreibung survey;

    @BeforeAll
    static void readSurvey() throws Exception {
        survey = new SDFParser().parse("example/survey.xml");
    }

    /**
     * Each entry is split at its first '=' only, so "A=b=c" gives field A with value "b=c".
     * "NAME=" gives an empty value. An entry without '=' has no value part and fails at
     * nameAndValue[1].
     */
    private static FieldGroupImpl group(String name, String... fields) {
        FieldGroupImpl group = new FieldGroupImpl(name, name);
        for (String field : fields) {
            String[] nameAndValue = field.split("=", 2);
            group.addField(new TestField(nameAndValue[0], nameAndValue[1]));
        }
        return group;
    }

    /** A right Betrieb record; a field given again replaces it, "NAME=" without value drops it. */
    private static FieldGroupImpl betrieb(String... changes) {
        // List.of is immutable, so it is copied into an ArrayList to allow removeIf and add.
        List<String> fields = new ArrayList<String>(List.of("SATZART=B", "BETRIEBSNR=12345", "NAME=Muster GmbH",
                "BESCHAEFTIGTE=1.200", "UMSATZ=1.234.567,5", "GRUENDUNG=29.02.2024", "RECHTSFORM=GMBH", "PLZ=10115",
                "WZ=43220", "FILIALEN=5", "GROESSE=2"));
        for (String change : changes) {
            // The prefix keeps the '=', so "PLZ=" removes only PLZ and not a field whose name
            // merely starts with PLZ. A change without '=' has the prefix "", which matches and
            // removes every field.
            fields.removeIf(field -> field.startsWith(change.substring(0, change.indexOf('=') + 1)));
            if (!change.endsWith("=")) {
                fields.add(change);
            }
        }
        // Changed fields come after the unchanged ones, in the order they were given.
        return group("record", fields.toArray(new String[0]));
    }

    /** Adds Niederlassungen, each given as "NAME=value;NAME=value". */
    private static FieldGroupImpl with(FieldGroupImpl record, String... instances) {
        for (String instance : instances) {
            // Instances are added in argument order; the field lookup test shows that #1 names the
            // second one, so indices count from 0.
            record.addFieldGroup(group("NIEDERLASSUNG", instance.split(";")));
        }
        return record;
    }

    /**
     * Gives an empty string when there are no problems, which is what the assertions for correct
     * data compare against.
     */
    private static String problems(DataInspectionProblem[] problems) {
        StringBuilder text = new StringBuilder();
        for (DataInspectionProblem problem : problems) {
            text.append(text.length() > 0 ? ", " : "").append(problem.getType()).append(' ').append(problem.getVariable());
        }
        return text.toString();
    }

    @Test
    void rightDataGivesNoProblemAndEachFaultItsOwn() {
        // The inspector and the report carry over every call below, so order matters: checkReport
        // gives "" at the first call and INVALID_NUMBER_OF_RECORDS at the later one on the same
        // report.
        DataInspector inspector = new DataInspector(survey);
        Report report = new Report(',', '.');
        FieldGroupImpl help = group("help", "MONAT=01", "MELDER=Mueller");
        assertEquals("", problems(inspector.checkHelpFeatures(report, help)));
        assertEquals("", problems(inspector.checkRecord(report, with(betrieb(), "ORT=Berlin;PLZ=10115", "ORT=unbekannt"), help)));
        assertEquals("", problems(inspector.checkRecord(report, group("record", "SATZART=P", "NAME=Anna", "ALTER=42"), help)));
        assertEquals("", problems(inspector.checkReport(report)));

        // The base date 29.02.2024 is valid because February 2024 has 29 days; 31.02 exceeds that.
        assertEquals("INVALID_OPTIONAL_FEATURE_VALUE GRUENDUNG", problems(inspector.checkRecord(report, betrieb("GRUENDUNG=31.02.2024"), help)));
        assertEquals("INVALID_REQUIRED_FEATURE_VALUE UMSATZ", problems(inspector.checkRecord(report, betrieb("UMSATZ=1,234"), help)));
        assertEquals("INVALID_REQUIRED_FEATURE_VALUE NAME", problems(inspector.checkRecord(report, betrieb("NAME=X"), help)));
        assertEquals("INVALID_REQUIRED_FEATURE_VALUE RECHTSFORM", problems(inspector.checkRecord(report, betrieb("RECHTSFORM=OHG"), help)));
        assertEquals("INVALID_REQUIRED_FEATURE_VALUE WZ", problems(inspector.checkRecord(report, betrieb("WZ=99999"), help)));
        assertEquals("INVALID_OPTIONAL_FEATURE_VALUE PLZ", problems(inspector.checkRecord(report, betrieb("PLZ=1234A"), help)));
        assertEquals("INVALID_OPTIONAL_FEATURE_VALUE GROESSE", problems(inspector.checkRecord(report, betrieb("GROESSE=7"), help)));
        assertEquals("INVALID_OPTIONAL_FEATURE_VALUE FILIALEN", problems(inspector.checkRecord(report, betrieb("FILIALEN=4"), help)));
        assertEquals("MISSING_FEATURE NAME", problems(inspector.checkRecord(report, betrieb("NAME="), help)));
        assertEquals("ILLEGAL_CONDITIONAL_FEATURE UMSATZ", problems(inspector.checkRecord(report, betrieb("BESCHAEFTIGTE=0"), help)));
        assertEquals("MISSING_CONDITIONAL_FEATURE UMSATZ", problems(inspector.checkRecord(report, betrieb("UMSATZ="), help)));
        assertEquals("INVALID_REQUIRED_FEATURE_VALUE ORT", problems(inspector.checkRecord(report,
                with(betrieb(), "ORT=Berlin;PLZ=10115", "ORT=Ein Ortsname mit mehr als dreissig Zeichen;PLZ=20095"), help)));
        // the group condition reads ORT of its own instance
        assertEquals("MISSING_CONDITIONAL_FEATURE PLZ, ILLEGAL_CONDITIONAL_FEATURE PLZ", problems(inspector.checkRecord(report,
                with(betrieb(), "ORT=Berlin", "ORT=unbekannt;PLZ=20095"), help)));

        assertEquals("ILLEGAL_FEATURE WZ, INVALID_REQUIRED_FEATURE_VALUE ALTER", problems(inspector.checkRecord(report,
                group("record", "SATZART=P", "NAME=Ben", "ALTER=12", "WZ=F"), help)));
        // An unknown SATZART is reported with no variable, hence "null".
        assertEquals("INVALID_RECORD null", problems(inspector.checkRecord(report, group("record", "SATZART=X"), help)));
        assertEquals("ILLEGAL_HELP_FEATURE FOO, MISSING_HELP_FEATURE MONAT",
                problems(inspector.checkHelpFeatures(report, group("help", "FOO=1"))));
        assertEquals("INVALID_NUMBER_OF_RECORDS Betrieb", problems(inspector.checkReport(report)));
        // A fresh report with no records checked gives NO_RECORDS.
        assertEquals("NO_RECORDS null", problems(inspector.checkReport(new Report(',', '.'))));
    }

    /** Runs a program with WERT standing for a field X of the given type code. */
    private static boolean check(String program, int typ, String value) throws Exception {
        // The empty mappings make getFeldNameTB fall back to "X". Null indices and parent make X a
        // top-level field, so WERT reads the one field of the record.
        InterpreterContext context = new InterpreterContext();
        context.setSatz(new PlausiDataset(group("record", "X=" + value)));
        context.setCurrentField(new GenericFieldDescriptor(new FeldDeskriptor(new Hashtable<String, String>(), "X", null, typ), null, null));
        // asBoolean throws ValueConversionException if the program returns anything but a truth
        // value.
        return new ProgramInterpreter().execute(Helper.metaStructureFor(program), context).asBoolean();
    }

    private static String members(String program, int typ, String... values) throws Exception {
        StringBuilder result = new StringBuilder();
        for (String value : values) {
            result.append(check(program, typ, value) ? '+' : '-');
        }
        return result.toString();
    }

    @Test
    void maskChecks() throws Exception {
        // The mask has a sign and four places. "-1.234" has four digits once the group point is
        // dropped. "12345" has five, "12a" is no number, and "1,5" has a decimal part.
        assertEquals("+++---", members("RUECKGABE WERT HAT TYP GANZZAHL('-####')", 0, "1234", "-1.234", "0012", "12345", "12a", "1,5"));
        // Without a leading minus in the mask, negative values are rejected.
        assertEquals("-+", members("RUECKGABE WERT HAT TYP GANZZAHL('####')", 0, "-1", "1"));
        // Three integer and two decimal places: "1234,5" and "1.234,5" have four integer digits,
        // and "1,234" has three decimals.
        assertEquals("++---", members("RUECKGABE WERT HAT TYP KOMMAZAHL('-###.##')", 2, "123,45", "-0,5", "1234,5", "1,234", "1.234,5"));
        // February 2021 has 28 days. "1.1.2020" is eight characters where the mask needs ten.
        assertEquals("++--", members("RUECKGABE WERT HAT TYP DATUM('TT.MM.JJJJ')", 5, "31.12.2020", "29.02.2020", "29.02.2021", "1.1.2020"));
        // The PL literal holds JJJJ\TSS, where \T is a literal T and SS the hour. Hour 24 exceeds
        // 23, and X is not the literal T.
        assertEquals("+--", members("RUECKGABE WERT HAT TYP DATUM('JJJJ\\\\TSS')", 5, "2020T23", "2020T24", "2020X23"));
        // The regular expression is [A-Z]{2}\d+'x, so the value needs the quote before x.
        assertEquals("+-", members("RUECKGABE &HAT_FORMAT('[A-Z]{2}\\\\d+\\'x', WERT)", 3, "AB12'x", "AB12x"));
        assertEquals("+-", members("RUECKGABE &WERTLAENGE(WERT) /= 3", 3, "ab", "abc"));
    }

    @Test
    void setsAndRanges() throws Exception {
        // In +- the lower bound is inclusive and the upper exclusive; ++ includes both and --
        // excludes both. So 1 and 30 match, 10 does not, and -4 lies strictly between -5 and -3.
        // 50+-null has no upper bound, so "1.000", that is 1000, matches.
        assertEquals("+-++-+-", members("RUECKGABE WERT IN {1+-10, 20++30, -5---3, 50+-null}", 0, "1", "10", "30", "-4", "-5", "1.000", "abc"));
        // The progression runs 1, 3, 5, 7, 9 in steps of 2, so 4 and 11 are not members.
        assertEquals("++--", members("RUECKGABE WERT IN {1, 3..9}", 0, "1", "7", "4", "11"));
        // "1,500" has no blank after its comma and stays whole. The ".." joins it to the preceding
        // 1000, giving 1000, 1500, 2000, 2500, 3000.
        assertEquals("+-+", members("RUECKGABE WERT IN {1000, 1,500..3000}", 0, "2.000", "2.100", "1.000"));
        // "1,0" is 1, the exclusive upper bound of 0+-1.
        assertEquals("+-", members("RUECKGABE WERT IN {1.5, 0+-1}", 2, "1,5", "1,0"));
        // The quote before ", " closes 'A, B', so its inner comma stays in the value. LEER stands
        // for the empty string.
        assertEquals("+++-", members("RUECKGABE WERT IN {'A, B', LEER, X y}", 3, "A, B", "", "X y", "A"));
        // Non-numeric bounds still form a range, with M excluded by the +- form.
        assertEquals("+-", members("RUECKGABE WERT IN {A+-M}", 3, "B", "M"));
        // Doubled quotes are kept as they stand, so the member is literally it''s and NICHT makes
        // that value false.
        assertEquals("+-", members("RUECKGABE NICHT WERT IN {'it''s'}", 3, "x", "it''s"));
    }

    @Test
    void programsReadOtherFieldsAndGroupInstances() throws Exception {
        SDFFieldDescriptorFactory factory = new SDFFieldDescriptorFactory(survey);
        // Output group 1 of the survey's output record sets the context in which the field names
        // below are resolved.
        factory.setCurrentOutputGroup(survey.getAusgabesatz().getFromAusgabegruppen(1));
        InterpreterContext context = new InterpreterContext();
        context.setFieldDescriptorFactory(factory);
        context.setClassificationFactory(new DefaultClassificationFactory());
        context.setSatz(new PlausiDataset(with(betrieb(), "ORT=Berlin;PLZ=10115", "ORT=unbekannt"), group("help", "MONAT=3")));
        ProgramInterpreter interpreter = new ProgramInterpreter();
        StringBuilder results = new StringBuilder();
        for (String condition : new String[] { "NIEDERLASSUNG#1.ORT = 'unbekannt'", "NIEDERLASSUNG.ORT = 'Berlin'",
                "NIEDERLASSUNG#5.ORT = 'Berlin'", "NIEDERLASSUNG#1.PLZ /= '10115'", "BESCHAEFTIGTE >= 1200",
                "UMSATZ < 1234567.5", "NAME > 'Muster'" }) {
            results.append(interpreter.execute(Helper.metaStructureFor("RUECKGABE " + condition), context).asBoolean() ? '+' : '-');
        }
        // #5 is beyond the two instances and gives false. The second instance has no PLZ, so /=
        // '10115' holds. "1.200" reads as 1200, UMSATZ equals 1234567.5 rather than being less,
        // and 'Muster GmbH' sorts after 'Muster'.
        assertEquals("++-++-+", results.toString());

        // inside the second instance a plain name means the instance's own field
        Stack<Object> structure = new Stack<Object>();
        structure.push(survey.getFromMerkmalsgruppen(0));
        Stack<Object> indices = new Stack<Object>();
        // Index 1 selects the second instance, just as #1 does.
        indices.push(Integer.valueOf(1));
        factory.setCurrentStructure(structure, indices);
        assertTrue(interpreter.execute(Helper.metaStructureFor("RUECKGABE ORT = 'unbekannt'"), context).asBoolean());
        assertThrows(NoSuchFieldException.class, () -> interpreter.execute(Helper.metaStructureFor("RUECKGABE UNBEKANNT = 1"), context));
        // FEHLT is never registered with the classification factory, so the lookup finds no group.
        assertThrows(IllegalStateException.class, () -> interpreter.execute(Helper.metaStructureFor("RUECKGABE ORT IN #FEHLT"), context));
    }

    @Test
    void statementsAndSyntax() throws Exception {
        // The WENN branch is skipped and no RUECKGABE is reached, which yields false.
        assertFalse(check("WENN WERT = 'a' DANN RUECKGABE WAHR ENDE", 3, "b"));
        assertTrue(check("WENN WERT = 'a' DANN WENN NICHT WERT = 'b' DANN RUECKGABE WAHR ENDE ENDE RUECKGABE FALSCH", 3, "a"));
        assertTrue(check("RUECKGABE WAHR /= FALSCH", 3, "a"));
        // WERT holds a string, which cannot serve as a condition; the test accepts any exception
        // type here.
        assertThrows(Exception.class, () -> check("WENN WERT DANN RUECKGABE WAHR ENDE", 3, "a"));
        // Each text must be rejected when parsed, not when run, for example a WENN without ENDE or
        // a set without its closing brace.
        for (String wrong : new String[] { "RUECKGABE A = 1 UND B = 2", "WENN A = 1 DANN RUECKGABE WAHR",
                "RUECKGABE A = 'x\\y'", "RUECKGABE &LAENGE(A)", "RUECKGABE A IN {1, 2", "RUECKGABE DANN" }) {
            assertThrows(ParseException.class, () -> Helper.metaStructureFor(wrong), wrong);
        }
    }

    /**
     * A mutable field whose context is its own name.
     */
    private static final class TestField implements Field {
        private final String name;
        private String value;

        TestField(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Object getContext() {
            return name;
        }
    }
}
