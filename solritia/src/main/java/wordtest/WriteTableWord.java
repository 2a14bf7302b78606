/*
 * Opens table.doc, appends fixed text after the fifth paragraph of every table in it, and saves
 * the result under outputFileName plus ".doc". It then rereads that saved file and writes it again
 * under a name ending "1.doc". The whole sequence runs in the constructor, and its IOException is
 * logged, not thrown.
 */
package wordtest;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.SubdocumentType;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.ParagraphProperties;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.TableIterator;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class WriteTableWord {
    
     
  public WriteTableWord(String outputFileName, Map inputMap){
    try { 
         
   OutputStream out ;
   
    // table.doc is read from the working directory whatever outputFileName is. Each table must
    // have a row at index 3 and a paragraph at index 4, so at least four rows and five paragraphs.
    POIFSFileSystem fs =  new POIFSFileSystem(new FileInputStream("table.doc"));
    HWPFDocument doc = new HWPFDocument(fs);
      Range range = doc.getRange();
      
TableIterator tableIterator = new TableIterator(range);
while (tableIterator.hasNext()) {
    Table table = tableIterator.next();
    System.out.println("#pars="+table.numParagraphs());
    System.out.println("c3="+table.getRow(3).text());
    
    //append text after paragraph 4
    Paragraph par = table.getParagraph(4);
    par.insertAfter("fdsfdsafdsa", new CharacterProperties());
    System.out.println("#pars="+table.numParagraphs());
}
        // As in solritia.WriteWord: the FIB's main text length is set to the range's new end.
        doc.getFileInformationBlock().setSubdocumentTextStreamLength(SubdocumentType.MAIN, range.getEndOffset());
        
        //save changes
 out = new FileOutputStream(outputFileName+".doc");
       
       doc.write(out);
       out.flush();
   out.close();
   
   //TEST: try reopening and saving document again
   POIFSFileSystem fs1 =  new POIFSFileSystem(new FileInputStream(outputFileName+".doc"));
    HWPFDocument doc1 = new HWPFDocument(fs1);
   
       out = new FileOutputStream(outputFileName+"1.doc");
       
       // The reopened doc1 is written, so sample1.doc shows that the saved file opens and saves
       // again.
       doc1.write(out);
       out.flush();
   out.close();
   
             
    } catch (IOException ex) {
        Logger.getLogger(WriteTableWord.class.getName()).log(Level.SEVERE, null, ex);
      }      
        
    
  }
  
  public Paragraph CreateParagraph(Range range, String text)
  {
       // Inserts an empty paragraph with style index 0 after the given range, then adds the text
       // to it as one character run; the paragraph is returned so the caller can style it further.
       Paragraph par = range.insertAfter(new ParagraphProperties(),0);
       par.setSpacingAfter(200);
       par.setJustification((byte)0);
       CharacterRun run = par.insertAfter(text);
       run.setFontSize(28);
      return par;
  
  }
  
  
    
  public static void main(String[] args)
  {
      Map map = new LinkedHashMap();
  
  map.put("HEADER1", "value1");
  map.put("HEADER2", "value2");
  map.put("HEADER3", "value3");
  map.put("HEADER4", "value4");
  
  // With "sample" as the name, the constructor writes sample.doc and then sample1.doc.
  WriteTableWord wtw = new WriteTableWord("sample",map);
   
  
  }

}
