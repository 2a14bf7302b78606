package solritia.xml;

import solritia.data.WhenBean;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * I handle the generating of xml from WhenBean passed to me
 */
public class WhenBeanHandler {

    public WhenBeanHandler(Document domDoc, List<WhenBean> whenBeans) {
        // get access to the important pointers in the incoming doc
        NodeList nodes = domDoc.getElementsByTagName("gem:DecisionVariable");
        // The first gem:DecisionVariable is the template. The document must contain at least one.
        Element originalUWCElement = (Element) nodes.item(0);

        //if there are more than 1 whenBeans,put in the correct order and copy the 
        //regular elements 
        if (whenBeans.size() > 1) {
            //Iterate through each computed whenbean -1
            for (int j = 0; j < whenBeans.size() - 1; j++) {
                // Adds size-1 deep copies right after the original, so the list ends with one
                // element per bean, in order.
                //clone the dv for duplicate
                Element dup = (Element) originalUWCElement.cloneNode(true);
                //insert the duplicate right after the original

                originalUWCElement.getParentNode().insertBefore(dup, originalUWCElement.getNextSibling());
            }
        }

        //get all whenbeans number of node list we need inside the document in nodelist format
        NodeList dvNodes = domDoc.getElementsByTagName("gem:DecisionVariable");

        // dvNodes is taken after cloning, so item(i) is the element for bean i.
        for (int i = 0; i < whenBeans.size(); i++) {
            WhenBean whenbean = whenBeans.get(i);

            //Get the element for each whenbean related nodes 
            Element dvElement = (Element) dvNodes.item(i);
            //Put the string dv from whenbean into string format
            String dv = "" + whenbean.getUwc();
            // A null value becomes the text "null". The text is appended after any existing
            // content.
            Text text = domDoc.createTextNode(dv);
            dvElement.appendChild(text);
        }
    }
}
