/*
 * A fixed-width Swing panel holding one word-wrapping text area inside a bordered scroll pane.
 * Every edit to the text is copied into the attached WhenBean's uwc value by a document listener.
 * setWhenbean must therefore be called before any text is typed or set, because the listener reads
 * the bean on each insert, remove or change. The border colour and font come from the application
 * resource map for this class.
 */
package solritia;

import solritia.data.WhenBean;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The DeciPanel JPanel component representing a decision phrase in the UWC section
 *
 */
public class DeciPanelLine extends javax.swing.JPanel {
    
    private SolritiaView bridgeview;
    /**
     * Receives the phrase text; it stays null until setWhenbean is called.
     */
    private WhenBean whenbean;

    /**
     * This constructor leaves bridgeview null.
     */
    public DeciPanelLine() {
        initComponents();
    }
    
    public DeciPanelLine(SolritiaView bridge) {
        this.bridgeview = bridge;
        initComponents();
            
    }
    

    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jScrollPaneUWCPhrase = new javax.swing.JScrollPane();
        jTextAreaUWCPhrase = new javax.swing.JTextArea();

        setAutoscrolls(true);
        // Minimum and maximum are both 650 wide, so a layout that honours them keeps the panel at
        // that width and 65 high.
        setMaximumSize(new java.awt.Dimension(650, 65));
        setMinimumSize(new java.awt.Dimension(650, 65));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(500, 65));

        // Keys such as jScrollPaneUWCPhrase.border.lineColor are looked up in the resource map
        // tied to DeciPanelLine.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(solritia.SolritiaApp.class).getContext().getResourceMap(DeciPanelLine.class);
        jScrollPaneUWCPhrase.setBorder(javax.swing.BorderFactory.createLineBorder(resourceMap.getColor("jScrollPaneUWCPhrase.border.lineColor"))); // NOI18N
        jScrollPaneUWCPhrase.setMinimumSize(new java.awt.Dimension(19, 45));
        jScrollPaneUWCPhrase.setName("jScrollPaneUWCPhrase"); // NOI18N
        jScrollPaneUWCPhrase.setPreferredSize(new java.awt.Dimension(37, 45));

        // With line wrap on, the visible width comes from the layout, not the column count. Two
        // rows set the preferred height.
        jTextAreaUWCPhrase.setColumns(1);
        jTextAreaUWCPhrase.setFont(resourceMap.getFont("jTextAreaUWCPhrase.font")); // NOI18N
        jTextAreaUWCPhrase.setLineWrap(true);
        jTextAreaUWCPhrase.setRows(2);
        jTextAreaUWCPhrase.setWrapStyleWord(true);
        jTextAreaUWCPhrase.setAutoscrolls(false);
        jTextAreaUWCPhrase.setMinimumSize(new java.awt.Dimension(450, 45));
        jTextAreaUWCPhrase.setName("jTextAreaUWCPhrase"); // NOI18N
        // The listener is attached to the document itself, so a programmatic setText fires it as
        // well as typing does.
        jTextAreaUWCPhrase.getDocument().addDocumentListener(new jTextAreaDeciDocumentListener());
        // Only removal is forwarded, and it goes to a handler with an empty body.
        jTextAreaUWCPhrase.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
                jTextAreaUWCPhraseAncestorRemoved(evt);
            }
        });
        jScrollPaneUWCPhrase.setViewportView(jTextAreaUWCPhrase);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // PREFERRED_SIZE as both minimum and maximum pins the scroll pane at 491 wide; the
        // vertical group does the same at 80 high.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneUWCPhrase, javax.swing.GroupLayout.PREFERRED_SIZE, 491, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneUWCPhrase, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jTextAreaUWCPhraseAncestorRemoved(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_jTextAreaUWCPhraseAncestorRemoved
    }//GEN-LAST:event_jTextAreaUWCPhraseAncestorRemoved
    
    
                            

    public JScrollPane getjScrollPaneUWCPhrase() {
        return jScrollPaneUWCPhrase;
    }

    /**
     * This only replaces the field. The new component is not added to the layout and gets no
     * document listener.
     */
    public void setjScrollPaneUWCPhrase(JScrollPane jScrollPaneUWCPhrase) {
        this.jScrollPaneUWCPhrase = jScrollPaneUWCPhrase;
    }

    public JTextArea getjTextAreaUWCPhrase() {
        return jTextAreaUWCPhrase;
    }

    public void setjTextAreaUWCPhrase(JTextArea jTextAreaUWCPhrase) {
        this.jTextAreaUWCPhrase = jTextAreaUWCPhrase;
    }

    public WhenBean getWhenbean() {
        return whenbean;
    }

    /**
     * The bean is referenced, not copied, so later edits write straight into the caller's object.
     */
    public void setWhenbean(WhenBean whenBean) {
        this.whenbean = whenBean;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPaneUWCPhrase;
    private javax.swing.JTextArea jTextAreaUWCPhrase;
    // End of variables declaration//GEN-END:variables

    class jTextAreaDeciDocumentListener implements DocumentListener {
        @Override
        public void insertUpdate(DocumentEvent e) {
            // The whole text is copied, not the change. Typing "x" after "ab" sets uwc to "abx".
            getWhenbean().setUwc(jTextAreaUWCPhrase.getText());
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            // A deletion also resends the full remaining text, so the bean always mirrors the
            // area.
            getWhenbean().setUwc(jTextAreaUWCPhrase.getText());
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            // Fired for attribute changes, which a plain text area rarely produces. It still
            // copies the text, to keep all three paths alike.
            getWhenbean().setUwc(jTextAreaUWCPhrase.getText());
        }
    }
}
