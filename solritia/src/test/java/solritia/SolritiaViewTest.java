/*
 * Tests that drive the guideline editor built by a running SolritiaApp through its Swing widgets,
 * checking the key action statement, the bean lists behind the panels and the files the File menu
 * writes. The application is launched once for the class, and each test gets a new SolritiaView.
 * Widget work goes through onEdt, which runs it synchronously on the event dispatch thread and
 * rethrows its exception. Presses that open a modal dialog are posted with invokeLater instead, so
 * the test thread can find the dialog with inDialog and answer it. enterRecommendation builds the
 * shared input whose statement is STATEMENT.
 */
package solritia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.hwpf.HWPFDocument;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import solritia.data.WhatBean;

/** The editor as SolritiaApp builds it, driven through its widgets under a display. */
class SolritiaViewTest {
    /**
     * Shared by every test; assigned once the launch wait below ends.
     */
    static SolritiaApp app;
    SolritiaView view;

    /**
     * Like Runnable but allowed to throw checked exceptions, so onEdt can carry them back to the
     * test thread.
     */
    interface Step {
        void run() throws Exception;
    }

    @BeforeAll
    static void launch() throws Exception {
        SolritiaApp.launch(SolritiaApp.class, new String[0]);
        // Polls up to 100 times at 100 ms (about ten seconds) until the main view exists; after
        // that app is taken as it is, even if the view is still null.
        for (int i = 0; i < 100 && SolritiaApp.getApplication().getMainView() == null; i++)
            Thread.sleep(100);
        app = SolritiaApp.getApplication();
    }

    @BeforeEach
    void open() throws Exception {
        // The view is built on the event dispatch thread, like every other Swing call in these
        // tests.
        onEdt(() -> view = new SolritiaView(app));
    }

    static void onEdt(Step step) throws Exception {
        // A one-element array because the lambda can only capture effectively final locals; it
        // holds whatever Exception the step threw on the event thread.
        Exception[] failed = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        // Rethrown on the test thread so the test fails with the step's own exception instead of
        // losing it on the event thread.
        if (failed[0] != null)
            throw failed[0];
    }

    /**
     * Depth-first, pre-order search that returns the first match or null. A null name matches any
     * component of the type; otherwise either the component name or a button's text must equal it,
     * so "Continue" finds a button by its label.
     */
    static <T extends Component> T find(Container c, Class<T> type, String name) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (name == null || name.equals(child.getName())
                    || (child instanceof AbstractButton && name.equals(((AbstractButton) child).getText()))))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    <T extends Component> T widget(Class<T> type, String name) {
        // Searches only the tree under the view's main component, not dialogs or other windows.
        return find(view.getComponent(), type, name);
    }

    /** Waits for a showing dialog that holds a component of the type (and name or text). */
    static <T extends Component> T inDialog(Class<T> type, String name) throws Exception {
        // Polls every showing Dialog for up to about ten seconds. fail throws, so its return only
        // satisfies the compiler.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && find(w, type, name) != null)
                    return find(w, type, name);
            Thread.sleep(100);
        }
        return fail("no dialog with " + type.getSimpleName() + " " + name);
    }

    /** Presses the File menu item; its dialog is answered by the caller. */
    void menu(String text) {
        // Menu 0 is taken as the File menu. The click is posted rather than run with
        // invokeAndWait, which would block until the modal dialog closed. An unknown text clicks
        // nothing, and the next inDialog then times out.
        for (Component item : view.getMenuBar().getMenu(0).getMenuComponents())
            if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText()))
                SwingUtilities.invokeLater(((JMenuItem) item)::doClick);
    }

    static void choose(File file) throws Exception {
        // A null name accepts any file chooser in a showing dialog.
        JFileChooser chooser = inDialog(JFileChooser.class, null);
        onEdt(() -> {
            // The absolute path keeps the chooser from resolving a relative name against its own
            // current directory. approveSelection then closes the dialog as approved.
            chooser.setSelectedFile(file.getAbsoluteFile());
            chooser.approveSelection();
        });
    }

    void strength(String answer) throws Exception {
        // Picks the answer by its button text, then presses Continue. The empty onEdt at the end
        // waits until events queued before it, such as the updates after the dialog closes, have
        // run.
        menu("Strength...");
        AbstractButton choice = inDialog(AbstractButton.class, answer);
        onEdt(choice::doClick);
        AbstractButton ok = inDialog(AbstractButton.class, "Continue");
        onEdt(ok::doClick);
        onEdt(() -> { });
    }

    void when(int line, String text) throws Exception {
        onEdt(() -> view.getWhenPanelList().get(line).getjTextAreaPanelLineUWC().setText(text));
    }

    void addAction(String type, String verb, boolean not, String what, String grade, String benefits, String balance)
            throws Exception {
        // Fills the whole action form in one event-thread task, then presses Add. The grade
        // selects the radio button named "jRadioButton" plus the grade, so "B" gives
        // jRadioButtonB. not clicks the checkbox once, which toggles it, and risks are always the
        // same two lines.
        onEdt(() -> {
            view.getjComboBoxActionType().setSelectedItem(type);
            view.getjComboBoxAction().setSelectedItem(verb);
            if (not)
                view.getjCheckBoxNot().doClick();
            view.getjTextAreaDoWhat().setText(what);
            widget(AbstractButton.class, "jRadioButton" + grade).doClick();
            widget(JTextComponent.class, "jTextAreaBenefits").setText(benefits);
            widget(JTextComponent.class, "jTextAreaRisks").setText("harm: rash\ncost: low");
            widget(JComboBox.class, "jComboBoxBalance").setSelectedItem(balance);
            view.getjButtonAdd().doClick();
        });
    }

    void deleteAction(int line) throws Exception {
        // Finds the Del button inside that action line's own panel.
        AbstractButton del = find(view.getWhatPanelList().get(line), AbstractButton.class, "jButtonDel");
        SwingUtilities.invokeLater(del::doClick);
        JOptionPane confirm = inDialog(JOptionPane.class, null);
        // Setting the value closes the confirm dialog with a YES answer; the empty step after it
        // lets the deletion finish.
        onEdt(() -> confirm.setValue(JOptionPane.YES_OPTION));
        onEdt(() -> { });
    }

    /** who, two conditions joined by OR and two actions joined by AND, as the saves take them */
    void enterRecommendation() throws Exception {
        onEdt(() -> widget(JTextComponent.class, "jTextFieldWho").setText("pediatricians"));
        when(0, "fever over 39");
        onEdt(() -> view.getWhenPanelList().get(0).getjButtonOr().doClick());
        when(1, "rash");
        addAction("PRESCRIBE", "prescribe", false, "amoxicillin", "B", "cure\nless pain", "Preponderance of Benefit");
        onEdt(() -> view.getWhatPanelList().get(0).getjButtonAnd().doClick());
        addAction("TEST", "measure", true, "the temperature at night", "C", "sleep", "Equilibrium");
        strength("Strong Recommendation");
    }

    static final String STATEMENT = "If fever over 39 OR rash\rthen pediatricians must prescribe amoxicillin"
            + " AND do not measure the temperature at night\r(Evidence Quality: B, Rec. Strength: Strong Recommendation)";

    @Test
    void whoWhenWhatAndStrengthMakeTheStatement() throws Exception {
        enterRecommendation();
        // a third condition, then Del of the second
        onEdt(() -> view.getWhenPanelList().get(1).getjButtonOr().doClick());
        when(2, "cough");
        onEdt(() -> find(view.getWhenPanelList().get(1), AbstractButton.class, "jButtonDel").doClick());
        assertEquals("If fever over 39 OR cough" + STATEMENT.substring(STATEMENT.indexOf('\r')), view.getKeyActionStatement());

        onEdt(() -> widget(JTabbedPane.class, "jTabbedPane").setSelectedIndex(4));
        // Tab 4 shows the statement with \n where getKeyActionStatement has \r.
        assertTrue(widget(JTextComponent.class, "jTextAreaStatement").getText().startsWith("If fever over 39 OR cough\nthen"));

        strength("Recommendation");
        assertTrue(view.getKeyActionStatement().contains("pediatricians should prescribe"));
        assertTrue(view.getKeyActionStatement().endsWith("Rec. Strength: Recommendation)"));
    }

    @Test
    void actionsAreBuiltJoinedAndDeleted() throws Exception {
        enterRecommendation();
        onEdt(() -> view.getWhatPanelList().get(1).getjButtonAnd().doClick());
        // And on the second action opens a third, empty form, and the verb box stays hidden until
        // a type is picked.
        assertFalse(view.getjComboBoxAction().isShowing(), "the verb waits for an action type");
        onEdt(() -> view.getjComboBoxActionType().setSelectedItem("REFER/CONSULT"));
        // REFER/CONSULT fills the verb box with a blank entry, then refer and consult.
        assertEquals(List.of(" ", "refer", "consult"), List.of(view.getjComboBoxAction().getItemAt(0),
                view.getjComboBoxAction().getItemAt(1), view.getjComboBoxAction().getItemAt(2)));
        addAction("REFER/CONSULT", "refer", false, "to a specialist", "X", "care", "Preponderance of Harm");

        // The same list object is read again after the deletions, so the assertions at 208 expect
        // the removals to happen in place.
        List<WhatBean> beans = view.getWhatBeanList();
        assertEquals(3, beans.size());
        WhatBean second = beans.get(1);
        assertEquals("TEST", second.getActionType());
        // For a negated action the stored verb word already includes "do not", and the negation is
        // kept as the string "true".
        assertEquals("do not measure", second.getVerbWord());
        assertEquals("true", second.getNegation());
        assertEquals("AND", second.getConnector());
        assertEquals("C", second.getGrade().getGrade());
        assertEquals("sleep", second.getBenefits().getBenefits());
        assertEquals("harm: rash\ncost: low", second.getRisks().getRisks());
        assertEquals("Equilibrium", second.getBalance().getBalance());
        assertEquals("do not measure", view.getWhatPanelList().get(1).getjTextAreaVerb().getText());

        // Deleting the middle action shifts the third to index 1. It becomes the current bean, and
        // the form shows its benefits, "care".
        deleteAction(1);
        assertEquals(List.of("amoxicillin", "to a specialist"), List.of(beans.get(0).getDoWhat(), beans.get(1).getDoWhat()));
        assertSame(beans.get(1), view.getCurrentWhatBean());
        assertEquals("care", widget(JTextComponent.class, "jTextAreaBenefits").getText());

        // Deleting the two remaining actions leaves one new empty line, with the form enabled
        // again.
        deleteAction(1);
        deleteAction(0);
        assertEquals(1, view.getWhatPanelList().size(), "a fresh first line");
        assertNull(view.getWhatBeanList().get(0).getVerbWord());
        assertTrue(view.getjComboBoxActionType().isEnabled() && view.getjButtonAdd().isEnabled());
        assertEquals(1, view.getjPanelDoWhatLayoutFrame().getComponentCount());
    }

    @Test
    void addWithNothingToDoIsRefused() throws Exception {
        onEdt(() -> {
            // A type and a verb but no "do what" text, which Add answers with a message instead of
            // adding an action.
            view.getjComboBoxActionType().setSelectedItem("PRESCRIBE");
            view.getjComboBoxAction().setSelectedItem("prescribe");
        });
        // Posted because the message dialog is modal. After OK the current bean still has no verb.
        SwingUtilities.invokeLater(view.getjButtonAdd()::doClick);
        JOptionPane message = inDialog(JOptionPane.class, null);
        assertTrue(message.getMessage().toString().startsWith("Choose an action type and a verb"));
        onEdt(() -> message.setValue(JOptionPane.OK_OPTION));
        onEdt(() -> { });
        assertNull(view.getCurrentWhatBean().getVerbWord());
        assertTrue(view.getjButtonAdd().isEnabled());
    }

    @Test
    void execRowsTakeTheEdits() throws Exception {
        enterRecommendation();
        // Tab 3 holds one row per condition (DeciPanelLine) followed by one per action
        // (ExecPanelLine). Here that is 2 + 2 = 4, so rows[1] is the second condition and rows[3]
        // the second action.
        onEdt(() -> widget(JTabbedPane.class, "jTabbedPane").setSelectedIndex(3));
        Component[] rows = view.getjPanelExecLayoutFrame().getComponents();
        assertEquals(4, rows.length);
        onEdt(() -> {
            ((DeciPanelLine) rows[1]).getjTextAreaUWCPhrase().setText("a rash on the chest");
            ((ExecPanelLine) rows[3]).getjTextAreaWhat().setText("the temperature each hour");
        });
        // Edits in these rows are expected to reach the beans and the statement directly.
        assertEquals("a rash on the chest", view.getWhenBeanList().get(1).getUwc());
        assertEquals("the temperature each hour", view.getWhatBeanList().get(1).getDoWhat());
        assertTrue(view.getKeyActionStatement().startsWith("If fever over 39 OR a rash on the chest\r"));
    }

    @Test
    void reportWordAndGemXmlHoldWhatWasEntered() throws Exception {
        enterRecommendation();
        onEdt(() -> {
            widget(JTextComponent.class, "jTextAreaIntendedUsers").setText("nurses");
            widget(JTextComponent.class, "jTextAreaTargetPopulation").setText("children");
        });
        // The files are deleted first, so files left by an earlier run cannot satisfy the
        // assertions.
        File report = new File("target/view-report.doc"), word = new File("target/view-word.doc"), xml = new File("target/view.xml");
        for (File f : new File[] {report, word, xml})
            f.delete();

        menu("Save Report...");
        choose(report);
        menu("Save Word Document...");
        choose(word);
        menu("Save GEM XML...");
        choose(xml);
        // Waits for the queued saves to finish before the files are read.
        onEdt(() -> { });

        String html = new String(Files.readAllBytes(report.toPath()), "UTF-8");
        // In the HTML report each \r of the statement becomes <br>, and each benefit line becomes
        // a list item.
        assertTrue(html.contains(STATEMENT.replace("\r", "<br>")), html);
        assertTrue(html.contains("nurses") && html.contains("children"));
        assertTrue(html.contains("do not measure the temperature at night"));
        assertTrue(html.contains("<ul><li>cure<li>less pain</ul>"), html);

        // The Word text keeps \r as the paragraph end, so the statement and each field are matched
        // with \r.
        String text = new HWPFDocument(new FileInputStream(word)).getRange().text();
        assertTrue(text.contains("Date: "), text);
        assertTrue(text.contains(STATEMENT) && text.contains("nurses\r") && text.contains("children\r"), text);

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(Files.readAllBytes(xml.toPath())));
        // The expected lists hold actions, types and negations once per action, in order. Grade,
        // benefit and balance lists hold only the first action's values.
        assertEquals(List.of("pediatricians"), DocumentsTest.texts(doc, "gem:ActionActor"));
        assertEquals(List.of("fever over 39", "rash"), DocumentsTest.texts(doc, "gem:DecisionVariable"));
        assertEquals(List.of("prescribe amoxicillin", "do not measure the temperature at night"), DocumentsTest.texts(doc, "gem:Action"));
        assertEquals(List.of("PRESCRIBE", "TEST"), DocumentsTest.texts(doc, "gem:ActionType"));
        assertEquals(List.of("false", "true"), DocumentsTest.texts(doc, "gem:ActionNegation"));
        assertEquals(List.of("B"), DocumentsTest.texts(doc, "gem:EvidenceQuality"));
        assertEquals(List.of("cure\nless pain"), DocumentsTest.texts(doc, "gem:ActionBenefit"));
        assertEquals(List.of("Preponderance of Benefit"), DocumentsTest.texts(doc, "gem:BenefitHarmAssessment"));
        assertEquals(List.of("Strong Recommendation"), DocumentsTest.texts(doc, "gem:RecommendationStrength"));
        assertEquals(List.of("must"), DocumentsTest.texts(doc, "gem:ActionDeonticTerm"));
    }

    @Test
    void importFromWordFillsUsersAndPopulation() throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        // Nine headings "Heading 1" to "Heading 9" with values "Value 1" to "Value 9", written by
        // WriteWord and read back from target/import.doc.
        for (int i = 1; i <= 9; i++)
            map.put("Heading " + i, "Value " + i);
        new WriteWord("target/import", map);
        menu("Import from Word...");
        choose(new File("target/import.doc"));
        onEdt(() -> { });
        // The expected texts come from ParseWord on the same file. The first must contain "Value
        // 6", and the imported widgets must equal both.
        List texts = new ParseWord().getTargetPopIntUsersFromWord(new File("target/import.doc"));
        assertTrue(((String) texts.get(0)).contains("Value 6"));
        assertEquals(texts.get(0), widget(JTextComponent.class, "jTextAreaIntendedUsers").getText());
        assertEquals(texts.get(1), widget(JTextComponent.class, "jTextAreaTargetPopulation").getText());
    }
}
