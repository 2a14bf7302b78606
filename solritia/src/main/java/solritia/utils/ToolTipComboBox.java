/*
 * Shows a frame holding a combo box of action-type labels whose custom renderer shows a per-row
 * description as a tooltip. The items and tooltips arrays are parallel, and the renderer finds
 * each description by the row index of the highlighted entry. main builds the frame, makes closing
 * the window end the process, then sizes and shows it.
 */
package solritia.utils;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ToolTipComboBox extends JFrame
{
    /**
     * Keep items and tooltips the same length and order, since tooltips[i] describes items[i]; the
     * blank first entry pairs with an empty tooltip.
     */
    private String[] items = {" ", "PERFORM", "MONITOR", "PREPARE", "TEST", "EDUCATE/COUNSEL", "PRESCRIBE",
            "EXAMINE", "CONCLUDE", "INQUIRE", "ADVOCATE", "REFER/CONSULT", "DOCUMENT", "PREVENT", "DISPOSE"};
    private String[] tooltips = {"", "Order or undertake activities that are therapeutic in nature. Includes therapeutic nutrition, radiation, and exercise.",
        "Make serial observations according to specific criteria and schedule.",
        "Make ready for a particular guideline-directed activity by developing a new policy, training, equipping, or gaining new knowledge.",
        "Obtain or collect additional data, at one point in time, through inquiry, laboratory testing, or other investigative procedures whose intent is not curative.",
        "Inform the patient about means to improve/maintain health, or instruct on how to perform specific activities. Includes lifestyle modification and psychotherapy.", 
        "Order a treatment requiring medication or durable medical equipment.",
        "Specifies a physical examination.",       
        "Perform cognitive activities to determine a diagnosis, clinical status, or predict an outcome.  Includes developing and coordinating a plan of care.",
        "Specifies questioning or additional history-taking.",
        "Argue in support of or promote an existing policy.",
        "Direct a patient to another clinician for evaluation and/or treatment.",
        "Record one or more facts in the patient record.",
        "Use anesthetic, pharmacologic, immunologic intervention, or other activity besides counseling to avert pain, disease, or injury.",
        "Initiate an activity to direct the flow of patients (e.g., admit, discharge, follow-up, transfer, etc.) to a particular location of care.",};
    


    public ToolTipComboBox()
    {
        super("ToolTip ComboBox Example");

        JComboBox combo = new JComboBox( items );
        combo.setRenderer( new ActionTypeComboBoxRenderer() );

        getContentPane().setLayout( new FlowLayout() );
        getContentPane().add( combo );
    }

    /**
     * An inner, non-static class, so it can read the enclosing frame's tooltips field.
     */
    class ActionTypeComboBoxRenderer extends BasicComboBoxRenderer
    {
        public Component getListCellRendererComponent(
            JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());

                // Swing passes index -1 when painting the closed combo's display area rather than
                // a popup row; skipping it avoids indexing tooltips with -1.
                if (-1 < index) {
                    // The tooltip is set on the whole list, so it shows the description of the row
                    // most recently painted as selected, e.g. row 2 gives the MONITOR text.
                    list.setToolTipText( tooltips[index] );
                }
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setFont( list.getFont() );
            // A null value renders as empty text.
            setText( (value == null) ? "" : value.toString() );
            // The same label instance is reused for every cell.
            return this;
        }
    }

    public static void main(String[] args)
    {
        ToolTipComboBox frame = new ToolTipComboBox();
        frame.addWindowListener( new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // JFrame only hides itself on close by default, so the process is ended here.
                System.exit(0);
            }
        } );
        frame.setSize(200, 140);
        frame.setVisible(true);
    }
}
