/*
 * Writes a fixed HTML list of colours, font sizes and styles to output.doc in the working
 * directory, then opens that file with the system's associated program. The constructor does the
 * writing, so showWord finds the file only after a constructor has run, as main arranges. Both log
 * IOException at SEVERE instead of throwing it.
 */
package wordtest;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WriteHTMLWord {
    
    public WriteHTMLWord ()
    {
        String initialText = "<html><body>\n" +
"Color and font test:\n" +
"<ul>\n" +
"<li><font color=red>red</font>\n" +
"<li><font color=blue>blue</font>\n" +
"<li><font color=green>green</font>\n" +
"<li><font size=-2>small</font>\n" +
"<li><font size=+2>large</font>\n" +
"<li><i>italic</i>\n" +
"<li><b>bold</b>\n" +
"</ul></body></html>\n";
        
        try{
       BufferedWriter out = new BufferedWriter(new FileWriter("output.doc"));
       
       out.write(initialText);
       out.close();
   } catch (IOException e)
   {
       Logger.getLogger(WriteHTMLWord.class.getName()).log(Level.SEVERE, null, e);
   }

    }
    
    public void showWord(String filename)
    {  
        
        try{
        
        String templateFile = filename;           
        
         // A "/" separator is taken to mean a Unix-like system, where Desktop opens the file;
         // otherwise cmd /c passes the quoted name to the Windows shell.
         if (System.getProperty("file.separator").equals("/")) {
             Desktop dsktp = Desktop.getDesktop();
                dsktp.open(new File(templateFile));
        }
            else
        {
            
        Runtime myCommand = Runtime.getRuntime();
        myCommand.exec("cmd /c \""+templateFile+"\"");
        }
    }
    catch (IOException ex)
    {
        Logger.getLogger(WriteHTMLWord.class.getName()).log(Level.SEVERE, null, ex);
    }            
    }
    
    
public static void main(String[] args)
{
  WriteHTMLWord whw = new WriteHTMLWord();
  whw.showWord("output.doc");
  
  System.out.println("Blah blah b;ah");
    
}

}
