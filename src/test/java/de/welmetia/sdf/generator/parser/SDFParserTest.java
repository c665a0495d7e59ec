package de.welmetia.sdf.generator.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.Map;

import org.junit.jupiter.api.Test;

import de.welmetia.sdf.generator.meta.MetaCustomSDFBedingung;
import de.welmetia.sdf.generator.meta.MetaCustomSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaPLAuspraegung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe;
import de.welmetia.sdf.generator.meta.util.SDFStructureHelper;
import de.welmetia.sdf.generator.util.SDFUtil;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolveException;

class SDFParserTest {

    private static final String SDF = "http://www.destatis.de/schema/datml-sdf/2.0";

    private static MetaErhebungsbeschreibung parse(String body) throws Exception {
        SDFParser parser = new SDFParser();
        parser.setCheckNamespace(true);
        return parser.parse(new StringReader("<DatML-SDF xmlns='" + SDF + "'>" + body + "</DatML-SDF>"));
    }

    private static MetaCustomSDFMerkmal variable(MetaErhebungsbeschreibung survey, int position) {
        return (MetaCustomSDFMerkmal) survey.getFromMerkmale(position);
    }

    @Test
    void readsEveryPartOfASurveyDescription() throws Exception {
        SDFParser parser = new SDFParser();
        parser.setCheckNamespace(true);
        MetaErhebungsbeschreibung survey = parser.parse("example/survey.xml");

        assertEquals("Handwerk HW 53111 Monatsbericht Handwerk 2.1", survey.getName() + " " + survey.getErhebungsID()
                + " " + survey.getEvasNummer() + " " + survey.getAnzeigeName() + " " + survey.getVersion());
        assertEquals("ab Januar 2027 bis Dezember 2027, monatlich", SDFUtil.getReferencePeriodAsText(
                survey.getGueltigkeitTyp(), survey.getGueltigAb(), survey.getGueltigBis()) + ", "
                + SDFUtil.getPeriodicityTypeAsText(survey.getPeriodizitaetTyp(), survey.getPeriodizitaetWert()));
        assertEquals("Deutschland Betrieb Handwerkstatistikgesetz Referat Handwerk", survey.getBerichtsgebiet() + " "
                + survey.getBerichtseinheit() + " " + survey.getTextGesetzesGrundlage() + " " + survey.getCreateUser());
        assertEquals("1. Quartal 2024 2024W05", SDFUtil.getDateTimeAsText("2024Q1") + " "
                + SDFUtil.getDateTimeEncoded(SDFUtil.getDateTime("2024W05")));
        assertEquals("HW-2027 handwerk", survey.getMetaObjectContext().getObjectID() + " "
                + survey.getMetaObjectContext().getObjectPakage());

        // fixed and bounded strings, integer, decimal, date, enumeration, range, pattern, classification
        assertEquals("1 1 1", variable(survey, 0).getTyp() + " " + variable(survey, 0).getMinimaleLaenge() + " "
                + variable(survey, 0).getLaenge());
        assertEquals("2 2 20", variable(survey, 2).getTyp() + " " + variable(survey, 2).getMinimaleLaenge() + " "
                + variable(survey, 2).getLaenge());
        assertTrue(variable(survey, 3).getSpecification().toString().contains("GANZZAHL('-#####')"));
        assertEquals("#######.##", SDFUtil.getFormatAsText(variable(survey, 4)));
        assertEquals("TT.MM.JJJJ 10", variable(survey, 5).getMaske() + " " + variable(survey, 5).getLaenge());
        assertEquals("'AG', 'GMBH', 'KG'", variable(survey, 6).getWertebereich());
        assertEquals("16 <= x <= 99", SDFUtil.getValueSpaceAsText(variable(survey, 7)));
        assertEquals("[0-9]{5} 2", variable(survey, 8).getWertebereich() + " " + variable(survey, 8).getWertTyp());
        assertEquals("1, 3..9", variable(survey, 12).getWertebereich());
        MetaCustomSDFMerkmal wz = variable(survey, 9);
        assertTrue(wz.getSpecification().toString().contains("WENN NICHT WERT IN #WZ08 DANN"));
        MetaAuspraegungsgruppe wz08 = (MetaAuspraegungsgruppe) survey.getFromAuspraegungsgruppen(0);
        assertEquals(wz08, wz.getKlasseWertebereich());
        MetaPLAuspraegung baugewerbe = (MetaPLAuspraegung) wz08.getAuspraegungsComps().getFromAuspraegungen(0);
        MetaPLAuspraegung klempnerei = (MetaPLAuspraegung) ((MetaPLAuspraegung) baugewerbe.getFromAuspraegungen(0))
                .getFromAuspraegungen(1);
        assertEquals("WZ08 Wirtschaftszweige F Baugewerbe 43220 Klempnerei Klempner", wz08.getName() + " "
                + wz08.getBeschreibung() + " " + baugewerbe.getKode() + " " + baugewerbe.getName() + " "
                + klempnerei.getFachschluessel() + " " + klempnerei.getName() + " " + klempnerei.getKurztext());

        MetaSDFMerkmalsgruppe niederlassung = survey.getFromMerkmalsgruppen(0);
        MetaCustomSDFBedingung plzBeiOrt = (MetaCustomSDFBedingung) niederlassung.getFromSDFBedingungen(0);
        assertEquals("PlzBeiOrt 2 RUECKGABE ORT /= 'unbekannt' PLZ", plzBeiOrt.getName() + " "
                + plzBeiOrt.getBedingungsTyp() + " " + plzBeiOrt.getSpecification() + " "
                + SDFUtil.getReferenceField(plzBeiOrt.getBezugsfeld()));

        // two data groups told apart by the selector, a message data group with help features
        assertEquals(3, survey.getAusgabesatz().sizeOfAusgabegruppen());
        assertEquals("Kopf 2", survey.getAusgabesatz().getFromAusgabegruppen(0).getName() + " "
                + survey.getAusgabesatz().getFromAusgabegruppen(0).getAttributDaten());
        assertNotNull(SDFStructureHelper.findHelpFeature(survey, "MONAT"));
        MetaSDFAusgabegruppe betrieb = survey.getAusgabesatz().getFromAusgabegruppen(1);
        MetaCustomSDFFeldReferenz satzart = (MetaCustomSDFFeldReferenz) betrieb.getFromSDFFeldReferenzen(0);
        assertTrue(satzart.isIstSelektor());
        assertEquals("B", satzart.getVorgabeWert());
        assertEquals("Person", SDFStructureHelper.findDataGroup(survey, Map.of("SATZART", "P")).getName());
        assertEquals(niederlassung, SDFStructureHelper.findFeatureGroup(betrieb, "NIEDERLASSUNG").getKlasse());
        assertNotNull(SDFStructureHelper.findFeature(betrieb, "NIEDERLASSUNG.ORT"));

        // a strict and a lazy condition, and a precondition, each with its target
        MetaCustomSDFBedingung umsatz = (MetaCustomSDFBedingung) betrieb.getFromSDFBedingungen(0);
        assertEquals("2 RUECKGABE BESCHAEFTIGTE > 0 UMSATZ", umsatz.getBedingungsTyp() + " "
                + umsatz.getSpecification() + " " + SDFUtil.getReferenceField(umsatz.getBezugsfeld()));
        assertEquals(1, betrieb.getFromSDFBedingungen(1).getBedingungsTyp());
        MetaCustomSDFBedingung gruendung = (MetaCustomSDFBedingung) betrieb.getFromSDFBedingungen(2);
        assertEquals("3 GRUENDUNG", gruendung.getBedingungsTyp() + " " + SDFUtil.getReferenceField(gruendung.getBezugsfeld()));
    }

    @Test
    void namespacesAreCheckedWhenAskedTo() throws Exception {
        String document = "<DatML-SDF xmlns='" + SDF + "'><properties xmlns='http://www.destatis.de/schema/datml-ssp/1.0'/>"
                + "</DatML-SDF>";
        SDFParser parser = new SDFParser();
        parser.parse(new StringReader(document.replace(SDF, "urn:other")));
        parser.setCheckNamespace(true);
        MetaParseException wrongRoot = assertThrows(MetaParseException.class,
                () -> parser.parse(new StringReader(document.replace(SDF, "urn:other"))));
        assertTrue(wrongRoot.getMessage().contains("urn:other"));
        // SSP elements carry the SDF namespace, unless the global namespace is switched off
        assertThrows(MetaParseException.class, () -> parser.parse(new StringReader(document)));
        parser.setSDFGlobalNamespace(false);
        parser.parse(new StringReader(document));
    }

    @Test
    void unknownTagsFail() {
        MetaParseException unknown = assertThrows(MetaParseException.class,
                () -> parse("<variable name='A'><simpleType><string/></simpleType><colour/></variable>"));
        assertTrue(unknown.getMessage().contains("colour"));
        assertThrows(MetaParseException.class, () -> new SDFParser().parse(new StringReader("<DatML-SDFmeta/>")));
    }

    @Test
    void unresolvableReferencesFail() {
        ResolveException variable = assertThrows(ResolveException.class, () -> parse("<outputDataModel><dataGroup name='G'>"
                + "<includeVariable variable='MISSING'/></dataGroup></outputDataModel>"));
        assertTrue(variable.getMessage().contains("MISSING"));
        assertThrows(ResolveException.class, () -> parse("<variable name='A'><simpleType><string/></simpleType>"
                + "<valueSpace><classificationReference internal='yes' classification-id='NONE' classification-name='NONE'/>"
                + "</valueSpace></variable>"));
        assertThrows(ResolveException.class, () -> parse("<variable name='A'><simpleType><string/></simpleType></variable>"
                + "<outputDataModel><dataGroup name='G'><includeVariable variable='A'/><condition>"
                + "<notation class='PL'>A = 'x'</notation><targetNode>B</targetNode></condition></dataGroup></outputDataModel>"));
    }

    @Test
    void classificationsKeepTheirOwnPropertiesAndNames() throws Exception {
        MetaErhebungsbeschreibung described = parse("<properties><description>Survey</description></properties>"
                + "<classification><classificationName>K</classificationName><properties><description>Group</description>"
                + "</properties><objectContext><this><objectID>K1</objectID></this></objectContext></classification>");
        MetaAuspraegungsgruppe group = described.getFromAuspraegungsgruppen(0);
        assertEquals("Survey Group K1", described.getBeschreibung() + " " + group.getBeschreibung() + " "
                + group.getMetaObjectContext().getObjectID());

        MetaErhebungsbeschreibung survey = parse("<variable name='A'><simpleType><string/></simpleType><valueSpace>"
                + "<classification><classificationID>K____1</classificationID><classificationName>Name</classificationName>"
                + "<classificationElement><classificationCode>1</classificationCode></classificationElement>"
                + "</classification></valueSpace></variable>");
        assertEquals("K____1", variable(survey, 0).getKlasseWertebereich().getName());
        assertTrue(variable(survey, 0).getSpecification().toString().contains("IN #K____1 DANN"));
        // codes of one and four hex digits, as the encoder writes a tab or the euro sign, and a later code
        assertEquals("A\tB\u20ac C", variable(parse("<variable name='A_u_9__B_u_20ac___u_20__C'><simpleType><string/>"
                + "</simpleType></variable>"), 0).getName());
        MetaParseException noName = assertThrows(MetaParseException.class,
                () -> parse("<classification><description>x</description></classification>"));
        assertTrue(noName.getMessage().contains("kein Name"));
    }

    @Test
    void conditionsOutsidePlFail() {
        MetaParseException wrong = assertThrows(MetaParseException.class, () -> parse("<variable name='A'><simpleType>"
                + "<string/></simpleType></variable><outputDataModel><dataGroup name='G'><includeVariable variable='A'/>"
                + "<condition><notation class='PL'>A = 'x' UND A = 'y'</notation><targetNode>A</targetNode></condition>"
                + "</dataGroup></outputDataModel>"));
        assertTrue(wrong.getMessage().contains("Fehler in der Spezifikation"));
        assertFalse(wrong.getCause().getMessage().isEmpty());
    }
}
