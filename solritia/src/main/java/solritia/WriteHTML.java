/*
 * The constructor does all the work: it walks the map's keys in the map's own iteration order and
 * turns each entry into HTML paragraphs. It wraps the result in a fixed header and footer and
 * writes it to the given name with ".doc" appended. "Key Action Statement:" and "Actions" get
 * special formatting, and every other entry is copied in unchanged. Write failures are printed to
 * standard output rather than thrown, so the constructor returns normally even when no file was
 * written.
 */
package solritia;

import solritia.data.WhatBean;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ecs.html.B;
import org.apache.ecs.html.BlockQuote;
import org.apache.ecs.html.P;
import org.apache.ecs.html.UL;

public class WriteHTML {

    /**
     * Field initialisers run before the constructor body, so header and footer are ready when the
     * file is written.
     */
    private String header = CreateHeader();
    private String body;
    private String footer = CreateFooter();
    private String tableRow = "";
    /**
     * Refers to this object, so writeHtml.tableRow in the constructor is the same field as
     * tableRow.
     */
    private WriteHTML writeHtml = this;


    public WriteHTML(String evidProfRpt, Map rptDataMap) {
        
            try {
                Iterator it = rptDataMap.keySet().iterator();

                //loop to get elements of the map
                String rptItem = "";

                while (it.hasNext()) {
                    rptItem = "" + it.next();
                    // This entry's value must be a String; carriage returns become line breaks, so
                    // "a\rb" is written as "a<br>b".
                    if (rptItem.equals("Key Action Statement:")) {
                        writeHtml.tableRow += "<p><b>" + rptItem + "</b></p>" + "<p>" + ((String)rptDataMap.get(rptItem)).replaceAll("\r", "<br>") + "</p>";

                    } else if(rptItem.equals("Actions")){
                        // This entry's value must be a List of WhatBean objects.
                        writeHtml.tableRow += formattedActions((List)rptDataMap.get(rptItem));
                    } else {
                        // Any other value is appended as-is, so markup in it passes through;
                        // main's entry "1" gives "<p><b>1</b></p><h1>Hello World</h1>".
                        writeHtml.tableRow += "<p><b>" + rptItem + "</b></p>" + rptDataMap.get(rptItem);
                    }
                }
                this.body = tableRow;
                // FileWriter replaces any existing file of that name and uses the platform default
                // character set.
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(evidProfRpt + ".doc"))) {
                    writer.write(header + body + footer);
                    writer.flush();
                    writer.close();
                }

            } catch (IOException e) {
                System.out.println("Exception in WriteHTML:" + e);
            }

        }

    public String getFormattedBenefits(WhatBean wBean){
        String bennies = wBean.getBenefits().getBenefits();
        // Each newline-separated line becomes one list item, so "a\nb" yields a two-item list.
        UL ulist = new UL(bennies.split("\\n"));
        return ulist.toString();
    }
    public String getFormattedRisks(WhatBean wBean){
        String rsks = wBean.getRisks().getRisks();
        UL ulist = new UL(rsks.split("\\n"));
        return ulist.toString();
    }
    public String getFormattedBalance(WhatBean wBean){
        // Every occurrence of "Equilibrium" is replaced, not just a whole-string match.
        return wBean.getBalance().getBalance().replace("Equilibrium", "Balance of Benefits and Harms");
    }

    /**
     * For each bean, writes a bold "Action:" paragraph of verb plus a space plus doWhat. Below it
     * comes a blockquote holding the five labelled paragraphs for evidence quality, confidence,
     * benefits, risks and balance.
     */
    private String formattedActions(List whatBeansAsList) {
        Object wbean;
        WhatBean whatBean;
        String formattedActionText = "";
        String actionText = "";
       
        for (Iterator it =  whatBeansAsList.iterator(); it.hasNext() ; ) {
            wbean = it.next();
            whatBean = (WhatBean) wbean;
            String act = whatBean.getVerbWord() + " " + whatBean.getDoWhat();

            P actPar = new P();
            actPar.setNeedClosingTag(true);
            actPar.addElement(new B("Action: "));
            actPar.addElement(act);
            actionText = actPar.toString();

            P aeqPar = new P();
            aeqPar.setNeedClosingTag(true);
            aeqPar.addElement(new B("Aggregate Evidence Quality: "));
            aeqPar.addElement(whatBean.getGrade().getGrade());

            P locPar = new P();
            locPar.setNeedClosingTag(true);
            // Only the label is added; no value follows it.
            locPar.addElement(new B("Level of Confidence in Evidence: "));

            P benPar = new P();
            benPar.setNeedClosingTag(true);
            benPar.addElement(new B("Benefits: "));
            benPar.addElement(getFormattedBenefits(whatBean));
            
            P riskPar = new P();
            riskPar.setNeedClosingTag(true);
            riskPar.addElement(new B("Risk, Harm, Cost: "));
            riskPar.addElement(getFormattedRisks(whatBean));

            P balancePar = new P();
            balancePar.setNeedClosingTag(true);
            balancePar.addElement(new B("Benefit-Harm Assessment: "));
            balancePar.addElement(getFormattedBalance(whatBean));            
            
            BlockQuote b = new BlockQuote(aeqPar.toString() +
                        locPar.toString() +
                        benPar.toString() +
                        riskPar.toString() +
                        balancePar.toString() );
            formattedActionText += actionText + b.toString();            
        }

        return formattedActionText;

    }
    private WriteHTML(){
        throw new UnsupportedOperationException("Not yet implemented");
    }

   /**
    * Leaves a span open that CreateFooter closes, so header and footer must always be used as a
    * pair.
    */
   public String CreateHeader() {
        String headerText = "<html><head></head><body>" +
                "<p align=center style='text-align:center'><span style='font-size:22.0pt;font-family:Arial;'>Key Action Statement Profile</span></p><br><br>" +
                "<span style='font-size:12pt;font-family:Arial;'>";

        return headerText;
    }

    public String CreateFooter() {
        String footerText = "</span></body></html>";
        return footerText;
    }

    public static void main(String[] args) {
        Map map = new LinkedHashMap();
        String initialText = "<h1>Hello World</h1>";
        map.put("1", initialText);

        new WriteHTML("sample", map);

    }
}
