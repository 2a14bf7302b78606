/*
 * Opens the Word document "empty1.doc" from the working directory and appends paragraphs for each
 * map entry in the map's iteration order. It then saves the result under the given name with
 * ".doc" appended. Keys starting with "Date:" become one italic line, and every other key becomes
 * a bold header followed by an indented body paragraph. An IOException is logged at SEVERE and the
 * constructor returns without throwing.
 */
package solritia;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.SubdocumentType;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.ParagraphProperties;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class WriteWord {

    public WriteWord(String outputFileName, Map inputMap) {       
        try {
            // The template supplies the document structure; new paragraphs are appended after
            // whatever text it already holds.
            POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream("empty1.doc"));
            HWPFDocument doc = new HWPFDocument(fs);
            Range range = doc.getRange();
            Iterator it = inputMap.keySet().iterator();
            Paragraph par;
            while(it.hasNext()) {
                Object key = it.next();
                Object value = inputMap.get(key);
               // The key and value share one paragraph, joined by a space; key "Date:" with value
               // "x" gives "Date: x".
               if(key.toString().startsWith("Date:")) {
                    CreateDateParagraph(range, "" + key + " " + value + "\r");
                } else {
                    // Assumption is that all keys are headers
                    par = CreateHeaderParagraph(range, "" + key);
                    // The header paragraph is inserted first and the value second, so each body
                    // follows its heading; only the value gets a trailing carriage return.
                    par = CreateParagraph(range, "" + value + "\r");
                }
               

            }


            // POI's Range.insertAfter leaves the main text length in the FIB as it was, so
            // readers would see none of the added paragraphs; it is set to the range's new end.
            doc.getFileInformationBlock().setSubdocumentTextStreamLength(SubdocumentType.MAIN, range.getEndOffset());

            // Drop file on the disk
            try (OutputStream out = new FileOutputStream(outputFileName + ".doc")) {
                doc.write(out);
                out.flush();
                out.close();
            }


        } catch (IOException ex) {
            Logger.getLogger(WriteWord.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Paragraph CreateHeaderParagraph(Range range, String text) {
        // Each call appends a new paragraph at the current end of the range, so the order of calls
        // fixes the order in the document.
        Paragraph par = range.insertAfter(new ParagraphProperties(), 0);
        par.setSpacingAfter(200);           
        par.setJustification((byte)0);     // 0 is left justification and 2 is right justification
        CharacterRun run = par.insertAfter(text);
        run.setFontSize(24);
        run.setBold(true);
        return par;

    }

    public Paragraph CreateParagraph(Range range, String text) {

        Paragraph par = range.insertAfter(new ParagraphProperties(), 0);
        par.setSpacingAfter(200);
        par.setJustification((byte)0);   // 0 is left justification and 2 is right justification
        // Indents body paragraphs so they sit to the right of their headers.
        par.setIndentFromLeft(200);
        // Null or empty text leaves an empty paragraph with no run; the constructor always appends
        // "\r", so text from there is never empty.
        if(text != null && !text.equals("")){
        CharacterRun run = par.insertAfter(text);
        run.setFontSize(20);
        run.setBold(false);}
        return par;
    }

    public Paragraph CreateDateParagraph(Range range, String text) {
        Paragraph par = range.insertAfter(new ParagraphProperties(), 0);
        par.setSpacingAfter(200);
        par.setJustification((byte)0); // 0 is left justification and 2 is right justification
        CharacterRun run = par.insertAfter(text);
        run.setFontSize(24);
        run.setItalic(true);
        run.setBold(false);
        return par;
    }

    public static void main(String[] args) {
        Map map = new LinkedHashMap();
        String initialText = "Hello World";
        map.put("1", initialText);

        new WriteWord("sample", map);

    }
}
