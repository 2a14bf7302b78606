/*
 * Builds the program window. The window is a frame with a File menu whose Exit item reports to the
 * CardTablePanel, the panel and its active game send their keys to that panel, and closing the
 * window ends the process.
 */
package galrovel.games;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The card table program: a frame that holds the CardTablePanel. **/
public class CardTable
    extends Frame
{
    CardTablePanel m_panel = new CardTablePanel();

    public CardTable()
    {
	super("Card Table");

	MenuItem exit = new MenuItem("Exit");
	exit.addActionListener(m_panel);
	Menu file = new Menu("File");
	file.add(exit);
	MenuBar bar = new MenuBar();
	bar.add(file);
	setMenuBar(bar);

	add("Center", m_panel);
	// The panel takes key events from itself and from the game shown at start.
	m_panel.addKeyListener(m_panel);
	m_panel.m_activeGame.addKeyListener(m_panel);

	addWindowListener(new WindowAdapter()
	{
	    public void windowClosing(WindowEvent evt)
	    {
		System.exit(0);
	    }
	});
	// Size in pixels, room for the panel and its menu bar.
	setSize(640, 520);
    }

    public static void main(String[] args)
    {
	new CardTable().setVisible(true);
    }
}
