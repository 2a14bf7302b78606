package solritia.xml;

import solritia.data.RisksBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * I handle the generating of xml from Risks bean passed to me
 */
public class RisksBeanHandler {

    /**
     * CTOR for handler
     *
     * @param domDoc
     * @param risks
     */
    public RisksBeanHandler(Document domDoc, RisksBean risks) {
        // pull out the stuff from the risks
        String risksAsString = risks.getRisks();
        // get access to the important pointers in the incoming doc
        NodeList nodes = domDoc.getElementsByTagName("gem:ActionRiskHarm");
        // see if not null
        if (nodes != null) {
            // replace old text with new text
            Element risksElement = (Element) nodes.item(0);
            // Replaces all children of the first gem:ActionRiskHarm with one text node. The
            // element must exist.
            risksElement.setTextContent(risksAsString);
        }
    }

    /**
     * Always throws. Use the two-argument constructor.
     */
    public RisksBeanHandler() {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
