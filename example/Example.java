import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import de.welmetia.sdf.generator.info.SdfInfoParser;
import de.welmetia.sdf.generator.info.meta.SdfInfoDaten;
import de.welmetia.sdf.generator.info.meta.SdfInfoFragment;

/**
 * Shows the library's jobs. Run after the build, for instance
 * java -cp target/classes example/Example.java info example/info.xml
 */
public class Example {

    public static void main(String[] args) throws Exception {
        if (args.length >= 2 && args[0].equals("info")) {
            info(args[1]);
        } else {
            System.out.println("usage: Example info FILE");
        }
    }

    /** Reads an SDF info document, prints a summary and writes the document back. */
    static void info(String file) throws Exception {
        SdfInfoDaten info;
        try (InputStream in = new FileInputStream(file)) {
            info = new SdfInfoParser().parseFrom(in);
        }
        System.out.println("survey " + info.getName() + " (" + info.getSurveyId() + "), version "
                + info.getVersionNumber() + ", " + info.getReceivers().size() + " receivers, "
                + info.getDataGroups().size() + " data groups, " + info.getVariables().size() + " variables, "
                + info.getMessageVariables().size() + " message variables, " + info.getVariableGroups().size()
                + " variable groups, changes " + info.getChangeDataGroup().size() + "/"
                + info.getChangeMessageVariable().size() + "/" + info.getChangeVariable().size() + "/"
                + info.getChangeVariableGroup().size());
        StringWriter out = new StringWriter();
        XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
        writer.writeStartDocument();
        SdfInfoFragment.writeXML(writer, info);
        writer.writeEndDocument();
        writer.close();
        System.out.println(out);
    }
}
