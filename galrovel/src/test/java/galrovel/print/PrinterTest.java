/*
 * Checks printing through JPrintButton against a default printer that writes each job as a PDF
 * file under the home directory. Each test builds a frame with the button and a panel, clicks the
 * button, then finds the shown print dialog and clicks its button by text. Print must make one new
 * file that starts with the PDF header, and Cancel must leave the set of files unchanged. Frames
 * are disposed after each test.
 */
package galrovel.print;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Needs the cups-pdf printer as the default printer, as .ci/run sets it up. */
class PrinterTest {
    /**
     * Where new PDF files are looked for.
     */
    private final File pdfDir = new File(System.getProperty("user.home"), "PDF");
    private JFrame frame;

    @AfterEach
    void dispose() {
        frame.dispose();
    }

    private Set<String> pdfs() {
        String[] names = pdfDir.list();
        // A missing directory counts as no files.
        return names == null ? new HashSet<>() : new HashSet<>(Arrays.asList(names));
    }

    /** Presses the frame's print button and answers the print dialog with the named button. */
    private void pressPrintAndAnswer(String answer) throws Exception {
        JPanel panel = new JPanel();
        panel.add(new JLabel("printed panel"));
        JPrintButton button = new JPrintButton("Print", panel);
        frame = new JFrame("PrinterTest");
        frame.getContentPane().add(button, "North");
        frame.getContentPane().add(panel, "Center");
        frame.setSize(300, 200);
        // Shown and clicked on the Swing event thread.
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        SwingUtilities.invokeAndWait(button::doClick);
        AbstractButton reply = null;
        // Polls every 100 ms, up to about 10 seconds, for a showing dialog that holds a button
        // with the wanted text.
        for (int i = 0; i < 100 && reply == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing())
                    reply = find((Container) w, answer);
        }
        assertNotNull(reply, "the print dialog did not show");
        SwingUtilities.invokeAndWait(reply::doClick);
    }

    /**
     * Depth-first search of nested containers for the first button with the exact text; null if
     * none.
     */
    private static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = find((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    @Test
    void printButtonWritesAPage() throws Exception {
        // Files already there are not counted as the new page.
        Set<String> before = pdfs();
        pressPrintAndAnswer("Print");
        File made = null;
        // Waits up to about 30 seconds for a new file ending in .pdf.
        for (int i = 0; i < 300 && made == null; i++) {
            Thread.sleep(100);
            for (String name : pdfs())
                if (!before.contains(name) && name.endsWith(".pdf"))
                    made = new File(pdfDir, name);
        }
        assertNotNull(made, "no PDF in " + pdfDir);
        // Gives the writer time to finish the file before it is read.
        Thread.sleep(500);
        // ISO-8859-1 maps each byte to one character, so the binary file can be checked for its
        // header as text.
        assertTrue(new String(Files.readAllBytes(made.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    void cancelPrintsNothing() throws Exception {
        Set<String> before = pdfs();
        pressPrintAndAnswer("Cancel");
        // Waits five seconds so that any job the cancel failed to stop would have written its file
        // by the time of the check.
        Thread.sleep(5000);
        assertEquals(before, pdfs());
    }
}
