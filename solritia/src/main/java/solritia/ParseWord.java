package solritia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.poifs.filesystem.OfficeXmlFileException;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Reads a MS Word file and returns a list holding the intended users text and
 * the target population text, taken from fixed paragraph positions
 *
 */
public class ParseWord {

    public ParseWord() {
    }

    /**
     * Use Apache POI libraries to parse a Word document
     * @param file
     * @return a list with the users text and the population text
     */
    public List getTargetPopIntUsersFromWord(File file) {
        List targpopIntUsers = new ArrayList();
        try {
            POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(file));
            HWPFDocument doc = new HWPFDocument(fs);
            WordExtractor we = new WordExtractor(doc);

            String[] paragraphs = we.getParagraphText();
            String users = "";
            String pop = "";

            for (int i = 0; i < paragraphs.length; i++) {
                // Fixed positions: paragraphs 16 to 19 form the users text and 22 to 25 the
                // population text, joined with no separator. Paragraphs past the end are simply
                // left out.
                if (i == 16 || i == 17 || i == 18 || i == 19) {
                    users += paragraphs[i];
                }

                if (i == 22 || i == 23 || i == 24 || i == 25) {
                    pop += paragraphs[i];
                }
            }

            // Users text goes first, population second.
            targpopIntUsers.add(users);
            targpopIntUsers.add(pop);
        } catch (OfficeXmlFileException e) {
            // .docx files are OOXML, which POIFSFileSystem rejects with this exception.
            String message = "MS Word files with a .docx extension are not supported.  " 
            		+ "Save the file to an earlier version (.doc) and retry.";
            // This will create a dialog
            JOptionPane.showMessageDialog(null, message);
        } catch (IOException ex) {
            Logger.getLogger(ParseWord.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Holds two entries on success and none after a .docx or a logged I/O failure.
        return targpopIntUsers;
    }
}
