package de.welmetia.sdf.generator.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import de.welmetia.sdf.generator.meta.MetaCustomSDFDokumenterzeuger;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMetaMerkmal;
import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateArgument;
import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateAufruf;
import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateAusfuehrung;
import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateProgramm;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaMerkmalsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetabeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplate;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateAusgabe;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolveException;

class SDFMetaParserTest {

    @Test
    void readsAMetaDescriptionWithItsReferencesResolved() throws Exception {
        SDFMetaParser parser = new SDFMetaParser();
        parser.setCheckNamespace(true);
        MetaSDFMetabeschreibung meta;
        try (FileReader reader = new FileReader("example/meta.xml")) {
            meta = parser.parse(reader);
        }
        assertEquals("HW-MELD Dokumentbeschreibung Handwerk", meta.getProzedurCode() + " " + meta.getBeschreibung());
        assertEquals(3, meta.sizeOfMetaMerkmale());
        MetaCustomSDFMetaMerkmal telefon = (MetaCustomSDFMetaMerkmal) meta.getFromMetaMerkmale(1);
        assertTrue(telefon.getSpecification().toString().contains("&HAT_FORMAT('[0-9 /+-]+', WERT)"));
        MetaSDFMetaMerkmalsgruppe ansprechpartner = meta.getFromMetaMerkmalsgruppen(0);
        assertSame(telefon, ansprechpartner.getFromSDFMetaFeldReferenzen(1).getKlasse());
        assertSame(ansprechpartner, meta.getDokumentAusgabegruppe().getFromSDFMetaFeldReferenzen(1).getKlasse());
        assertSame(meta.getFromMetaMerkmale(0), meta.getNachrichtAusgabegruppe().getFromSDFMetaFeldReferenzen(0).getKlasse());

        MetaCustomSDFDokumenterzeuger builder = (MetaCustomSDFDokumenterzeuger) meta.getFromDokumenterzeuger(0);
        assertEquals("DatML-RAW 2.0 UTF-8 xml", builder.getDokumentTyp() + " " + builder.getDokumentVersion() + " "
                + builder.getEncoding() + " " + builder.getMethode());
        MetaCustomSDFTemplateProgramm program = (MetaCustomSDFTemplateProgramm) builder.getFromProgramme(0);
        assertEquals("hatTelefon nummer vorwahl=0", program.getId() + " " + program.getFromParameter(0).getName() + " "
                + program.getFromParameter(1).getName() + "=" + program.getFromParameter(1).getVorgabeWert());
        assertNotNull(program.getSpecification());

        MetaSDFTemplate dokument = builder.getFromTemplates(0);
        MetaSDFTemplate kontakt = builder.getFromTemplates(1);
        assertSame(dokument, builder.getStartTemplate());
        assertEquals("<document>", ((MetaSDFTemplateAusgabe) dokument.getFromAnweisungen(0)).getText());
        assertSame(kontakt, ((MetaCustomSDFTemplateAufruf) dokument.getFromAnweisungen(1)).getTemplate());
        assertSame(builder.getFromTemplates(2),
                ((MetaCustomSDFTemplateAufruf) dokument.getFromAnweisungen(2)).getTemplateFor("Ansprechpartner"));
        assertEquals("Ansprechpartner: ", ((MetaSDFTemplateAusgabe) builder.getFromTemplates(2).getFromAnweisungen(0)).getText());

        MetaCustomSDFTemplateAusfuehrung execute = (MetaCustomSDFTemplateAusfuehrung) kontakt.getFromAnweisungen(0);
        assertSame(program, execute.getProgramm());
        MetaCustomSDFTemplateArgument nummer = (MetaCustomSDFTemplateArgument) execute.getFromArgumente(0);
        MetaCustomSDFTemplateArgument vorwahl = (MetaCustomSDFTemplateArgument) execute.getFromArgumente(1);
        assertSame(program.getFromParameter(0), nummer.getParameter());
        assertSame(program.getFromParameter(1), vorwahl.getParameter());
        assertEquals("Telefon 1 030 2", nummer.getReferenz() + " " + nummer.getEscapingTyp() + " " + vorwahl.getWert()
                + " " + vorwahl.getEscapingTyp());
    }

    @Test
    void unresolvableTemplateReferencesAndWrongProgramsFail() throws Exception {
        String document = new String(Files.readAllBytes(Paths.get("example/meta.xml")), "UTF-8");
        ResolveException argument = assertThrows(ResolveException.class, () -> new SDFMetaParser()
                .parse(new StringReader(document.replace("argument name=\"vorwahl\"", "argument name=\"ort\""))));
        assertTrue(argument.getMessage().contains("ort"));
        assertThrows(ResolveException.class, () -> new SDFMetaParser()
                .parse(new StringReader(document.replace("invoke template=\"kontakt\"", "invoke template=\"fehlt\""))));
        MetaParseException program = assertThrows(MetaParseException.class, () -> new SDFMetaParser()
                .parse(new StringReader(document.replace("RUECKGABE FALSCH\n", "RUECKGABE &amp;UNBEKANNT(nummer)\n"))));
        assertTrue(program.getMessage().contains("SDF-Meta-Programm <hatTelefon>"));
    }
}
