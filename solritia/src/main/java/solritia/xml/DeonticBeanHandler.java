package solritia.xml;

import solritia.data.DeonticBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * I handle the generating of xml from deontic bean passed to me
 */
public class DeonticBeanHandler {

    /**
     * CTOR for handler
     *
     * @param domDoc
     * @param deontic
     */
    public DeonticBeanHandler(Document domDoc, DeonticBean deontic) {
        // pull out the stuff from the deontic
        String deonticAsString = deontic.getDeontic();
        // get access to the important pointers in the incoming doc
        NodeList nodes = domDoc.getElementsByTagName("gem:ActionDeonticTerm");
        // see if not null
        if (nodes != null && deonticAsString != null) {
            // replace old text with new text
            Element deonticElement = (Element) nodes.item(0);
            // A null deontic leaves the existing content untouched. Otherwise all children are
            // replaced by one text node.
            deonticElement.setTextContent(deonticAsString);
        }
    }

    /**
     * Always throws. Use the two-argument constructor.
     */
    public DeonticBeanHandler() {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
