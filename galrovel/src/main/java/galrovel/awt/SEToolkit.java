package galrovel.awt;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JPopupMenu;

/** AWT helpers for the galrovel controls. **/
public class SEToolkit
{
/** Finds the Frame that holds a component. A menu item sits in a popup menu, which is followed
  * to the menu that shows it.
  * @param comp the component
  * @return the Frame that holds it, or null if it is in none
  */
  public static Frame getFrame(Component comp)
  {
    while (comp != null && !(comp instanceof Frame))
    {
      // A popup is outside the frame's component tree, so the walk goes on from the component that
      // showed it.
      if (comp instanceof JPopupMenu)
        comp = ((JPopupMenu)comp).getInvoker();
      else
        comp = comp.getParent();
    }

    // The loop ends only on null or a Frame, so this cast cannot fail.
    return (Frame)comp;
  }
}
