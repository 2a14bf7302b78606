/*
 * Builds a clinical recommendation from tab to tab and exports it. Condition and action lines each
 * pair a panel line with a bean, kept in parallel lists, and one line and bean of each kind is
 * current. The WHO field and the evidence controls write into their beans as soon as they change;
 * the action entry fields write into the current action bean only when Add is pressed. The
 * statement, the EXEC rows and all exports read the bean lists again each time they are made. The
 * constructor must run initComponents, load the verbs and then create the first lines, because
 * creating a line refreshes the evidence controls and the listeners write into the current bean.
 */
package solritia;

import solritia.data.DeonticBean;
import solritia.data.RecStrengthBean;
import solritia.data.WhatBean;
import solritia.data.WhenBean;
import solritia.data.WhoBean;
import solritia.utils.DeonticDialog;
import solritia.xml.BalanceBeanHandler;
import solritia.xml.BenefitsBeanHandler;
import solritia.xml.ClassifyBeanHandler;
import solritia.xml.DeonticBeanHandler;
import solritia.xml.RecStrengthBeanHandler;
import solritia.xml.RisksBeanHandler;
import solritia.xml.WhatBeanHandler;
import solritia.xml.WhenBeanHandler;
import solritia.xml.WhoBeanHandler;

import java.io.File;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The application's main frame. WHO names the actor, WHEN holds the condition lines, WHAT builds
 * the action lines and the evidence of the current action, EXEC rewords the conditions and the
 * actions, and the statement shows the Key Action Statement. The File menu imports from Word,
 * asks for the strength and saves the report, the Word document and the GEM XML.
 */
public class SolritiaView extends FrameView {

    /** The action types of the WHAT combo, in the order of ToolTipComboBox; each is a sheet of the
     * actions workbook. */
    private static final String[] ACTION_TYPES = {"PERFORM", "MONITOR", "PREPARE", "TEST", "EDUCATE/COUNSEL", "PRESCRIBE",
        "EXAMINE", "CONCLUDE", "INQUIRE", "ADVOCATE", "REFER/CONSULT", "DOCUMENT", "PREVENT", "DISPOSE"};

    /**
     * CreateWhatPanel appends to this list and to whatPanelList together; getActions and the
     * exports read only the beans.
     */
    private List<WhatBean> whatBeanList = new ArrayList<WhatBean>();
    private List<WhatPanelLine> whatPanelList = new ArrayList<WhatPanelLine>();
    /**
     * Condition beans in line order; getKeyActionStatement and refreshExec take them in this
     * order.
     */
    private List<WhenBean> whenBeanList = new ArrayList<WhenBean>();
    private List<WhenPanelLine> whenPanelList = new ArrayList<WhenPanelLine>();
    /**
     * setCurrentDoWhatPanel keeps this line and currentWhatBean in step; the grade, balance and
     * evidence listeners all write into currentWhatBean.
     */
    private WhatPanelLine currentDoWhatPanel;
    private WhenPanelLine currentWhenPanel;
    private WhatBean currentWhatBean;
    /**
     * Kept current by the WHO field's document listener, so exports need no separate read of the
     * field.
     */
    private WhoBean whoBean = new WhoBean();
    /**
     * This bean and deonticBean change only through the Strength menu item.
     */
    private RecStrengthBean recStrengthBean = new RecStrengthBean();
    private DeonticBean deonticBean = new DeonticBean();
    /**
     * Maps an action type string to a list of verbs; jComboBoxActionTypeActionPerformed looks it
     * up with the combo's selected string, so keys must be spelled as in ACTION_TYPES.
     */
    private HashMap actionsMap;

    public SolritiaView(SingleFrameApplication app) {
        super(app);

        // Builds all components first; the panels and evidence controls must exist before lines
        // are added or refreshed.
        initComponents();

        // Reads actions.xls from the working directory once; the verb combo offers only what this
        // map holds.
        actionsMap = new ParseExcel().getActionsFromExcel(new File("actions.xls"), ACTION_TYPES);
        // CreateWhatPanel makes its line current through setCurrentDoWhatPanel, which fills the
        // evidence controls from the new bean, so it has to follow initComponents.
        CreateWhenPanel();
        jPanelDoWhenLayoutFrame.add(getCurrentWhenPanel());
        CreateWhatPanel();
        jPanelDoWhatLayoutFrame.add(getCurrentDoWhatPanel());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        jTabbedPane = new javax.swing.JTabbedPane();
        jPanelWho = new javax.swing.JPanel();
        jLabelWho = new javax.swing.JLabel();
        jTextFieldWho = new javax.swing.JTextField();
        jLabelIntendedUsers = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaIntendedUsers = new javax.swing.JTextArea();
        jLabelTargetPopulation = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextAreaTargetPopulation = new javax.swing.JTextArea();
        jPanelWhen = new javax.swing.JPanel();
        jPanelDoWhenLayoutFrameHeader = new javax.swing.JPanel();
        jLabelWhenHeader = new javax.swing.JLabel();
        jScrollPane44 = new javax.swing.JScrollPane();
        jPanelDoWhenLayoutFrame = new javax.swing.JPanel();
        jPanelWhat = new javax.swing.JPanel();
        jLabelActionType = new javax.swing.JLabel();
        jComboBoxActionType = new javax.swing.JComboBox();
        jPanelVerb = new javax.swing.JPanel();
        jLabelVerb = new javax.swing.JLabel();
        jComboBoxAction = new javax.swing.JComboBox();
        jCheckBoxNot = new javax.swing.JCheckBox();
        jPanelDoWhat = new javax.swing.JPanel();
        jLabelDoWhat = new javax.swing.JLabel();
        jLabelVerbVar2 = new javax.swing.JLabel();
        jLabelVerbVar = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTextAreaDoWhat = new javax.swing.JTextArea();
        jButtonAdd = new javax.swing.JButton();
        jPanelDoWhatLayoutFrameHeader = new javax.swing.JPanel();
        jLabelAndOr = new javax.swing.JLabel();
        jLabelVerbHeader = new javax.swing.JLabel();
        jLabelWhatHeader = new javax.swing.JLabel();
        jScrollPane36 = new javax.swing.JScrollPane();
        jPanelDoWhatLayoutFrame = new javax.swing.JPanel();
        jPanelEvidence = new javax.swing.JPanel();
        jLabelGrade = new javax.swing.JLabel();
        jLabelBenefits = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTextAreaBenefits = new javax.swing.JTextArea();
        jLabelRisks = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        jTextAreaRisks = new javax.swing.JTextArea();
        jLabelBalance = new javax.swing.JLabel();
        jComboBoxBalance = new javax.swing.JComboBox();
        jPanelExec = new javax.swing.JPanel();
        jLabelExec = new javax.swing.JLabel();
        jScrollPane43 = new javax.swing.JScrollPane();
        jPanelExecLayoutFrame = new javax.swing.JPanel();
        jScrollPane6 = new javax.swing.JScrollPane();
        jTextAreaStatement = new javax.swing.JTextArea();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        jMenuItemImport = new javax.swing.JMenuItem();
        jMenuItemStrength = new javax.swing.JMenuItem();
        jMenuItemSaveReport = new javax.swing.JMenuItem();
        jMenuItemSaveWord = new javax.swing.JMenuItem();
        jMenuItemSaveXml = new javax.swing.JMenuItem();
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
        buttonGroupClassify = new javax.swing.ButtonGroup();

        // Label texts, titles and fonts come from the resource map of this class, looked up by
        // keys such as "jLabelWho.text".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(solritia.SolritiaApp.class).getContext().getResourceMap(SolritiaView.class);
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new java.awt.Dimension(720, 600));
        mainPanel.setLayout(new java.awt.BorderLayout());

        jTabbedPane.setName("jTabbedPane"); // NOI18N
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });

        // WHO
        jPanelWho.setName("jPanelWho"); // NOI18N
        // AbsoluteLayout places each component at fixed pixels given as x, y, width, height in its
        // constraints.
        jPanelWho.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabelWho.setText(resourceMap.getString("jLabelWho.text")); // NOI18N
        jLabelWho.setName("jLabelWho"); // NOI18N
        jPanelWho.add(jLabelWho, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 150, 25));

        jTextFieldWho.setName("jTextFieldWho"); // NOI18N
        // All three document events copy the whole field text into whoBean, so the bean follows
        // typing, deleting and pasting.
        jTextFieldWho.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                whoBean.setWho(jTextFieldWho.getText());
            }
            public void removeUpdate(DocumentEvent e) {
                whoBean.setWho(jTextFieldWho.getText());
            }
            public void changedUpdate(DocumentEvent e) {
                whoBean.setWho(jTextFieldWho.getText());
            }
        });
        jPanelWho.add(jTextFieldWho, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 500, 25));

        jLabelIntendedUsers.setText(resourceMap.getString("jLabelIntendedUsers.text")); // NOI18N
        jLabelIntendedUsers.setName("jLabelIntendedUsers"); // NOI18N
        jPanelWho.add(jLabelIntendedUsers, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 150, 25));

        jTextAreaIntendedUsers.setLineWrap(true);
        jTextAreaIntendedUsers.setWrapStyleWord(true);
        jTextAreaIntendedUsers.setName("jTextAreaIntendedUsers"); // NOI18N
        jScrollPane1.setViewportView(jTextAreaIntendedUsers);
        jPanelWho.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 50, 500, 120));

        jLabelTargetPopulation.setText(resourceMap.getString("jLabelTargetPopulation.text")); // NOI18N
        jLabelTargetPopulation.setName("jLabelTargetPopulation"); // NOI18N
        jPanelWho.add(jLabelTargetPopulation, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 185, 150, 25));

        jTextAreaTargetPopulation.setLineWrap(true);
        jTextAreaTargetPopulation.setWrapStyleWord(true);
        jTextAreaTargetPopulation.setName("jTextAreaTargetPopulation"); // NOI18N
        jScrollPane2.setViewportView(jTextAreaTargetPopulation);
        jPanelWho.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 185, 500, 120));

        jTabbedPane.addTab(resourceMap.getString("jPanelWho.TabConstraints.tabTitle"), jPanelWho); // NOI18N

        // WHEN
        jPanelWhen.setName("jPanelWhen"); // NOI18N
        jPanelWhen.setLayout(new java.awt.BorderLayout());

        jPanelDoWhenLayoutFrameHeader.setName("jPanelDoWhenLayoutFrameHeader"); // NOI18N
        jPanelDoWhenLayoutFrameHeader.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jLabelWhenHeader.setText(resourceMap.getString("jLabelWhenHeader.text")); // NOI18N
        jLabelWhenHeader.setName("jLabelWhenHeader"); // NOI18N
        jPanelDoWhenLayoutFrameHeader.add(jLabelWhenHeader);
        jPanelWhen.add(jPanelDoWhenLayoutFrameHeader, java.awt.BorderLayout.NORTH);

        jPanelDoWhenLayoutFrame.setName("jPanelDoWhenLayoutFrame"); // NOI18N
        jPanelDoWhenLayoutFrame.setPreferredSize(new java.awt.Dimension(500, 65));
        // Condition lines stack top to bottom inside the scroll pane.
        jPanelDoWhenLayoutFrame.setLayout(new javax.swing.BoxLayout(jPanelDoWhenLayoutFrame, javax.swing.BoxLayout.Y_AXIS));
        jScrollPane44.setName("jScrollPane44"); // NOI18N
        jScrollPane44.setViewportView(jPanelDoWhenLayoutFrame);
        jPanelWhen.add(jScrollPane44, java.awt.BorderLayout.CENTER);

        jTabbedPane.addTab(resourceMap.getString("jPanelWhen.TabConstraints.tabTitle"), jPanelWhen); // NOI18N

        // WHAT
        jPanelWhat.setName("jPanelWhat"); // NOI18N
        jPanelWhat.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabelActionType.setText(resourceMap.getString("jLabelActionType.text")); // NOI18N
        jLabelActionType.setName("jLabelActionType"); // NOI18N
        jPanelWhat.add(jLabelActionType, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 100, 25));

        // The blank first entry means no type is chosen at start, and Add refuses a blank type;
        // the other entries match ACTION_TYPES in spelling and order.
        jComboBoxActionType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { " ", "PERFORM", "MONITOR", "PREPARE", "TEST", "EDUCATE/COUNSEL", "PRESCRIBE", "EXAMINE", "CONCLUDE", "INQUIRE", "ADVOCATE", "REFER/CONSULT", "DOCUMENT", "PREVENT", "DISPOSE" }));
        jComboBoxActionType.setName("jComboBoxActionType"); // NOI18N
        jComboBoxActionType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxActionTypeActionPerformed(evt);
            }
        });
        jPanelWhat.add(jComboBoxActionType, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, 200, 25));

        jPanelVerb.setName("jPanelVerb"); // NOI18N
        // Hidden until a type with verbs in the workbook is chosen.
        jPanelVerb.setVisible(false);
        jPanelVerb.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        jLabelVerb.setText(resourceMap.getString("jLabelVerb.text")); // NOI18N
        jLabelVerb.setName("jLabelVerb"); // NOI18N
        jLabelVerb.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanelVerb.add(jLabelVerb);
        jComboBoxAction.setName("jComboBoxAction"); // NOI18N
        jComboBoxAction.setPreferredSize(new java.awt.Dimension(200, 25));
        jComboBoxAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxActionActionPerformed(evt);
            }
        });
        jPanelVerb.add(jComboBoxAction);
        jCheckBoxNot.setText(resourceMap.getString("jCheckBoxNot.text")); // NOI18N
        jCheckBoxNot.setName("jCheckBoxNot"); // NOI18N
        jCheckBoxNot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Shows the extra label while "not" is ticked; Add puts "do not " in front of the
                // verb itself.
                jLabelVerbVar2.setVisible(jCheckBoxNot.isSelected());
            }
        });
        jPanelVerb.add(jCheckBoxNot);
        jPanelWhat.add(jPanelVerb, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 660, 25));

        jPanelDoWhat.setName("jPanelDoWhat"); // NOI18N
        // Hidden until a non-blank verb is chosen.
        jPanelDoWhat.setVisible(false);
        jPanelDoWhat.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jLabelDoWhat.setName("jLabelDoWhat"); // NOI18N
        jPanelDoWhat.add(jLabelDoWhat, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 660, 20));
        jLabelVerbVar2.setText(resourceMap.getString("jLabelVerbVar2.text")); // NOI18N
        jLabelVerbVar2.setName("jLabelVerbVar2"); // NOI18N
        jLabelVerbVar2.setVisible(false);
        jPanelDoWhat.add(jLabelVerbVar2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 25, 50, 25));
        jLabelVerbVar.setFont(resourceMap.getFont("jLabelVerbVar.font")); // NOI18N
        jLabelVerbVar.setName("jLabelVerbVar"); // NOI18N
        jPanelDoWhat.add(jLabelVerbVar, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 25, 110, 25));
        jTextAreaDoWhat.setLineWrap(true);
        jTextAreaDoWhat.setWrapStyleWord(true);
        jTextAreaDoWhat.setName("jTextAreaDoWhat"); // NOI18N
        jScrollPane3.setViewportView(jTextAreaDoWhat);
        jPanelDoWhat.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 25, 400, 40));
        jButtonAdd.setText(resourceMap.getString("jButtonAdd.text")); // NOI18N
        jButtonAdd.setName("jButtonAdd"); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });
        jPanelDoWhat.add(jButtonAdd, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 25, 80, 25));
        jPanelWhat.add(jPanelDoWhat, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 660, 70));

        jPanelDoWhatLayoutFrameHeader.setName("jPanelDoWhatLayoutFrameHeader"); // NOI18N
        // The header and the frame of action lines stay hidden until the first Add.
        jPanelDoWhatLayoutFrameHeader.setVisible(false);
        jPanelDoWhatLayoutFrameHeader.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jLabelAndOr.setText(resourceMap.getString("jLabelAndOr.text")); // NOI18N
        jLabelAndOr.setName("jLabelAndOr"); // NOI18N
        jPanelDoWhatLayoutFrameHeader.add(jLabelAndOr, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 60, 20));
        jLabelVerbHeader.setText(resourceMap.getString("jLabelVerbHeader.text")); // NOI18N
        jLabelVerbHeader.setName("jLabelVerbHeader"); // NOI18N
        jPanelDoWhatLayoutFrameHeader.add(jLabelVerbHeader, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 0, 110, 20));
        jLabelWhatHeader.setText(resourceMap.getString("jLabelWhatHeader.text")); // NOI18N
        jLabelWhatHeader.setName("jLabelWhatHeader"); // NOI18N
        jPanelDoWhatLayoutFrameHeader.add(jLabelWhatHeader, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 0, 280, 20));
        jPanelWhat.add(jPanelDoWhatLayoutFrameHeader, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 145, 660, 20));

        jPanelDoWhatLayoutFrame.setName("jPanelDoWhatLayoutFrame"); // NOI18N
        jPanelDoWhatLayoutFrame.setVisible(false);
        jPanelDoWhatLayoutFrame.setPreferredSize(new java.awt.Dimension(500, 65));
        jPanelDoWhatLayoutFrame.setLayout(new javax.swing.BoxLayout(jPanelDoWhatLayoutFrame, javax.swing.BoxLayout.Y_AXIS));
        jScrollPane36.setName("jScrollPane36"); // NOI18N
        jScrollPane36.setViewportView(jPanelDoWhatLayoutFrame);
        jPanelWhat.add(jScrollPane36, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 165, 680, 190));

        jPanelEvidence.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanelEvidence.border.title"))); // NOI18N
        jPanelEvidence.setName("jPanelEvidence"); // NOI18N
        jPanelEvidence.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jLabelGrade.setText(resourceMap.getString("jLabelGrade.text")); // NOI18N
        jLabelGrade.setName("jLabelGrade"); // NOI18N
        jPanelEvidence.add(jLabelGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 205, 25));
        // Each button's action command is its letter, so the stored grade is "A" to "X"; buttons
        // sit 50 pixels apart from x 215, so "C" at i 2 is at x 315.
        String[] grades = { "A", "B", "C", "D", "X" };
        for (int i = 0; i < grades.length; i++) {
            javax.swing.JRadioButton jRadioButtonGrade = new javax.swing.JRadioButton(grades[i]);
            jRadioButtonGrade.setActionCommand(grades[i]);
            jRadioButtonGrade.setName("jRadioButton" + grades[i]); // NOI18N
            jRadioButtonGrade.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Stores the chosen grade in the current bean at once, without waiting for
                    // Add.
                    getCurrentWhatBean().getGrade().setGrade(evt.getActionCommand());
                }
            });
            // The group makes the grades exclusive; refreshActionPanels and Add read it back
            // through the group.
            buttonGroupClassify.add(jRadioButtonGrade);
            jPanelEvidence.add(jRadioButtonGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(215 + i * 50, 20, 50, 25));
        }
        jLabelBenefits.setText(resourceMap.getString("jLabelBenefits.text")); // NOI18N
        jLabelBenefits.setName("jLabelBenefits"); // NOI18N
        jPanelEvidence.add(jLabelBenefits, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 205, 25));
        jTextAreaBenefits.setName("jTextAreaBenefits"); // NOI18N
        // Benefits and Risks get separate instances of the same listener, and each instance stores
        // both areas.
        jTextAreaBenefits.getDocument().addDocumentListener(new jTextAreaEvidenceDocumentListener());
        jScrollPane4.setViewportView(jTextAreaBenefits);
        jPanelEvidence.add(jScrollPane4, new org.netbeans.lib.awtextra.AbsoluteConstraints(215, 50, 445, 55));
        jLabelRisks.setText(resourceMap.getString("jLabelRisks.text")); // NOI18N
        jLabelRisks.setName("jLabelRisks"); // NOI18N
        jPanelEvidence.add(jLabelRisks, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 205, 25));
        jTextAreaRisks.setName("jTextAreaRisks"); // NOI18N
        jTextAreaRisks.getDocument().addDocumentListener(new jTextAreaEvidenceDocumentListener());
        jScrollPane5.setViewportView(jTextAreaRisks);
        jPanelEvidence.add(jScrollPane5, new org.netbeans.lib.awtextra.AbsoluteConstraints(215, 110, 445, 55));
        jLabelBalance.setText(resourceMap.getString("jLabelBalance.text")); // NOI18N
        jLabelBalance.setName("jLabelBalance"); // NOI18N
        jPanelEvidence.add(jLabelBalance, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 205, 25));
        // The blank first item stands for no balance; trimming stores it as an empty string.
        jComboBoxBalance.setModel(new javax.swing.DefaultComboBoxModel(new String[] { " ", "Preponderance of Benefit", "Preponderance of Harm", "Equilibrium" }));
        jComboBoxBalance.setName("jComboBoxBalance"); // NOI18N
        jComboBoxBalance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Writes the balance into the current bean on every selection, including the ones
                // refreshActionPanels makes.
                getCurrentWhatBean().getBalance().setBalance(((String)jComboBoxBalance.getSelectedItem()).trim());
            }
        });
        jPanelEvidence.add(jComboBoxBalance, new org.netbeans.lib.awtextra.AbsoluteConstraints(215, 170, 250, 25));
        jPanelWhat.add(jPanelEvidence, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 360, 680, 205));

        jTabbedPane.addTab(resourceMap.getString("jPanelWhat.TabConstraints.tabTitle"), jPanelWhat); // NOI18N

        // EXEC
        jPanelExec.setName("jPanelExec"); // NOI18N
        jPanelExec.setLayout(new java.awt.BorderLayout());
        jLabelExec.setText(resourceMap.getString("jLabelExec.text")); // NOI18N
        jLabelExec.setName("jLabelExec"); // NOI18N
        jPanelExec.add(jLabelExec, java.awt.BorderLayout.NORTH);
        jPanelExecLayoutFrame.setName("jPanelExecLayoutFrame"); // NOI18N
        jPanelExecLayoutFrame.setLayout(new javax.swing.BoxLayout(jPanelExecLayoutFrame, javax.swing.BoxLayout.Y_AXIS));
        jScrollPane43.setName("jScrollPane43"); // NOI18N
        jScrollPane43.setViewportView(jPanelExecLayoutFrame);
        jPanelExec.add(jScrollPane43, java.awt.BorderLayout.CENTER);

        jTabbedPane.addTab(resourceMap.getString("jPanelExec.TabConstraints.tabTitle"), jPanelExec); // NOI18N

        // Key Action Statement
        jTextAreaStatement.setEditable(false);
        // Read-only: the tab only shows getKeyActionStatement, refilled each time the tab is
        // chosen.
        jTextAreaStatement.setFont(resourceMap.getFont("jTextAreaStatement.font")); // NOI18N
        jTextAreaStatement.setLineWrap(true);
        jTextAreaStatement.setWrapStyleWord(true);
        jTextAreaStatement.setName("jTextAreaStatement"); // NOI18N
        jScrollPane6.setName("jScrollPane6"); // NOI18N
        jScrollPane6.setViewportView(jTextAreaStatement);

        jTabbedPane.addTab(resourceMap.getString("jScrollPane6.TabConstraints.tabTitle"), jScrollPane6); // NOI18N

        mainPanel.add(jTabbedPane, java.awt.BorderLayout.CENTER);

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        jMenuItemImport.setText(resourceMap.getString("jMenuItemImport.text")); // NOI18N
        jMenuItemImport.setName("jMenuItemImport"); // NOI18N
        jMenuItemImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemImportActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItemImport);

        jMenuItemStrength.setText(resourceMap.getString("jMenuItemStrength.text")); // NOI18N
        jMenuItemStrength.setName("jMenuItemStrength"); // NOI18N
        jMenuItemStrength.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemStrengthActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItemStrength);

        jMenuItemSaveReport.setText(resourceMap.getString("jMenuItemSaveReport.text")); // NOI18N
        jMenuItemSaveReport.setName("jMenuItemSaveReport"); // NOI18N
        jMenuItemSaveReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSaveReportActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItemSaveReport);

        jMenuItemSaveWord.setText(resourceMap.getString("jMenuItemSaveWord.text")); // NOI18N
        jMenuItemSaveWord.setName("jMenuItemSaveWord"); // NOI18N
        jMenuItemSaveWord.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSaveWordActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItemSaveWord);

        jMenuItemSaveXml.setText(resourceMap.getString("jMenuItemSaveXml.text")); // NOI18N
        jMenuItemSaveXml.setName("jMenuItemSaveXml"); // NOI18N
        jMenuItemSaveXml.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSaveXmlActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItemSaveXml);
        fileMenu.addSeparator();

        // The Exit item uses the application's quit action from the framework's action map rather
        // than its own listener.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(solritia.SolritiaApp.class).getContext().getActionMap(SolritiaView.class, this);
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        // Registers the panel and menu bar with FrameView, which puts them in the frame that
        // startup shows.
        setComponent(mainPanel);
        setMenuBar(menuBar);
    }

    /** Rebuilds the EXEC rows when its tab is chosen, and the statement when its tab is. */
    private void jTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {
        // Tabs are told apart by component identity; both views are rebuilt on each visit so they
        // reflect the lists as they are now.
        if (jTabbedPane.getSelectedComponent() == jPanelExec) {
            refreshExec();
        } else if (jTabbedPane.getSelectedComponent() == jScrollPane6) {
            // The statement separates lines with carriage returns, and the text area's document
            // breaks lines at \n.
            jTextAreaStatement.setText(getKeyActionStatement().replace('\r', '\n'));
        }
    }

    /** Shows the verbs of the chosen action type from the actions workbook. */
    private void jComboBoxActionTypeActionPerformed(java.awt.event.ActionEvent evt) {
        // A lookup that finds no list, such as a type missing from the workbook, hides the verb
        // row.
        List verbs = (List)actionsMap.get(jComboBoxActionType.getSelectedItem());
        jComboBoxAction.removeAllItems();
        // The blank first item means no verb is chosen after each rebuild; the verb handler treats
        // it as no choice.
        jComboBoxAction.addItem(" ");
        if (verbs != null) {
            for (Iterator it = verbs.iterator(); it.hasNext(); ) {
                // Concatenating with "" turns each workbook entry into a String, since the verb
                // handler casts the selection to String.
                jComboBoxAction.addItem("" + it.next());
            }
        }
        jPanelVerb.setVisible(verbs != null);
    }

    /** A chosen verb opens the entry of what to do. */
    private void jComboBoxActionActionPerformed(java.awt.event.ActionEvent evt) {
        String verb = (String)jComboBoxAction.getSelectedItem();
        // A null selection, which can occur while the items are being rebuilt, counts as no
        // choice, the same as the blank item.
        boolean chosen = verb != null && verb.trim().length() > 0;
        if (chosen) {
            jLabelVerbVar.setText(verb);
            jLabelVerbVar2.setVisible(jCheckBoxNot.isSelected());
            // The resource text is formatted with the verb as its argument.
            jLabelDoWhat.setText(getResourceMap().getString("jLabelDoWhat.text", verb));
        }
        // With no choice the entry panel is hidden, but the labels keep the last verb's text.
        jPanelDoWhat.setVisible(chosen);
    }

    /**
     * Puts the entered action on the current line and into its bean, with the evidence shown, and
     * locks the entry fields until AND or OR opens the next line.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {
        String actionType = (String)jComboBoxActionType.getSelectedItem();
        String verb = (String)jComboBoxAction.getSelectedItem();
        String doWhat = jTextAreaDoWhat.getText().trim();
        // The action type is never null, because its combo always holds a selection; the blank
        // first item trims to empty and counts as missing.
        if (actionType.trim().length() == 0 || verb == null || verb.trim().length() == 0 || doWhat.length() == 0) {
            JOptionPane.showMessageDialog(getFrame(), getResourceMap().getString("actionIncomplete.message"));
            return;
        }
        if (jCheckBoxNot.isSelected()) {
            // The stored verb carries the negation, so "give" becomes "do not give" in the line
            // and the statement; the flag is also stored below as "true" or "false".
            verb = "do not " + verb;
        }
        WhatBean bean = getCurrentWhatBean();
        bean.setActionType(actionType);
        bean.setVerbWord(verb);
        bean.setDoWhat(doWhat);
        bean.setNegation(Boolean.toString(jCheckBoxNot.isSelected()));
        ButtonModel grade = buttonGroupClassify.getSelection();
        // With no grade button selected the grade is stored as an empty string.
        bean.getGrade().setGrade(grade == null ? "" : grade.getActionCommand());
        bean.getBenefits().setBenefits(jTextAreaBenefits.getText());
        bean.getRisks().setRisks(jTextAreaRisks.getText());
        // Stores the evidence again from the controls, so the bean matches the screen even for
        // controls whose listeners did not fire.
        bean.getBalance().setBalance(((String)jComboBoxBalance.getSelectedItem()).trim());

        // Shows the action on the current line, whose bean was just filled.
        getCurrentDoWhatPanel().getjTextAreaVerb().setText(verb);
        getCurrentDoWhatPanel().getjTextAreaWhat().setText(doWhat);
        // Locks the entry fields so the current line cannot be filled twice; they stay disabled
        // until other code turns them on again.
        jComboBoxActionType.setEnabled(false);
        jComboBoxAction.setEnabled(false);
        jCheckBoxNot.setEnabled(false);
        jTextAreaDoWhat.setEnabled(false);
        jButtonAdd.setEnabled(false);
        jPanelDoWhatLayoutFrameHeader.setVisible(true);
        jPanelDoWhatLayoutFrame.setVisible(true);
        jPanelDoWhatLayoutFrame.revalidate();
    }

    private void jMenuItemImportActionPerformed(java.awt.event.ActionEvent evt) {
        File file = chooseFile(false);
        if (file == null) {
            return;
        }
        List texts = new ParseWord().getTargetPopIntUsersFromWord(file);
        // Only a result of exactly two texts is used: the first for intended users, the second for
        // the target population; any other count leaves both areas as they were.
        if (texts.size() == 2) {
            jTextAreaIntendedUsers.setText((String)texts.get(0));
            jTextAreaTargetPopulation.setText((String)texts.get(1));
        }
    }

    /** The strength sets the deontic term: must for a Strong Recommendation, else should. */
    private void jMenuItemStrengthActionPerformed(java.awt.event.ActionEvent evt) {
        String strength = new DeonticDialog(getFrame()).showDialog();
        recStrengthBean.setRecStrength(strength);
        // An exact, case-sensitive match: "Strong Recommendation" gives "must", and any other text
        // gives "should".
        deonticBean.setDeontic(strength.equals("Strong Recommendation") ? "must" : "should");
    }

    private void jMenuItemSaveReportActionPerformed(java.awt.event.ActionEvent evt) {
        File file = chooseFile(true);
        if (file == null) {
            return;
        }
        // A LinkedHashMap keeps the sections in the order they are put; the "Actions" entry holds
        // the action beans, not text.
        Map rptDataMap = new LinkedHashMap();
        rptDataMap.put("Key Action Statement:", getKeyActionStatement());
        rptDataMap.put("Intended Users:", jTextAreaIntendedUsers.getText());
        rptDataMap.put("Target Population:", jTextAreaTargetPopulation.getText());
        rptDataMap.put("Actions", getActions());
        // The document name drops a typed ".doc" so the writer does not double it.
        new WriteHTML(docName(file), rptDataMap);
    }

    private void jMenuItemSaveWordActionPerformed(java.awt.event.ActionEvent evt) {
        File file = chooseFile(true);
        if (file == null) {
            return;
        }
        Map inputMap = new LinkedHashMap();
        // The date is formatted in the default locale's medium style.
        inputMap.put("Date:", DateFormat.getDateInstance().format(new Date()));
        inputMap.put("Key Action Statement:", getKeyActionStatement());
        inputMap.put("Intended Users:", jTextAreaIntendedUsers.getText());
        inputMap.put("Target Population:", jTextAreaTargetPopulation.getText());
        new WriteWord(docName(file), inputMap);
    }

    /** Fills the sample GEM document with the beans and writes it to the chosen file. */
    private void jMenuItemSaveXmlActionPerformed(java.awt.event.ActionEvent evt) {
        File file = chooseFile(true);
        if (file == null) {
            return;
        }
        try {
            // Makes a sample GuidelineDocument instance from the schema file gemschemaiii.xsd, as
            // a string, and parses it into a DOM.
            String sample = new CreateInstanceDoc().getInstanceDoc("gemschemaiii.xsd", "GuidelineDocument");
            Document domDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(sample)));
            // Each handler writes its bean into domDoc when constructed; the objects themselves
            // are not kept.
            new WhoBeanHandler(domDoc, whoBean);
            new WhenBeanHandler(domDoc, whenBeanList);
            List<WhatBean> actions = getActions();
            // The list holds only lines that have an action, in line order.
            new WhatBeanHandler(domDoc, actions);
            if (!actions.isEmpty()) {
                // The GEM document gets the evidence of the first action only.
                WhatBean first = actions.get(0);
                new ClassifyBeanHandler(domDoc, first.getGrade());
                new BenefitsBeanHandler(domDoc, first.getBenefits());
                new RisksBeanHandler(domDoc, first.getRisks());
                new BalanceBeanHandler(domDoc, first.getBalance());
            }
            new RecStrengthBeanHandler(domDoc, recStrengthBean);
            new DeonticBeanHandler(domDoc, deonticBean);
            // A default Transformer copies the DOM unchanged into the chosen file.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(domDoc), new StreamResult(file));
        } catch (Exception ex) {
            // Any failure while building, filling or writing is shown as a message.
            JOptionPane.showMessageDialog(getFrame(), ex.toString());
        }
    }

    /** @return the chosen file, or null when the chooser is cancelled */
    private File chooseFile(boolean save) {
        // The chooser starts in the working directory.
        JFileChooser chooser = new JFileChooser(new File("."));
        int answer = save ? chooser.showSaveDialog(getFrame()) : chooser.showOpenDialog(getFrame());
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    /** WriteHTML and WriteWord add ".doc" to the name they are given. */
    private static String docName(File file) {
        String name = file.getPath();
        // "plan.doc" becomes "plan", and "plan" stays as it is; the check is case-sensitive, so
        // "PLAN.DOC" is kept whole.
        return name.endsWith(".doc") ? name.substring(0, name.length() - 4) : name;
    }

    /** @return the beans of the lines that hold an action, as the EXEC rows take them */
    public List<WhatBean> getActions() {
        List<WhatBean> actions = new ArrayList<WhatBean>();
        for (WhatBean bean : whatBeanList) {
            // A line's verb is set only by Add, so lines not yet filled are left out; line order
            // is kept.
            if (bean.getVerbWord() != null) {
                actions.add(bean);
            }
        }
        return actions;
    }

    /**
     * @return If the conditions joined by their connectors, then the actor, the deontic term and
     * the actions joined by their connectors, then the first action's grade and the strength;
     * lines are separated by carriage returns
     */
    public String getKeyActionStatement() {
        String conditions = "";
        for (int i = 0; i < whenBeanList.size(); i++) {
            WhenBean whenBean = whenBeanList.get(i);
            // The first condition's connector is skipped and each later one goes before its
            // condition, so conditions "age over 65" and "diabetic" joined by AND read "age over
            // 65 AND diabetic".
            conditions += (i == 0 ? "" : " " + whenBean.getConnector() + " ") + whenBean.getUwc();
        }
        List<WhatBean> actions = getActions();
        String actionText = "";
        for (int i = 0; i < actions.size(); i++) {
            WhatBean whatBean = actions.get(i);
            // Actions join in the same way, each verb followed by its text, for example "prescribe
            // aspirin OR refer to clinic".
            actionText += (i == 0 ? "" : " " + whatBean.getConnector() + " ") + whatBean.getVerbWord() + " " + whatBean.getDoWhat();
        }
        // Null when there is no action; string concatenation then prints "null", as it does for an
        // unset actor, deontic term or strength.
        String grade = actions.isEmpty() ? null : actions.get(0).getGrade().getGrade();
        // For actor "clinicians", deontic "must", one action "prescribe aspirin", grade "A" and
        // strength "Strong Recommendation": "If age over 65\rthen clinicians must prescribe
        // aspirin\r(Evidence Quality: A, Rec. Strength: Strong Recommendation)".
        return "If " + conditions + "\rthen " + whoBean.getWho() + " " + deonticBean.getDeontic() + " " + actionText
                + "\r(Evidence Quality: " + grade + ", Rec. Strength: " + recStrengthBean.getRecStrength() + ")";
    }

    /** One DeciPanelLine per WhenBean, then the rows that ExecPanelLine builds per WhatBean. */
    private void refreshExec() {
        // Starting from empty keeps repeated visits to the tab from stacking rows.
        jPanelExecLayoutFrame.removeAll();
        for (WhenBean whenBean : whenBeanList) {
            DeciPanelLine deciPanelLine = new DeciPanelLine(this);
            deciPanelLine.setWhenbean(whenBean);
            // Each row shows its bean's condition text, taken from the bean at the time the tab
            // was chosen.
            deciPanelLine.getjTextAreaUWCPhrase().setText(whenBean.getUwc());
            jPanelExecLayoutFrame.add(deciPanelLine);
        }
        // The object is not kept; the alignment loop after it covers whatever rows are in the
        // frame by then.
        new ExecPanelLine(this);
        // In a vertical BoxLayout, children with different alignmentX values shift against one
        // another; setting every row LEFT lines them up at the left edge.
        for (java.awt.Component row : jPanelExecLayoutFrame.getComponents()) {
            ((javax.swing.JComponent)row).setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);
        }
        // Clearing the fixed size lets the panel size itself to its rows, so the scroll pane can
        // scroll over all of them.
        jPanelExecLayoutFrame.setPreferredSize(null);
        // The children changed after the panel may already be on screen, so layout and painting
        // have to be redone.
        jPanelExecLayoutFrame.revalidate();
        jPanelExecLayoutFrame.repaint();
    }

    /** Makes a first action line current and lists it with its bean; the caller adds it to the frame. */
    public void CreateWhatPanel() {
        WhatPanelLine whatPanelLine = new WhatPanelLine(this);
        // Sets the line's size before it is placed, since its size is not set from its content.
        whatPanelLine.setSize(500, 65);
        // Making the line current also fills the evidence controls from its bean.
        setCurrentDoWhatPanel(whatPanelLine);
        whatPanelList.add(whatPanelLine);
        whatBeanList.add(whatPanelLine.getWhatbean());
    }

    /** Makes a first condition line current and lists it with its bean; the caller adds it to the frame. */
    public void CreateWhenPanel() {
        WhenPanelLine whenPanelLine = new WhenPanelLine(this);
        whenPanelLine.setSize(500, 65);
        // Unlike CreateWhatPanel, making a condition line current refreshes nothing else.
        setCurrentWhenPanel(whenPanelLine);
        whenBeanList.add(whenPanelLine.getWhenBean());
        whenPanelList.add(whenPanelLine);
    }

    /** Shows the evidence of the bean: its grade, benefits, risks and balance. */
    public void refreshActionPanels(WhatBean bean) {
        // read first: setting one area stores both areas into the current bean
        String grade = bean.getGrade().getGrade();
        String benefits = bean.getBenefits().getBenefits();
        String risks = bean.getRisks().getRisks();
        String balance = bean.getBalance().getBalance();
        // Clearing first means a null, empty or unknown grade leaves no button selected;
        // setSelected fires no action event, so the grade listener does not run here.
        buttonGroupClassify.clearSelection();
        for (Enumeration e = buttonGroupClassify.getElements(); e.hasMoreElements(); ) {
            AbstractButton button = (AbstractButton)e.nextElement();
            button.setSelected(button.getActionCommand().equals(grade));
        }
        // Each setText fires the evidence listener, which writes both areas into the current bean;
        // this is safe because all four values were read above.
        jTextAreaBenefits.setText(benefits);
        jTextAreaRisks.setText(risks);
        // A null or empty balance selects the blank item; a value not among the items leaves the
        // earlier selection. The selection fires the balance listener, which writes the value back
        // into the current bean.
        jComboBoxBalance.setSelectedItem(balance == null || balance.length() == 0 ? " " : balance);
    }

    /**
     * This getter and the three list getters below return the live lists, so changes made through
     * them show up in the statement, the EXEC rows and the exports.
     */
    public List<WhatBean> getWhatBeanList() {
        return whatBeanList;
    }

    public List<WhatPanelLine> getWhatPanelList() {
        return whatPanelList;
    }

    public List<WhenBean> getWhenBeanList() {
        return whenBeanList;
    }

    public List<WhenPanelLine> getWhenPanelList() {
        return whenPanelList;
    }

    public WhatPanelLine getCurrentDoWhatPanel() {
        return currentDoWhatPanel;
    }

    /** The current line's bean becomes the current bean, and its evidence is shown. */
    public void setCurrentDoWhatPanel(WhatPanelLine currentDoWhatPanel) {
        // The bean must be made current before the refresh, because the refresh fires listeners
        // that write into getCurrentWhatBean.
        this.currentDoWhatPanel = currentDoWhatPanel;
        setCurrentWhatBean(currentDoWhatPanel.getWhatbean());
        refreshActionPanels(getCurrentWhatBean());
    }

    public WhenPanelLine getCurrentWhenPanel() {
        return currentWhenPanel;
    }

    public void setCurrentWhenPanel(WhenPanelLine currentWhenPanel) {
        // Only records the line; no bean or control is touched.
        this.currentWhenPanel = currentWhenPanel;
    }

    public WhatBean getCurrentWhatBean() {
        return currentWhatBean;
    }

    /**
     * Changing only the bean leaves currentDoWhatPanel and the evidence controls as they were.
     */
    public void setCurrentWhatBean(WhatBean currentWhatBean) {
        this.currentWhatBean = currentWhatBean;
    }

    /**
     * This getter and those below expose the view's components to other classes, which read and
     * change them directly.
     */
    public javax.swing.JScrollPane getjScrollPane36() {
        return jScrollPane36;
    }

    public javax.swing.JScrollPane getjScrollPane43() {
        return jScrollPane43;
    }

    public javax.swing.JScrollPane getjScrollPane44() {
        return jScrollPane44;
    }

    public javax.swing.JPanel getjPanelDoWhatLayoutFrame() {
        return jPanelDoWhatLayoutFrame;
    }

    public javax.swing.JPanel getjPanelDoWhatLayoutFrameHeader() {
        return jPanelDoWhatLayoutFrameHeader;
    }

    public javax.swing.JPanel getjPanelDoWhenLayoutFrame() {
        return jPanelDoWhenLayoutFrame;
    }

    public javax.swing.JPanel getjPanelDoWhenLayoutFrameHeader() {
        return jPanelDoWhenLayoutFrameHeader;
    }

    public javax.swing.JPanel getjPanelExecLayoutFrame() {
        return jPanelExecLayoutFrame;
    }

    public javax.swing.JPanel getjPanelVerb() {
        return jPanelVerb;
    }

    public javax.swing.JPanel getjPanelDoWhat() {
        return jPanelDoWhat;
    }

    public javax.swing.JComboBox getjComboBoxActionType() {
        return jComboBoxActionType;
    }

    public javax.swing.JComboBox getjComboBoxAction() {
        return jComboBoxAction;
    }

    public javax.swing.JCheckBox getjCheckBoxNot() {
        return jCheckBoxNot;
    }

    public javax.swing.JTextArea getjTextAreaDoWhat() {
        return jTextAreaDoWhat;
    }

    public javax.swing.JButton getjButtonAdd() {
        return jButtonAdd;
    }

    public javax.swing.JLabel getjLabelDoWhat() {
        return jLabelDoWhat;
    }

    public javax.swing.JLabel getjLabelVerbVar() {
        return jLabelVerbVar;
    }

    public javax.swing.JLabel getjLabelVerbVar2() {
        return jLabelVerbVar2;
    }

    // Variables declaration - do not modify
    javax.swing.ButtonGroup buttonGroupClassify;
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JCheckBox jCheckBoxNot;
    private javax.swing.JComboBox jComboBoxAction;
    private javax.swing.JComboBox jComboBoxActionType;
    private javax.swing.JComboBox jComboBoxBalance;
    private javax.swing.JLabel jLabelActionType;
    private javax.swing.JLabel jLabelAndOr;
    private javax.swing.JLabel jLabelBalance;
    private javax.swing.JLabel jLabelBenefits;
    private javax.swing.JLabel jLabelDoWhat;
    private javax.swing.JLabel jLabelExec;
    private javax.swing.JLabel jLabelGrade;
    private javax.swing.JLabel jLabelIntendedUsers;
    private javax.swing.JLabel jLabelRisks;
    private javax.swing.JLabel jLabelTargetPopulation;
    private javax.swing.JLabel jLabelVerb;
    private javax.swing.JLabel jLabelVerbHeader;
    private javax.swing.JLabel jLabelVerbVar;
    private javax.swing.JLabel jLabelVerbVar2;
    private javax.swing.JLabel jLabelWhatHeader;
    private javax.swing.JLabel jLabelWhenHeader;
    private javax.swing.JLabel jLabelWho;
    private javax.swing.JMenuItem jMenuItemImport;
    private javax.swing.JMenuItem jMenuItemSaveReport;
    private javax.swing.JMenuItem jMenuItemSaveWord;
    private javax.swing.JMenuItem jMenuItemSaveXml;
    private javax.swing.JMenuItem jMenuItemStrength;
    private javax.swing.JPanel jPanelDoWhat;
    private javax.swing.JPanel jPanelDoWhatLayoutFrame;
    private javax.swing.JPanel jPanelDoWhatLayoutFrameHeader;
    private javax.swing.JPanel jPanelDoWhenLayoutFrame;
    private javax.swing.JPanel jPanelDoWhenLayoutFrameHeader;
    private javax.swing.JPanel jPanelEvidence;
    private javax.swing.JPanel jPanelExec;
    private javax.swing.JPanel jPanelExecLayoutFrame;
    private javax.swing.JPanel jPanelVerb;
    private javax.swing.JPanel jPanelWhat;
    private javax.swing.JPanel jPanelWhen;
    private javax.swing.JPanel jPanelWho;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane36;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane43;
    private javax.swing.JScrollPane jScrollPane44;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JTabbedPane jTabbedPane;
    private javax.swing.JTextArea jTextAreaBenefits;
    private javax.swing.JTextArea jTextAreaDoWhat;
    private javax.swing.JTextArea jTextAreaIntendedUsers;
    private javax.swing.JTextArea jTextAreaRisks;
    private javax.swing.JTextArea jTextAreaStatement;
    private javax.swing.JTextArea jTextAreaTargetPopulation;
    private javax.swing.JTextField jTextFieldWho;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
    // End of variables declaration

    /** Keeps the current bean's benefits and risks in step with their areas. */
    class jTextAreaEvidenceDocumentListener implements DocumentListener {
        public void insertUpdate(DocumentEvent e) {
            updateEvidence();
        }
        public void removeUpdate(DocumentEvent e) {
            updateEvidence();
        }
        public void changedUpdate(DocumentEvent e) {
            updateEvidence();
        }
        /**
         * An edit in either area stores both, so typing in Risks also re-stores Benefits and the
         * bean always matches both areas; while refreshActionPanels sets the first area, this
         * stores the second area's old text, which its own setText then replaces.
         */
        private void updateEvidence() {
            getCurrentWhatBean().getBenefits().setBenefits(jTextAreaBenefits.getText());
            getCurrentWhatBean().getRisks().setRisks(jTextAreaRisks.getText());
        }
    }
}
