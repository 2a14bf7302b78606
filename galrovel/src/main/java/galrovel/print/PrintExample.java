/*
 * main builds a white panel with three large labels and puts it in a frame. The frame's toolbar
 * button and File menu item are both given that same panel as what they print.
 */
package galrovel.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/** Example: a frame whose print button and print menu item both print the panel below them. **/
public class PrintExample
{
  public static void main(String[] args)
  {
    // One row per label.
    JPanel panel = new JPanel(new GridLayout(3, 1));
    panel.setBackground(Color.white);
    String[] lines = { "Print example", "This panel is what gets printed.", "Galrovel print controls" };
    for (int i = 0; i < lines.length; i++)
    {
      JLabel label = new JLabel(lines[i]);
      label.setFont(new Font("Serif", Font.BOLD, 24));
      panel.add(label);
    }

    JFrame frame = new JFrame("Print Example");
    JToolBar toolBar = new JToolBar();
    toolBar.add(new JPrintButton("Print", panel));
    JMenu menu = new JMenu("File");
    menu.add(new JPrintMenuItem("Print", panel));
    JMenuBar menuBar = new JMenuBar();
    menuBar.add(menu);

    frame.setJMenuBar(menuBar);
    frame.getContentPane().add(toolBar, BorderLayout.NORTH);
    frame.getContentPane().add(panel, BorderLayout.CENTER);
    // Closing the frame ends the process.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(500, 250);
    frame.setVisible(true);
  }
}
