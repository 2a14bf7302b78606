/*
 * Loads one XSD file, compiles it against the XMLBeans built-in type system, picks the global
 * element whose local name equals the requested root and returns a generated sample XML instance
 * for it. Load, compile and lookup failures come back as message strings instead of exceptions, so
 * a caller tells a sample from an error only by its text. getInstanceDoc copies its arguments into
 * fields, but the result is computed from the parameters alone.
 */
package solritia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.xsd2inst.SampleXmlUtil;

/**
 * Generate instance document from xsd
 *
 */
public class CreateInstanceDoc {
    
    private String xsdfile;
    private String docRoot;

    /**
     * create an instance document from an xsd
     * @param xsdfile
     * @param docRoot
     * @return the sample instance document, or an error message
     */
    public String getInstanceDoc(String xsdfile, String docRoot){
        this.xsdfile = xsdfile;
        this.docRoot = docRoot;
        
        SchemaTypeSystem sts = null;
        XmlOptions options = new XmlOptions();
        options.setLoadStripComments();
        
        File[] schemaFiles = new File[1];
        schemaFiles[0] = new File(xsdfile);
        
        String rootName = docRoot;
        String result = "";
        
        List sdocs = new ArrayList();
                try
                {
                    // A load failure is printed and its message returned, as there is nothing to
                    // compile.
                    sdocs.add(XmlObject.Factory.parse(
                            schemaFiles[0],
                            (
                                    new XmlOptions().setLoadLineNumbers().setLoadMessageDigest()
                                    )
                            )
                            );
                }
                catch (Exception e)
                {
                    System.err.println("Cannot load schema file: "+ schemaFiles[0] + ": ");
                    e.printStackTrace();
                    return "Cannot load schema file: " + schemaFiles[0] + ": " + e;
                }

        
        
        // The list holds exactly one parsed schema document at this point, turned into the array
        // form compileXsd takes.
        XmlObject[] schemas = (XmlObject[])sdocs.toArray( new XmlObject[sdocs.size()] );
        try {
            // Compiling against the built-in type system lets references such as xs:string
            // resolve. Only XmlException is caught here; other runtime exceptions propagate to the
            // caller.
            sts = XmlBeans.compileXsd(schemas, XmlBeans.getBuiltinTypeSystem(), options);
        } catch (XmlException e) {
            e.printStackTrace();
            return "Cannot compile schema: " + e.getMessage();
        }
        
        

                    // Load and compile failures return their own messages above; this stays as a
                    // last guard.
                    if (null == sts)
                    {
                        return "No Schemas to process.";
                    }


                    // documentTypes has one entry per global element declaration.
                    SchemaType[] globalElems = sts.documentTypes();
                    SchemaType elem = null;
                    for (int i = 0; i < globalElems.length; i++)
                    {
                        // Matching uses the local part only, so the namespace is ignored and the
                        // first matching element wins. docRoot must not be null.
                        if (rootName.equals(globalElems[i].getDocumentElementName().getLocalPart()))
                        {
                            elem = globalElems[i];
                            break;
                        }
                    }
                    if (null == elem)
                    {
                        return "Could not find a global element";
                    }
                        
	
                    // The sample is built from the element's content model, with placeholder
                    // values filled in by SampleXmlUtil.
                    result = SampleXmlUtil.createSampleForType(elem);
                        

  
        
        return result;
    }
    
      public static void main(String[] args)
   {
      CreateInstanceDoc cd = new CreateInstanceDoc();
       
      // The relative schema path is resolved against the process working directory.
      System.out.println(cd.getInstanceDoc("gemschemaiii.xsd", "GuidelineDocument"));
      
   }
      
       
       
}
