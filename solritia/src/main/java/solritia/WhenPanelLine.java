/*
 * Each instance is one row in a list of conditions. The row has a read-only connector label, a
 * wrapping text area and a strip of And, Or and Del buttons. Typing is copied straight into the
 * row's WhenBean by a document listener. Pressing And or Or appends a new row to the layout frame
 * owned by the shared SolritiaView, registers that row's bean and panel in the view's two lists,
 * grows the frame by 65 pixels and disables both buttons on the row that was pressed. Del removes
 * the row from both lists and from its container. It then either asks the view for a fresh row,
 * when none remain, or re-enables buttons on the new last row and shrinks the frame by 65.
 */
package solritia;

import solritia.data.WhenBean;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class WhenPanelLine extends javax.swing.JPanel {
    /**
     * View that owns the layout frame, its scroll pane and the parallel panel and bean lists that
     * every row reads and updates.
     */
    private SolritiaView bridgeview;
    private WhenBean WhenBean;
    /**
     * Most recent row created by setPanel from this row.
     */
    WhenPanelLine jWhenPanel;
    private JScrollBar vertScrollBar;

    /** Creates new form WhenPanelLine */
    public WhenPanelLine() {
        // Rows built this way have no view and no bean; the button and document handlers call
        // through both, so working rows need the other constructor.
        initComponents();
    }

    public WhenPanelLine(SolritiaView bridge) {
        this.bridgeview = bridge;
        // The bean exists before initComponents runs, so the document listener registered there
        // always has a bean to write to.
        this.setWhenBean(new WhenBean());
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPaneAndOr = new javax.swing.JScrollPane();
        jTextAreaAndOr = new javax.swing.JTextArea();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaPanelLineUWC = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        jButtonAnd = new javax.swing.JButton();
        jButtonOr = new javax.swing.JButton();
        jButtonDel = new javax.swing.JButton();

        // Colours, fonts and button texts come from the application's resource map for this class
        // rather than being hard-coded.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(solritia.SolritiaApp.class).getContext().getResourceMap(WhenPanelLine.class);
        setBackground(resourceMap.getColor("jTextAreaPanelLineUWC.background")); // NOI18N
        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setAutoscrolls(true);
        setMaximumSize(new java.awt.Dimension(650, 65));
        setMinimumSize(new java.awt.Dimension(650, 65));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(650, 65));
        // Children are placed at fixed x, y, width and height; the label at x 0, the text area at
        // 76 and the 210-wide button strip at 440 end exactly at the fixed 650-pixel panel width.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPaneAndOr.setBorder(null);
        jScrollPaneAndOr.setMinimumSize(new java.awt.Dimension(19, 16));
        jScrollPaneAndOr.setName("jScrollPaneAndOr"); // NOI18N
        jScrollPaneAndOr.setPreferredSize(new java.awt.Dimension(18, 45));

        jTextAreaAndOr.setColumns(1);
        jTextAreaAndOr.setEditable(false);
        jTextAreaAndOr.setFont(resourceMap.getFont("jTextAreaAndOr.font")); // NOI18N
        jTextAreaAndOr.setRows(1);
        jTextAreaAndOr.setAutoscrolls(false);
        jTextAreaAndOr.setFocusable(false);
        jTextAreaAndOr.setMinimumSize(new java.awt.Dimension(20, 30));
        jTextAreaAndOr.setName("jTextAreaAndOr"); // NOI18N
        jScrollPaneAndOr.setViewportView(jTextAreaAndOr);

        add(jScrollPaneAndOr, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 1, 70, 80));

        jScrollPane1.setBorder(null);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(18, 45));

        jTextAreaPanelLineUWC.setBackground(resourceMap.getColor("jTextAreaPanelLineUWC.background")); // NOI18N
        jTextAreaPanelLineUWC.setColumns(1);
        jTextAreaPanelLineUWC.setFont(resourceMap.getFont("jTextAreaAndOr.font")); // NOI18N
        jTextAreaPanelLineUWC.setLineWrap(true);
        jTextAreaPanelLineUWC.setRows(2);
        jTextAreaPanelLineUWC.setWrapStyleWord(true);
        jTextAreaPanelLineUWC.setAutoscrolls(false);
        jTextAreaPanelLineUWC.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Every edit copies the whole text into the bean, so the bean's uwc never lags behind what
        // the user sees.
        jTextAreaPanelLineUWC.getDocument().addDocumentListener(new jTextAreaWhenPanelDocumentListener());
        jTextAreaPanelLineUWC.setName("jTextAreaPanelLineUWC"); // NOI18N
        jTextAreaPanelLineUWC.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextAreaPanelLineUWCFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextAreaPanelLineUWCFocusLost(evt);
            }
        });

        jScrollPane1.setViewportView(jTextAreaPanelLineUWC);

        add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(76, 1, 360, 80));

        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(125, 45));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.X_AXIS));

        jButtonAnd.setFont(resourceMap.getFont("jButtonOr.font")); // NOI18N
        jButtonAnd.setText(resourceMap.getString("jButtonAnd.text")); // NOI18N
        jButtonAnd.setActionCommand(resourceMap.getString("jButtonAnd.actionCommand")); // NOI18N
        // Not focusable, so clicking And or Or leaves keyboard focus where it was.
        jButtonAnd.setFocusable(false);
        jButtonAnd.setName("jButtonAnd"); // NOI18N
        jButtonAnd.setPreferredSize(new java.awt.Dimension(55, 29));
        jButtonAnd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAndActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonAnd);

        jButtonOr.setFont(resourceMap.getFont("jButtonOr.font")); // NOI18N
        jButtonOr.setText(resourceMap.getString("jButtonOr.text")); // NOI18N
        jButtonOr.setFocusable(false);
        jButtonOr.setName("jButtonOr"); // NOI18N
        jButtonOr.setPreferredSize(new java.awt.Dimension(55, 29));
        jButtonOr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOrActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonOr);

        jButtonDel.setFont(resourceMap.getFont("jButtonOr.font")); // NOI18N
        jButtonDel.setText(resourceMap.getString("jButtonDel.text")); // NOI18N
        jButtonDel.setName("jButtonDel"); // NOI18N
        jButtonDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDelActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDel);

        add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 0, 210, 80));
    }// </editor-fold>

    /**
     * Undoes one row's worth of the growth made in setPanel by shrinking the frame's preferred
     * height by 65 with the width held at 500; a frame preferred at 195 becomes 130.
     */
    private void resetWhenLayoutFrameDim(){
        // height is the same as the panel
        int newheight = bridgeview.getjPanelDoWhenLayoutFrame().getPreferredSize().height - 65;
        bridgeview.getjPanelDoWhenLayoutFrame().setPreferredSize(new Dimension(500, newheight));

    }
    /**
     * Builds the next row, labels it with the given connector, sizes the frame for it, makes it
     * the view's current row, and appends its bean and panel to the view's lists in the same order
     * so the two lists stay index-aligned.
     */
    private void setPanel(String text){
        jWhenPanel = new WhenPanelLine(bridgeview);
        jWhenPanel.setSize(500, 65);
        jWhenPanel.getjTextAreaAndOr().setText(text);
        
        // The new row offers only the button matching its own label; any text other than "AND"
        // takes the OR branch.
        if(text.equals("AND")){
            jWhenPanel.getjButtonAnd().setEnabled(true);
            jWhenPanel.getjButtonOr().setEnabled(false);
        } else {
            jWhenPanel.getjButtonAnd().setEnabled(false);
            jWhenPanel.getjButtonOr().setEnabled(true);
        }
        int newheight = bridgeview.getjPanelDoWhenLayoutFrame().getPreferredSize().height + 65;
        bridgeview.getjPanelDoWhenLayoutFrame().setPreferredSize(new Dimension(500, newheight));
        bridgeview.getjPanelDoWhenLayoutFrame().add(jWhenPanel);
        bridgeview.setCurrentWhenPanel(jWhenPanel);
        bridgeview.getCurrentWhenPanel().getWhenBean().setConnector(text);
        bridgeview.getWhenBeanList().add(bridgeview.getCurrentWhenPanel().getWhenBean());
        bridgeview.getWhenPanelList().add(jWhenPanel);
        // The viewport is moved to the scroll bar's maximum so the freshly added row at the bottom
        // scrolls into view, and focus goes to its text area.
        vertScrollBar = bridgeview.getjScrollPane44().getVerticalScrollBar();
        int vertMax = vertScrollBar.getMaximum() ;
        bridgeview.getjScrollPane44().getViewport().setViewPosition(new Point(0, vertMax));
        jWhenPanel.getjTextAreaPanelLineUWC().requestFocusInWindow();
        jWhenPanel.revalidate();
    }
    /**
     * Order matters: the new row is created first, then this row records AND as its connector and
     * snapshots its text; both buttons are then disabled so this row cannot spawn a second
     * follower.
     */
    private void jButtonAndActionPerformed(ActionEvent evt) {
         setPanel("AND");
         getWhenBean().setConnector("AND");
         getWhenBean().setUwc(this.getjTextAreaPanelLineUWC().getText());
         getjButtonOr().setEnabled(false);
         getjButtonAnd().setEnabled(false);


    }

    /**
     * Same sequence as the And handler, with OR as the connector for both this row and the new
     * one.
     */
    private void jButtonOrActionPerformed(ActionEvent evt) {
        setPanel("OR");
         getWhenBean().setConnector("OR");
         getWhenBean().setUwc(this.getjTextAreaPanelLineUWC().getText());
         getjButtonOr().setEnabled(false);
         getjButtonAnd().setEnabled(false);
    }

    private void jTextAreaPanelLineUWCFocusGained(FocusEvent evt) {
    }

    private void jTextAreaPanelLineUWCFocusLost(FocusEvent evt) {
    }
    /**
     * The casts rely on the nesting: the button's parent is the button strip, whose parent is this
     * row, whose parent is the frame holding all rows. Moving the strip into another container
     * would break them.
     */
    private void jButtonDelActionPerformed(ActionEvent evt) {
        JButton delJButton = (JButton)evt.getSource();
        JPanel whenJPanel = (JPanel)delJButton.getParent().getParent().getParent();
        WhenPanelLine whenPanelLine = (WhenPanelLine)delJButton.getParent().getParent();
        List panelList = bridgeview.getWhenPanelList();
        Iterator panelsIter = panelList.iterator();

        
        JPanel panel;
        while(panelsIter.hasNext()){
            panel = (JPanel)panelsIter.next();
            // After a removal the loop breaks at once, so the iterator is never advanced over a
            // list it no longer matches.
            if(panel.equals(whenPanelLine)){
                bridgeview.getWhenPanelList().remove(whenPanelLine);
                bridgeview.getWhenBeanList().remove(whenPanelLine.getWhenBean());
                whenJPanel.remove(whenPanelLine);
                whenJPanel.revalidate(); 
                whenJPanel.repaint();
                break;
            }
        }
        //
        //  If panelList is now empty{
        //      add new WHEN panel to the solritia panel
        // } else{
        //       make the WhenPanel of the last panel AND enabled
        // }
        
        if(bridgeview.getWhenPanelList().size() == 0){
            // No rows are left, so the view builds a fresh row and it is inserted at index 0 of
            // the frame; the frame and its header are made visible again.
            whenJPanel.remove(whenPanelLine);
            bridgeview.CreateWhenPanel();
            bridgeview.getCurrentWhenPanel().setVisible(true);
            bridgeview.getjPanelDoWhenLayoutFrame().add(bridgeview.getCurrentWhenPanel(), 0);
            bridgeview.getjPanelDoWhenLayoutFrame().setVisible(true);
            bridgeview.getjPanelDoWhenLayoutFrameHeader().setVisible(true);
            bridgeview.getjPanelDoWhenLayoutFrame().setVisible(true);
            
        } else if (bridgeview.getWhenPanelList().size() == 1){
                    // A single remaining row gets both connector buttons back and its connector
                    // label cleared.
                    bridgeview.getWhenPanelList().get(0).getjButtonAnd().setEnabled(true);
                    bridgeview.getWhenPanelList().get(0).getjButtonOr().setEnabled(true);
                    bridgeview.getWhenPanelList().get(0).getjTextAreaAndOr().setText("");
                    bridgeview.getjPanelDoWhenLayoutFrame().setVisible(true);
                    resetWhenLayoutFrameDim(); // Must be called here and below!!!!
              }
        if(bridgeview.getWhenPanelList().size() > 1){

                    // With two or more rows left, the last row in the list gets back only the
                    // button matching its label: "AND" re-enables And, and anything else
                    // re-enables Or. trim() keeps stray spaces in the label from changing the
                    // choice.
                    panelList = bridgeview.getWhenPanelList();
                    panel = (WhenPanelLine)panelList.get(bridgeview.getWhenPanelList().size() - 1 );
                    resetWhenLayoutFrameDim();
                    if(((WhenPanelLine)panel).getjTextAreaAndOr().getText().trim().equals("AND")){
                                ((WhenPanelLine)panel).getjButtonAnd().setEnabled(true);
                    }else {
                        ((WhenPanelLine)panel).getjButtonOr().setEnabled(true);
                    }
                   
        }        

            // Runs after every branch so the frame lays out again after both the removal and any
            // newly added row.
            whenJPanel.revalidate();
            whenJPanel.repaint();
        }

    public JTextArea getjTextAreaAndOr() {
        return jTextAreaAndOr;
    }

    public void setjTextAreaAndOr(JTextArea jTextAreaAndOr) {
        this.jTextAreaAndOr = jTextAreaAndOr;
    }

    public WhenBean getWhenBean() {
        return WhenBean;
    }

    public void setWhenBean(WhenBean WhenBean) {
        this.WhenBean = WhenBean;
    }

    public JButton getjButtonAnd() {
        return jButtonAnd;
    }

    /**
     * Only swaps the field; the button already placed in the strip stays on screen and keeps its
     * listener.
     */
    public void setjButtonAnd(JButton jButtonAnd) {
        this.jButtonAnd = jButtonAnd;
    }

    public JButton getjButtonOr() {
        return jButtonOr;
    }

    public void setjButtonOr(JButton jButtonOr) {
        this.jButtonOr = jButtonOr;
    }

    public JTextArea getjTextAreaPanelLineUWC() {
        return jTextAreaPanelLineUWC;
    }

    public void setjTextAreaPanelLineUWC(JTextArea jTextAreaPanelLineUWC) {
        this.jTextAreaPanelLineUWC = jTextAreaPanelLineUWC;
    }


    // Variables declaration - do not modify
    private javax.swing.JButton jButtonAnd;
    private javax.swing.JButton jButtonDel;
    private javax.swing.JButton jButtonOr;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneAndOr;
    private javax.swing.JTextArea jTextAreaAndOr;
    private javax.swing.JTextArea jTextAreaPanelLineUWC;
    // End of variables declaration
    class jTextAreaWhenPanelDocumentListener implements DocumentListener{
        /**
         * Each callback copies the full current text, not the changed fragment, so the bean always
         * holds the complete condition.
         */
        public  void insertUpdate(DocumentEvent e){
                getWhenBean().setUwc(jTextAreaPanelLineUWC.getText());
    }
    public void removeUpdate(DocumentEvent e){
                getWhenBean().setUwc(jTextAreaPanelLineUWC.getText());          

    }
    public void changedUpdate(DocumentEvent e){

                getWhenBean().setUwc(jTextAreaPanelLineUWC.getText());
    }
}
}
