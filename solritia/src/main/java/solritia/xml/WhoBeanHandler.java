package solritia.xml;

import solritia.data.WhoBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * I handle the generating of xml from who bean passed to me
 */
public class WhoBeanHandler {

    /**
     * CTOR for handler
     *
     * @param domDoc
     * @param who
     */
    public WhoBeanHandler(Document domDoc, WhoBean who) {
        // pull out the stuff from the who
        String whoAsString = who.getWho();
        // get access to the important pointers in the incoming doc
        NodeList nodes = domDoc.getElementsByTagName("gem:ActionActor");
        // see if not null
        if (nodes != null) {
            // replace old text with new text
            Element whoElement = (Element) nodes.item(0);
            // Replaces all children of the first gem:ActionActor with one text node. The element
            // must exist.
            whoElement.setTextContent(whoAsString);
        }
    }
}
