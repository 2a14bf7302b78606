/*
 * Exercises the XML fill, the HTML report, the Word writer and reader, the wordtest programs and
 * the workbook reader. Outputs go under target/, except the wordtest files, which land in the
 * working folder. The handler test builds a DOM from the generated sample and passes each bean to
 * its handler's constructor. It then reads back the direct text of each prefixed element. The
 * .docx test runs the reader on a second thread, so this thread can find and close the message
 * dialog.
 */
package solritia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import solritia.data.*;
import solritia.xml.*;

/** The readers and writers, run from the module folder where the data files lie. */
class DocumentsTest {

    /**
     * Fills the nested beans through their getters because WhatBean has no setters for them; risks
     * always carry the same two-line text, so the newline's survival can be checked.
     */
    static WhatBean action(String type, String verb, String doWhat, String grade, String benefits) {
        WhatBean b = new WhatBean();
        b.setActionType(type);
        b.setVerbWord(verb);
        b.setDoWhat(doWhat);
        b.setNegation("false");
        b.getGrade().setGrade(grade);
        b.getBenefits().setBenefits(benefits);
        b.getRisks().setRisks("harm: rash\ncost: low");
        b.getBalance().setBalance("Equilibrium");
        return b;
    }

    /**
     * Joins only the text nodes that are direct children, then trims, so text inside child
     * elements is left out: a gem:Action holding "prescribe amoxicillin" plus verb child elements
     * yields just that phrase.
     */
    static List<String> texts(Document doc, String tag) {
        List<String> l = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            String own = "";
            for (Node c = nodes.item(i).getFirstChild(); c != null; c = c.getNextSibling())
                if (c.getNodeType() == Node.TEXT_NODE)
                    own += c.getNodeValue();
            l.add(own.trim());
        }
        return l;
    }

    @Test
    void sampleDocumentCarriesTheGemPrefix() {
        String sample = new CreateInstanceDoc().getInstanceDoc("gemschemaiii.xsd", "GuidelineDocument");
        assertTrue(sample.startsWith("<gem:GuidelineDocument"), sample);
        assertTrue(sample.contains("<gem:Action>"), sample);
        // An unknown root element gives back this message string instead of throwing.
        assertEquals("Could not find a global element",
                new CreateInstanceDoc().getInstanceDoc("gemschemaiii.xsd", "NoSuchRoot"));
    }

    @Test
    void handlersFillTheSampleWithExactlyTheGivenValues() throws Exception {
        String sample = new CreateInstanceDoc().getInstanceDoc("gemschemaiii.xsd", "GuidelineDocument");
        // The default factory is not namespace-aware, so getElementsByTagName in texts matches the
        // prefixed names like "gem:ActionActor" literally.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(sample.getBytes("UTF-8")));
        WhoBean who = new WhoBean();
        who.setWho("pediatricians");
        List<WhenBean> whens = new ArrayList<>();
        for (String uwc : new String[] {"fever over 39", "rash"}) {
            WhenBean w = new WhenBean();
            w.setUwc(uwc);
            whens.add(w);
        }
        List<WhatBean> whats = Arrays.asList(
                action("PRESCRIBE", "prescribe", "amoxicillin", "B", "cure"),
                action("TEST", "measure", "temperature", "A", "safety"),
                action("REFER/CONSULT", "refer", "to a specialist", "C", "care"));
        RecStrengthBean strength = new RecStrengthBean();
        strength.setRecStrength("Strong Recommendation");
        DeonticBean deontic = new DeonticBean();
        deontic.setDeontic("must");

        new WhoBeanHandler(doc, who);
        new WhenBeanHandler(doc, whens);
        new WhatBeanHandler(doc, whats);
        WhatBean first = whats.get(0);
        // Only the first action's evidence beans are passed, so each evidence tag below is
        // expected exactly once, with that action's values.
        new ClassifyBeanHandler(doc, first.getGrade());
        new BenefitsBeanHandler(doc, first.getBenefits());
        new RisksBeanHandler(doc, first.getRisks());
        new BalanceBeanHandler(doc, first.getBalance());
        new RecStrengthBeanHandler(doc, strength);
        new DeonticBeanHandler(doc, deontic);

        assertEquals(List.of("pediatricians"), texts(doc, "gem:ActionActor"));
        assertEquals(List.of("fever over 39", "rash"), texts(doc, "gem:DecisionVariable"));
        // Each action's own text is its verb and object joined by one space, e.g. "prescribe" +
        // "amoxicillin".
        assertEquals(List.of("prescribe amoxicillin", "measure temperature", "refer to a specialist"),
                texts(doc, "gem:Action"));
        assertEquals(List.of("prescribe", "measure", "refer"), texts(doc, "gem:ActionVerb"));
        assertEquals(List.of("amoxicillin", "temperature", "to a specialist"), texts(doc, "gem:ActionVerbComplement"));
        assertEquals(List.of("PRESCRIBE", "TEST", "REFER/CONSULT"), texts(doc, "gem:ActionType"));
        assertEquals(List.of("B"), texts(doc, "gem:EvidenceQuality"));
        assertEquals(List.of("cure"), texts(doc, "gem:ActionBenefit"));
        // The newline inside the risk text must come through unchanged.
        assertEquals(List.of("harm: rash\ncost: low"), texts(doc, "gem:ActionRiskHarm"));
        assertEquals(List.of("Equilibrium"), texts(doc, "gem:BenefitHarmAssessment"));
        assertEquals(List.of("Strong Recommendation"), texts(doc, "gem:RecommendationStrength"));
        assertEquals(List.of("must"), texts(doc, "gem:ActionDeonticTerm"));
        StringWriter xml = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));
        // Fails if the serialized document has "string" anywhere, whether in a tag name or in a
        // value.
        assertFalse(xml.toString().contains("string"), xml.toString());
    }

    @Test
    void reportHoldsTheStatementAndEachActionsEvidence() throws Exception {
        // LinkedHashMap keeps insertion order, which the nurses-before-children check depends on.
        Map<String, Object> map = new LinkedHashMap<>();
        // The "\r" here is expected to come out as "<br>" in the report.
        map.put("Key Action Statement:", "If fever\rthen clinicians should prescribe amoxicillin");
        map.put("Intended Users:", "nurses");
        map.put("Target Population:", "children");
        map.put("Actions", Arrays.asList(action("PRESCRIBE", "prescribe", "amoxicillin", "B", "cure\nless pain"),
                action("TEST", "measure", "temperature", "A", "safety")));
        // The report is written to the given path plus ".doc", and it is read back as UTF-8 HTML.
        new WriteHTML("target/report", map);
        String html = new String(Files.readAllBytes(new File("target/report.doc").toPath()), "UTF-8");
        assertTrue(html.contains("<p>If fever<br>then clinicians should prescribe amoxicillin</p>"), html);
        assertTrue(html.indexOf("nurses") < html.indexOf("children"));
        // Benefits text is split on "\n" into list items, so "cure\nless pain" becomes two items.
        assertTrue(html.contains("<ul><li>cure<li>less pain</ul>"), html);
        assertTrue(html.contains("prescribe amoxicillin") && html.contains("measure temperature"), html);
        assertTrue(html.contains("<b>Aggregate Evidence Quality: </b>A"), html);
        // Split length minus one counts the phrase, one per action: two occurrences give three
        // pieces. Trailing empty pieces are dropped, which is harmless here because the text ends
        // in closing tags.
        assertEquals(2, html.split("Balance of Benefits and Harms").length - 1, html);
        assertTrue(html.endsWith("</span></body></html>"));
    }

    @Test
    void wordFileOpensAgainAndParseWordReadsItsParagraphs() throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("Date:", "2026-12-12");
        // Eight heading and value pairs follow the date line, in insertion order.
        for (int i = 1; i <= 8; i++)
            map.put("Heading " + i, "Value " + i);
        new WriteWord("target/word", map);
        HWPFDocument doc = new HWPFDocument(new FileInputStream("target/word.doc"));
        Range range = doc.getRange();
        // Paragraph 2 is the date line and paragraph 4 is Heading 1. Each pair then takes three
        // paragraphs, so Value i sits at 5 + 3(i-1), and Value 8 is at 5 + 21 = 26.
        assertEquals("Date: 2026-12-12", range.getParagraph(2).text().trim());
        assertTrue(range.getParagraph(2).getCharacterRun(0).isItalic());
        assertEquals("Heading 1", range.getParagraph(4).text().trim());
        assertTrue(range.getParagraph(4).getCharacterRun(0).isBold());
        assertEquals("Value 8", range.getParagraph(26).text().trim());

        List texts = new ParseWord().getTargetPopIntUsersFromWord(new File("target/word.doc"));
        // Two chunks are expected, for headings 5 to 8. Each runs from one heading through its
        // value and a blank line to the next heading, with "\r\n" after each line.
        assertEquals(Arrays.asList("Heading 5\r\nValue 5\r\n\r\nHeading 6\r\n", "Heading 7\r\nValue 7\r\n\r\nHeading 8\r\n"), texts);
    }

    @Test
    void docxIsRefusedWithAMessage() throws Exception {
        File docx = new File("target/new.docx");
        // Writes a tiny file whose .docx name is enough to trigger the refusal message.
        Files.write(docx.toPath(), new byte[] {'P', 'K', 3, 4, 0, 0, 0, 0});
        // The one-slot array lets the lambda hand back its result, since a lambda can only capture
        // effectively final locals.
        List[] result = new List[1];
        // Runs on its own thread so this thread can find and close the dialog the reader shows
        // before it returns.
        Thread t = new Thread(() -> result[0] = new ParseWord().getTargetPopIntUsersFromWord(docx));
        t.start();
        JDialog dialog = null;
        // Polls up to 100 times at 100 ms, about ten seconds, for any showing JDialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    dialog = (JDialog) w;
        }
        assertNotNull(dialog);
        // The message pane is expected as the first component of the dialog's content pane.
        JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
        assertTrue(pane.getMessage().toString().contains(".docx extension are not supported"));
        // Disposes on the event thread and then waits up to five seconds for the reader. The
        // refused file must give an empty list, not null.
        SwingUtilities.invokeAndWait(dialog::dispose);
        t.join(5000);
        assertEquals(List.of(), result[0]);
    }

    @Test
    void wordtestProgramsWriteTheirFiles() throws Exception {
        // Writes table.doc, sample.doc and sample1.doc into the working folder, which the loop
        // below reads back.
        wordtest.WriteTableWord.main(new String[0]);
        Range table = new HWPFDocument(new FileInputStream("table.doc")).getRange();
        String end = table.getParagraph(table.numParagraphs() - 1).text();
        for (String name : new String[] {"sample.doc", "sample1.doc"}) {
            Range range = new HWPFDocument(new FileInputStream(name)).getRange();
            String text = range.text();
            assertTrue(text.contains("fdsfdsafdsa"), text);
            assertEquals(end, range.getParagraph(range.numParagraphs() - 1).text());
            // Each sample must equal the table's text plus the 11 inserted characters, with the
            // same final paragraph.
            assertEquals(table.text().length() + "fdsfdsafdsa".length(), text.length());
        }
        // The constructor alone writes output.doc, which must contain the italic list item.
        new wordtest.WriteHTMLWord();
        assertTrue(new String(Files.readAllBytes(new File("output.doc").toPath()), "UTF-8").contains("<li><i>italic</i>"));
    }

    @Test
    void workbookGivesTheVerbsOfEachActionType() {
        String[] types = {"PERFORM", "MONITOR", "PREPARE", "TEST", "EDUCATE/COUNSEL", "PRESCRIBE",
            "EXAMINE", "CONCLUDE", "INQUIRE", "ADVOCATE", "REFER/CONSULT", "DOCUMENT", "PREVENT", "DISPOSE"};
        // The result is a raw HashMap from each type to a list of HSSFCell objects.
        HashMap verbs = new ParseExcel().getActionsFromExcel(new File("actions.xls"), types);
        // One entry is expected per type, so 14 here.
        assertEquals(14, verbs.size());
        for (String type : types)
            assertFalse(((List) verbs.get(type)).isEmpty(), type);
        List refer = (List) verbs.get("REFER/CONSULT");
        assertEquals("refer", ((HSSFCell) refer.get(0)).getStringCellValue());
        // REFER/CONSULT has two verb cells, with "refer" first.
        assertEquals(2, refer.size(), "the header row is left out");
    }
}
