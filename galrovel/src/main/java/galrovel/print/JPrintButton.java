package galrovel.print;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

import galrovel.awt.SEToolkit;

/** Button that invokes a print job when pressed. Here is some example code:<br>
<br>***************************************************<br>
JPrintButton print = new JPrintButton();<br>
print.setPrintTarget(splitPane);<br>
print.getPrinter().setMarginTop(.5);<br>
print.getPrinter().setMarginBottom(.5);<br>
print.getPrinter().setMarginRight(.5);<br>
print.getPrinter().setMarginLeft(.5);<br>
print.getPrinter().setBorder(true);<br>
print.getPrinter().addFooter("Page $page", Paginator.RIGHT);<br>
toolBar.add(print);<br>
*****************************************************<br>
<br>
In this example, the button will print the splitPane component when pressed. But, it prints Footers, Margins, and a Border. Otherwise, this button operates just like a normal JButton.

@see Printer
**/
public class JPrintButton extends JButton
{
  public JPrintButton()
  {
    this("Print", null, null);
  }

/**
* @param label parameter of String type
*/
  public JPrintButton(String label)
  {
    this(label, null, null);
  }

/**
* @param label parameter of String type
* @param target The Component to print when the button is pressed.
*/
  public JPrintButton(String label, Component target)
  {
    this(label, null, target);
  }

/**
* @param image parameter of Icon type
*/
  public JPrintButton(Icon image)
  {
    this(null, image, null);
  }

/**
* @param image parameter of Icon type
* @param target The Component to print when the button is pressed.
*/
  public JPrintButton(Icon image, Component target)
  {
    this(null, image, target);
  }

/**
* @param target The Component to print when the button is pressed.
*/
  public JPrintButton(Component target)
  {
    this("Print", null, target);
  }

/**
  * @param label parameter of String type
  * @param image parameter of Icon type
  * @param target The Component to print when the button is pressed.
  */
  public JPrintButton(String label, Icon image, Component target)
  {
    super(label, image);
    // The listener is added before the printer exists. This works because actionPerformed reads
    // m_printer only after a press, and a press cannot happen before construction ends.
    addActionListener(new Spy(this));
    m_printer = new Printer();
    m_target = target;
  }

/**Use this accessor to specify how to print. The JPrintButton expects you to use this object to configure information related to how your job gets printed.
  * @return The JPrintButton's Printer object.
  */
  public Printer getPrinter()
  {
    // The same Printer is used for every press, so any settings made on it last for all later
    // print jobs.
    return m_printer;
  }

/**Sets the component that will be printed when this button is pressed.
  * @param target Specify the Component to print. (Cannot be null)
  */
  public void setPrintTarget(Component target)
  {
    // Null is rejected here. A null target can still come from a constructor, and the print thread
    // then falls back to the frame.
    if (target == null)
      throw new IllegalArgumentException("print target cannot be null");

    m_target = target;
  }

/** Get a handle to the component set to print.
  * @return The component to print when this button is pressed.
  */
  public Component getPrintTarget()
  {
    return m_target;
  }

/**Call Printer::print(). This action takes place in a background thread to leave your GUI unlocked.
**/
  class Spy implements ActionListener
  {
    JPrintButton m_button;

    Spy(JPrintButton button)
    {
      m_button = button;
    }

    public void actionPerformed(ActionEvent e)
    {
      // The listener was built for this button only, so events from any other source are ignored.
      if (e.getSource() != m_button)
        return; //not my button!
      
      // The print job runs on a new thread so the event dispatch thread stays free to repaint
      // while printing. Each press starts its own thread, so two quick presses start two jobs.
      new Thread()
      {
        public void run()
        {
          Frame ref = SEToolkit.getFrame(m_button);
          // The target is read when the thread runs, not when the button is pressed. A
          // setPrintTarget call made in between therefore changes what gets printed.
          Component target = m_target;

          // The target is null only when a constructor was given null, because setPrintTarget
          // rejects null. In that case the frame that holds the button is printed instead.
          if (target == null)
            target = ref; // no target set, so print the whole frame holding the button
    
          //print
          m_printer.print(ref, target, 1);

        }//run()
      }.start();
    }
  }//class Spy


  Printer m_printer;
  Component m_target;
}
