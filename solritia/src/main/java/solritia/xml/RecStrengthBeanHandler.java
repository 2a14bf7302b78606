package solritia.xml;

import solritia.data.RecStrengthBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * I handle the generating of xml from recstrength bean passed to me
 */
public class RecStrengthBeanHandler {

    /**
     * CTOR for handler
     *
     * @param domDoc
     * @param recStrength
     */
    public RecStrengthBeanHandler(Document domDoc, RecStrengthBean recStrength) {
        // pull out the stuff from the recstrength
        String recStrengthAsString = recStrength.getRecStrength();
        // get access to the important pointers in the incoming doc
        NodeList nodes = domDoc.getElementsByTagName("gem:RecommendationStrength");
        // see if not null
        if (nodes != null) {
            // append the new text to the element
            Text text = domDoc.createTextNode(recStrengthAsString);
            Element recStrengthElement = (Element) nodes.item(0);
            // Appends rather than replaces: any existing text stays, and each run adds more text
            // to the first gem:RecommendationStrength.
            recStrengthElement.appendChild(text);
        }
    }

    /**
     * Always throws. Use the two-argument constructor.
     */
    public RecStrengthBeanHandler() {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
