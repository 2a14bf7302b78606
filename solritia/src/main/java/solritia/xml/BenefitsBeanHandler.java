package solritia.xml;

import solritia.data.BenefitsBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * I handle the generating of xml from Benefits bean passed to me
 */
public class BenefitsBeanHandler {

    /**
     * CTOR for handler
     *
     * @param domDoc
     * @param benefits
     */
    public BenefitsBeanHandler(Document domDoc, BenefitsBean benefits) {
        // pull out the stuff from the benefits
        String benefitsAsString = benefits.getBenefits();
        // get access to the important pointers in the incoming doc
        NodeList nodes = domDoc.getElementsByTagName("gem:ActionBenefit");
        // see if not null
        if (nodes != null) {
            // replace old text with new text
            Element benefitsElement = (Element) nodes.item(0);
            // Writes into the first child node of the first gem:ActionBenefit. That element must
            // exist and already have a child node.
            benefitsElement.getFirstChild().setTextContent(benefitsAsString);
        }
    }
}
