package solritia.xml;

import solritia.data.ClassifyBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * I handle the generating of xml from ClassifyBean
 */
public class ClassifyBeanHandler {
    /**
     * CTOR for handler
     *
     * @param domDoc
     * @param classify
     */
    public ClassifyBeanHandler(Document domDoc, ClassifyBean classify) {
        // pull out the stuff from the classify
        String classifyAsString = classify.getGrade();
        // get access to the important pointers in the incoming doc
        NodeList nodes = domDoc.getElementsByTagName("gem:EvidenceQuality");
        // see if not null
        if (nodes != null) {
            // replace old text with new text
            Element classifyElement = (Element) nodes.item(0);
            // setTextContent replaces all children of the first gem:EvidenceQuality with a single
            // text node. The element must exist.
            classifyElement.setTextContent(classifyAsString);
        }
    }
}
