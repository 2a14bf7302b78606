package galrovel.print;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

import galrovel.awt.SEToolkit;

/** Menu item that invokes a print job when selected. Here is some example code:<br>
<br>***************************************************<br>
JPrintMenuItem printItem = new JPrintMenuItem();<br>
printItem.setPrintTarget(splitPane);<br>
printItem.getPrinter().addFooter("Page $page", Paginator.RIGHT);<br>
menu.add(printItem);<br>
*****************************************************<br>
<br>
In this example, the menu item will print the splitPane component when selected. But, it prints Footers as well. Otherwise, this menu item operates just like a normal JMenuItem.

@see Printer
**/
public class JPrintMenuItem extends JMenuItem
{
  public JPrintMenuItem()
  {
    this("Print", null, null);
  }

/**
  * @param action non-null parameter of Action type
  */
  public JPrintMenuItem(Action action)
  {
    // Delegating first gives the default "Print" label and creates the printer and listener.
    // setAction then replaces the label and icon with the action's properties.
    this("Print", null, null);
    setAction(action);
  }

/**
* @param label parameter of String type
*/
  public JPrintMenuItem(String label)
  {
    this(label, null, null);
  }

/**
  * @param label parameter of String type
  * @param mnemonic An int representing a character that can be pressed to access the item.
  */
  public JPrintMenuItem(String label, int mnemonic)
  {
    this(label, null, null);
    // The mnemonic is set after the full constructor has run, so the item already has its label.
    setMnemonic(mnemonic);
  }

/**
  * @param label parameter of String type
  * @param target The Component to print when the item is selected.
  */
  public JPrintMenuItem(String label, Component target)
  {
    this(label, null, target);
  }

/**
  * @param image parameter of Icon type
  */
  public JPrintMenuItem(Icon image)
  {
    this(null, image, null);
  }

/**
  * @param image parameter of Icon type
  * @param target The Component to print when the item is selected.
  */
  public JPrintMenuItem(Icon image, Component target)
  {
    this(null, image, target);
  }

/**
  * @param target The Component to print when the item is selected.
  */
  public JPrintMenuItem(Component target)
  {
    this("Print", null, target);
  }

/**
  * @param label parameter of String type
  * @param image parameter of Icon type
  * @param target The Component to print when the item is selected.
  */
  public JPrintMenuItem(String label, Icon image, Component target)
  {
    super(label, image);
    // The listener is added before m_printer is assigned. This is fine because m_printer is read
    // only when the item is selected, which happens after construction.
    addActionListener(new Spy(this));
    m_printer = new Printer();
    m_target = target;
  }

/**Use this accessor to specify how to print. The JPrintMenuItem expects you to use this object to configure information related to how your job gets printed.
  * @return The JPrintMenuItem's Printer object.
  */
  public Printer getPrinter()
  {
    return m_printer;
  }

/**Sets the component that will be printed when this item is selected.
  * @param target Specify the Component to print. (Cannot be null)
  */
  public void setPrintTarget(Component target)
  {
    // Null is refused here, although a constructor may still leave m_target null. That case makes
    // the job print the frame.
    if (target == null)
      throw new IllegalArgumentException("print target cannot be null");

    m_target = target;
  }

/** Get a handle to the component set to print.
  * @return The component to print when this item is selected.
  */
  public Component getPrintTarget()
  {
    return m_target;
  }

/**Call Printer::print(). This action takes place in a background thread to leave your GUI unlocked.
**/
  class Spy implements ActionListener
  {
    JPrintMenuItem m_menuItem;

    Spy(JPrintMenuItem menuItem)
    {
      m_menuItem = menuItem;
    }

    public void actionPerformed(ActionEvent e)
    {
      // This listener serves only the item that created it, so events from any other source are
      // ignored.
      if (e.getSource() != m_menuItem)
        return; //not my menu item!
      
      // The print job runs on its own thread so the event dispatch thread is not blocked.
      // Selecting the item twice quickly starts two separate jobs.
      new Thread()
      {
        public void run()
        {
          Frame ref = SEToolkit.getFrame(m_menuItem);
          // The target is read when the thread starts, not when the item is selected. A
          // setPrintTarget call made between the two takes effect for this job.
          Component target = m_target;

          // The target can be null only through a constructor, because setPrintTarget refuses
          // null. A null target means the whole frame holding the item is printed.
          if (target == null)
            target = ref; // no target set, so print the whole frame holding the menu item
    
          //print
          m_printer.print(ref, target, 1);

        }//run()
      }.start();
    }
  }//class Spy


  Printer m_printer;
  Component m_target;
}
