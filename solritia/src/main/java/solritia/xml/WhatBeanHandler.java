package solritia.xml;

import solritia.data.WhatBean;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * I handle the generating of xml from What bean passed to me
 */
public class WhatBeanHandler {

    /**
     * CTOR for handler
     *
     * @param domDoc
     * @param whatBeans
     */
    public WhatBeanHandler(Document domDoc, List<WhatBean> whatBeans) {
        // get access to the important pointers in the incoming doc
        NodeList nodes = domDoc.getElementsByTagName("gem:Action");
        // The first gem:Action is the template. The document must contain at least one.
        Element originalActionElement = (Element) nodes.item(0);

        //if there are more than 1 whatBeans,put in the correct order and copy the 
        //regular elements 
        if (whatBeans.size() > 1) {
            //Iterate through each computed whatbean -1
            for (int j = 0; j < whatBeans.size() - 1; j++) {
                // Adds size-1 deep copies, each inserted directly after the original. For 3 beans
                // this gives 3 identical Action elements in a row.
                //clone the action element for duplicate
                Element dup = (Element) originalActionElement.cloneNode(true);
                //insert the duplicate right after the original
                originalActionElement.getParentNode().insertBefore(dup, originalActionElement.getNextSibling());
            }
        }

        //get all whatbeans number of node list we need inside the document in nodelist format
        NodeList allActionNodes = domDoc.getElementsByTagName("gem:Action");
        // Queried after cloning so the lists include the copies. item(i) of each list matches bean
        // i only when these tags occur once inside each gem:Action and nowhere before them.
        NodeList allVerbNodes = domDoc.getElementsByTagName("gem:ActionVerb");
        NodeList allDoWhatNodes = domDoc.getElementsByTagName("gem:ActionVerbComplement");
        NodeList allActionTypeNodes = domDoc.getElementsByTagName("gem:ActionType");
        NodeList allNegationNodes = domDoc.getElementsByTagName("gem:ActionNegation");

        for (int i = 0; i < whatBeans.size(); i++) {
            WhatBean whatbean = whatBeans.get(i);

            //Get the element for each whatbean related nodes 
            Element actionElement = (Element) allActionNodes.item(i);
            Element verbElement = (Element) allVerbNodes.item(i);
            Element dowhatElement = (Element) allDoWhatNodes.item(i);
            Element actionTypeElement = (Element) allActionTypeNodes.item(i);
            Element negationElement = (Element) allNegationNodes.item(i);
            //Concatenate VerbWord and DoWhat strings from WhatBean
            String verb = "" + whatbean.getVerbWord();
            String dowhat = "" + whatbean.getDoWhat();
            // A space separates them: "Order" and "aspirin" become "Order aspirin".
            String actionAll = verb + " " + dowhat;
            String actionType = "" + whatbean.getActionType();
            String neg = whatbean.getNegation() + "";
            //Create text nodes for populating tags in xml document per whatbean obj
            Text text = domDoc.createTextNode(actionAll);
            // Appends after any text the template element already holds.
            actionElement.appendChild(text);
            text = domDoc.createTextNode(verb);
            verbElement.appendChild(text);
            text = domDoc.createTextNode(dowhat);
            dowhatElement.appendChild(text);
            text = domDoc.createTextNode(actionType);
            actionTypeElement.appendChild(text);
            text = domDoc.createTextNode(neg);
            negationElement.appendChild(text);
        }
    }
}
