package solritia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Parse an Excel file and return a Hashmap where the key is the sheet and the value is 
 * a List of the first-column cells in that sheet, header row excluded
 *
 */
public class ParseExcel {

    // Default constructor
    public ParseExcel() {
    }
    
    private List actTypeList = new ArrayList();
    /**
     * Both fields outlive a call, so a second call adds to or overwrites earlier entries.
     */
    private HashMap hm = new HashMap();

    public HashMap getActionsFromExcel(File file, String[] actionTypes) {
    	
        try {
            POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(file));
            HSSFWorkbook workbook = new HSSFWorkbook(fs);

            for (int i = 0; i < actionTypes.length; i++) {
                String actType = actionTypes[i];
                // Every name must be a sheet. getSheet returns null for an unknown one, and
                // rowIterator then throws.
                HSSFSheet mySheet = workbook.getSheet(actType);
                Iterator rowIter = mySheet.rowIterator();

                while (rowIter.hasNext()) {
                    HSSFRow myRow = (HSSFRow) rowIter.next();
                    if (myRow.getRowNum() > 0) {
                        // Stores cell objects, not text; a row without a first cell adds null.
                        actTypeList.add(myRow.getCell(0));
                    }
                }

                hm.put(actType, actTypeList);
                actTypeList = new ArrayList();
            }
        } catch (IOException ex) {
            Logger.getLogger(ParseExcel.class.getName()).log(Level.SEVERE, null, ex);
        }

        // After an I/O error, which is logged, this holds only the sheets read before it.
        return hm;
    }	
}
