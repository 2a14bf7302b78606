package galrovel.print;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.JobAttributes;
import java.awt.PageAttributes;
import java.awt.PrintJob;
import java.awt.Toolkit;

/** Prints a component through an AWT print job. The user answers the print dialog. **/
public class Printer
{
  public Printer()
  {
  }

/** Asks for a print job on the owner frame, draws the target on its page and ends the job. A
  * cancelled dialog prints nothing.
  * @param owner the frame that owns the print dialog
  * @param target the component to print
  * @param copies the number of copies
  */
  public void print(Frame owner, Component target, int copies)
  {
    JobAttributes job = new JobAttributes();
    job.setCopies(copies);
    PrintJob pj = Toolkit.getDefaultToolkit().getPrintJob(owner, owner.getTitle(), job,
                                                          new PageAttributes());
    if (pj == null)
      return; //cancelled

    Graphics g = pj.getGraphics();
    target.printAll(g);
    g.dispose();
    pj.end();
  }
}
