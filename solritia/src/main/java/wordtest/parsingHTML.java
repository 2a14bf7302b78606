/*
 * Strips the html, head and body tags from a sample markup string and prints what remains.
 */
package wordtest;

public class parsingHTML {
    
public static void main(String[] args)
{
 
String inputString  = "<html>" +
"  <head>" +
" </head>" +
"  <body>" +
"    <font face='Sans-serif' size='24pt'>If<br><br>Then<br><br>(Evidence    " +
" Quality: <b>null</b>, Rec. Strength: <b>null</b>)</font>" +
"  </body>" +
"</html>";
    
 parseText(inputString);

}

public static void parseText(String text)
{
// Each replaceAll drops every exact copy of one tag, so "<body class='x'>" or "<BODY>" would
// remain, as do the font, b and br tags.
String formattedText = text.replaceAll("\\</html\\>","").
                            replaceAll("\\<html\\>", "").
                            replaceAll("\\</head\\>","").
                            replaceAll("\\<head\\>", "").
                            replaceAll("\\</body\\>", "").
                            replaceAll("\\<body\\>", "");
        System.out.println(""+formattedText);
}

}
