package solritia.utils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Modal dialog that asks for one of two recommendation strengths. Continue stays disabled until
 * one is picked.
 */
public class DeonticDialog extends JDialog {

 
   private JRadioButton button1;
   private JRadioButton button2;
   private JButton btnOk;

   public DeonticDialog(Frame owner) {
      // true makes the dialog modal, so setVisible(true) in showDialog blocks until Continue hides
      // it.
      super(owner, true);

      Container contentPane = getContentPane();
      btnOk = new JButton("Continue");

      // set up the GUI
      contentPane.setLayout(new BorderLayout());
      // -- label
      contentPane.add(new JLabel(
            "Select an appropriate Strength of Recommendation"),
            BorderLayout.NORTH);

      // -- radio buttons and listeners
      button1 = new JRadioButton("Strong Recommendation");
      // Picking either choice enables Continue, so Continue can't be pressed with nothing
      // selected.
      button1.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            btnOk.setEnabled(true);
         }
      });
      contentPane.add(button1, BorderLayout.WEST);

      button2 = new JRadioButton("Recommendation");
      button2.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            btnOk.setEnabled(true);
         }
      });
      contentPane.add(button2, BorderLayout.CENTER);

      // -- radio button group
      ButtonGroup bGroup = new ButtonGroup();
      // Grouping keeps the two choices mutually exclusive.
      bGroup.add(button1);
      bGroup.add(button2);

      // -- the ok button
      btnOk.setEnabled(false);
      btnOk.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            setVisible(false);
            dispose();
         }
      });
      contentPane.add(btnOk, BorderLayout.SOUTH);
      pack();
   }

   /**
    * Returns the chosen label. If neither is selected, for example when the window is closed
    * another way, button2's text is returned.
    */
   public String showDialog() {
      // size, position and show the modal dialog
      setSize(350, 150);
      setAlwaysOnTop(true);
      // null centres the dialog on the screen.
      setLocationRelativeTo(null);
      setVisible(true);

      // returns the text of the button chosen:
      return (button1.isSelected()) ? button1.getText() : button2.getText();
   }

   public static void main(String args[]) {
      // test

      // create your object, the JDialog
      DeonticDialog dialog = new DeonticDialog(null);

      // show the modal JDialog, which does not return
      // until it is hidden.
      dialog.showDialog();
   }
}
