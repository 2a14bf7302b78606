package solritia.xml;

import solritia.data.BalanceBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * I handle the generating of xml from balance bean passed to me
 */
public class BalanceBeanHandler {

    /**
     * CTOR for handler
     *
     * @param domDoc
     * @param balance
     */
    public BalanceBeanHandler(Document domDoc, BalanceBean balance) {
        // pull out the stuff from the balance
        String balanceAsString = balance.getBalance();
        // get access to the important pointers in the incoming doc
        NodeList nodes = domDoc.getElementsByTagName("gem:BenefitHarmAssessment");
        // see if not null
        if (nodes != null) {
            // replace old text with new text
            Element balanceElement = (Element) nodes.item(0);
            // Writes into the first child node of the first gem:BenefitHarmAssessment, not the
            // element itself. That element must exist and already have a child node.
            balanceElement.getFirstChild().setTextContent(balanceAsString);
        }
    }
}
