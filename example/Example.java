/*
 * Command-line demo of the library: main picks one of four jobs from the first argument and the
 * argument count, and each job parses its input with a library parser and prints what it finds to
 * standard output. The info job parses an SDF info document and writes it again as XML. The survey
 * and meta jobs walk the parsed survey and metadata descriptions. The check job turns each line of
 * a data file into field groups, runs them through a DataInspector and prints the problems it
 * collects. The jobs share no state, and each one builds its own parser.
 */
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import de.welmetia.sdf.generator.info.SdfInfoParser;
import de.welmetia.sdf.generator.info.meta.SdfInfoDaten;
import de.welmetia.sdf.generator.info.meta.SdfInfoFragment;
import de.welmetia.sdf.generator.inspector.DataInspectionProblem;
import de.welmetia.sdf.generator.inspector.DataInspector;
import de.welmetia.sdf.generator.inspector.Field;
import de.welmetia.sdf.generator.inspector.FieldGroupImpl;
import de.welmetia.sdf.generator.inspector.Report;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMerkmal;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMetaMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFDokumenterzeuger;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetabeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplate;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateAusgabe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateAusfuehrung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateAufruf;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateProgramm;
import de.welmetia.sdf.generator.parser.SDFMetaParser;
import de.welmetia.sdf.generator.parser.SDFParser;
import de.welmetia.sdf.generator.util.SDFUtil;

/**
 * Shows the library's jobs. Run after the build, for instance
 * java -cp target/classes example/Example.java survey example/survey.xml
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // An empty command matches no branch, so running without arguments prints the usage line
        // instead of failing on args[0].
        String command = args.length > 0 ? args[0] : "";
        // The count includes the command itself: info, survey and meta take one file, and check
        // takes the survey and the data file. A known command with any other count falls through
        // to the usage line.
        if (command.equals("info") && args.length == 2) {
            info(args[1]);
        } else if (command.equals("survey") && args.length == 2) {
            survey(args[1]);
        } else if (command.equals("meta") && args.length == 2) {
            meta(args[1]);
        } else if (command.equals("check") && args.length == 3) {
            check(args[1], args[2]);
        } else {
            System.out.println("usage: Example info FILE | survey FILE | meta FILE | check SURVEY DATA");
        }
    }

    /** Reads an SDF info document, prints a summary and writes the document back. */
    static void info(String file) throws Exception {
        SdfInfoDaten info;
        // Try-with-resources closes the stream as soon as parseFrom returns or throws.
        try (InputStream in = new FileInputStream(file)) {
            info = new SdfInfoParser().parseFrom(in);
        }
        // The four change counts are printed slash-separated in the order data groups, message
        // variables, variables, variable groups.
        System.out.println("survey " + info.getName() + " (" + info.getSurveyId() + "), version "
                + info.getVersionNumber() + ", " + info.getReceivers().size() + " receivers, "
                + info.getDataGroups().size() + " data groups, " + info.getVariables().size() + " variables, "
                + info.getMessageVariables().size() + " message variables, " + info.getVariableGroups().size()
                + " variable groups, changes " + info.getChangeDataGroup().size() + "/"
                + info.getChangeMessageVariable().size() + "/" + info.getChangeVariable().size() + "/"
                + info.getChangeVariableGroup().size());
        StringWriter out = new StringWriter();
        // The writer goes to a StringWriter, so the whole document is built in memory and printed
        // in one piece.
        XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
        writer.writeStartDocument();
        // The parsed data is written back through the same fragment class that models it, between
        // the document start and end.
        SdfInfoFragment.writeXML(writer, info);
        writer.writeEndDocument();
        // writeEndDocument closes any elements still open, and close frees the writer without
        // closing the underlying StringWriter, which is printed next.
        writer.close();
        System.out.println(out);
    }

    /** Reads a DatML-SDF survey description and prints its variables with their check programs. */
    static void survey(String file) throws Exception {
        // This parser takes the file name itself, not a stream.
        MetaErhebungsbeschreibung survey = new SDFParser().parse(file);
        // SDFUtil turns the validity type with its from and to values into the reference period,
        // and the periodicity type with its value into text.
        System.out.println("survey " + survey.getName() + " (" + survey.getErhebungsID() + "), "
                + SDFUtil.getReferencePeriodAsText(survey.getGueltigkeitTyp(), survey.getGueltigAb(), survey.getGueltigBis())
                + ", " + SDFUtil.getPeriodicityTypeAsText(survey.getPeriodizitaetTyp(), survey.getPeriodizitaetWert()));
        // The iterator is untyped, so each element is cast to the variable class.
        for (Iterator<?> i = survey.getMerkmale(); i.hasNext();) {
            MetaCustomSDFMerkmal variable = (MetaCustomSDFMerkmal) i.next();
            System.out.println(variable.getName() + ": " + SDFUtil.getTypeAsText(variable.getTyp()) + ", format "
                    + SDFUtil.getFormatAsText(variable) + ", values " + SDFUtil.getValueSpaceAsText(variable));
            // The specification may span several lines; replacing each line break indents every
            // following line by four spaces, so the whole block sits under its variable.
            System.out.println("    " + variable.getSpecification().toString().replace("\n", "\n    "));
        }
    }

    /** Reads a DatML-SDFmeta description and prints its metadata items, programs and templates. */
    static void meta(String file) throws Exception {
        MetaSDFMetabeschreibung meta = new SDFMetaParser().parse(file);
        // The output runs from the procedure code to the metadata items, then each document
        // builder with its programs and its templates.
        System.out.println("procedure " + meta.getProzedurCode());
        for (Iterator<?> i = meta.getMetaMerkmale(); i.hasNext();) {
            MetaCustomSDFMetaMerkmal item = (MetaCustomSDFMetaMerkmal) i.next();
            System.out.println("item " + item.getName() + ": " + SDFUtil.getTypeAsText(item.getTyp()));
        }
        for (Iterator<?> b = meta.getDokumenterzeuger(); b.hasNext();) {
            MetaSDFDokumenterzeuger builder = (MetaSDFDokumenterzeuger) b.next();
            System.out.println("builder " + builder.getDokumentTyp() + " " + builder.getDokumentVersion()
                    + ", start template " + builder.getStartTemplateId());
            for (Iterator<?> p = builder.getProgramme(); p.hasNext();) {
                MetaSDFTemplateProgramm program = (MetaSDFTemplateProgramm) p.next();
                // The program code is trimmed so that surrounding whitespace does not add blank
                // lines to the output.
                System.out.println("program " + program.getId() + ": " + program.getCode().trim());
            }
            for (Iterator<?> t = builder.getTemplates(); t.hasNext();) {
                MetaSDFTemplate template = (MetaSDFTemplate) t.next();
                // A template without an id is named by the structure it applies to.
                StringBuilder line = new StringBuilder("template " + (template.getId() != null
                        ? template.getId() : "for " + template.getStruktur()) + ":");
                // Each statement appends one word pair to the same line: an output as quoted text,
                // a call by template id or its space-joined structures, and an execution by
                // program name.
                for (Iterator<?> s = template.getAnweisungen(); s.hasNext();) {
                    Object statement = s.next();
                    if (statement instanceof MetaSDFTemplateAusgabe) {
                        line.append(" insert '").append(((MetaSDFTemplateAusgabe) statement).getText()).append("'");
                    } else if (statement instanceof MetaSDFTemplateAufruf) {
                        MetaSDFTemplateAufruf call = (MetaSDFTemplateAufruf) statement;
                        line.append(" invoke ").append(call.getTemplateId() != null
                                ? call.getTemplateId() : String.join(" ", call.getTemplateStrukturen()));
                    } else {
                        // Every statement that is neither an output nor a call is taken to be an
                        // execution.
                        line.append(" execute ").append(((MetaSDFTemplateAusfuehrung) statement).getProgrammName());
                    }
                }
                System.out.println(line);
            }
        }
    }

    /**
     * Checks the records of a data file against a survey. Each line is "help" or "record",
     * then fields "NAME=value" separated by ';'; "GROUP[i].NAME=value" is a field of the i-th
     * instance of a variable group.
     */
    static void check(String surveyFile, String dataFile) throws Exception {
        // The inspector is built from the parsed survey. The one Report is passed to every check
        // and finally to checkReport, so it spans the whole file.
        DataInspector inspector = new DataInspector(new SDFParser().parse(surveyFile));
        Report report = new Report(',', '.');
        // One help group serves the whole file: the fields of every help line accumulate in it.
        // Each record line is checked against it as it stands at that moment, so a help line only
        // affects the records after it.
        FieldGroupImpl helpFeatures = new FieldGroupImpl("help", "help");
        List<DataInspectionProblem> problems = new ArrayList<DataInspectionProblem>();
        // Captures the group name, the instance index and the field name; for example POS[2].MENGE
        // gives POS, 2 and MENGE.
        Pattern groupField = Pattern.compile("(.+)\\[(\\d+)\\]\\.(.+)");
        // Every line is counted, including blank and '#' lines, so the context names the real line
        // in the file.
        int lineNumber = 0;
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            lineNumber++;
            // parts[0] is the kind of line and every later part is one field.
            String[] parts = line.split(";");
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String context = "line " + lineNumber;
            // Any first part other than help, after trimming, makes the line a record with its own
            // group.
            FieldGroupImpl group = parts[0].trim().equals("help") ? helpFeatures : new FieldGroupImpl("record", context);
            // The group instances of this line, by index; the list starts empty for each line.
            List<FieldGroupImpl> instances = new ArrayList<FieldGroupImpl>();
            for (int i = 1; i < parts.length; i++) {
                // The name is the text before the first '=' and the value is everything after it,
                // both trimmed, so a value may itself contain '='.
                String name = parts[i].substring(0, parts[i].indexOf('=')).trim();
                String value = parts[i].substring(parts[i].indexOf('=') + 1).trim();
                Matcher matcher = groupField.matcher(name);
                if (matcher.matches()) {
                    int index = Integer.parseInt(matcher.group(2));
                    // Missing instances up to the index are created and attached in order. On a
                    // fresh line POS[2] creates instances 0, 1 and 2 and puts the field in the
                    // last one, and a later POS[0] reuses instance 0.
                    while (instances.size() <= index) {
                        instances.add(new FieldGroupImpl(matcher.group(1), context));
                        group.addFieldGroup(instances.get(instances.size() - 1));
                    }
                    instances.get(index).addField(new DataField(matcher.group(3), value, context));
                } else {
                    group.addField(new DataField(name, value, context));
                }
            }
            if (group == helpFeatures) {
                // Help lines are checked on their own, record lines together with the help fields
                // gathered so far.
                problems.addAll(List.of(inspector.checkHelpFeatures(report, helpFeatures)));
            } else {
                problems.addAll(List.of(inspector.checkRecord(report, group, helpFeatures)));
            }
        }
        // checkReport runs once after the last line, on the report passed to every earlier check.
        problems.addAll(List.of(inspector.checkReport(report)));
        // Problems print in the order they were collected: the line checks in file order, then the
        // report check.
        for (DataInspectionProblem problem : problems) {
            System.out.println(problem.getContext() + ": " + problem.getType() + " " + problem.getVariable()
                    + ": " + problem.getMessage());
        }
        System.out.println(problems.size() + " problems");
    }

    /** A field of the data file. */
    static class DataField implements Field {
        /**
         * Name and context are fixed at construction; only the value can change.
         */
        private final String name;
        private String value;
        /**
         * Holds the text "line N" of the line that the field came from.
         */
        private final Object context;

        DataField(String name, String value, Object context) {
            this.name = name;
            this.value = value;
            this.context = context;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        /**
         * Replaces the value after construction; the name and context stay as they were.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public Object getContext() {
            return context;
        }
    }
}
