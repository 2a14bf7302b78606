package galrovel.games;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collections;
import java.util.Vector;

/** The table component. On its own it is the blank table with no game chosen; the games
  * extend it, each dealing from the table's deck. **/
class CardGame
    extends Panel
    implements MouseListener, MouseMotionListener
{
    /**
     * Stays null for the blank table; only the games, built with a deck, call shuffle.
     */
    RotatingCard[] m_deck;
    String m_message = null;
    Image m_buffer;

    CardGame()
    {
	addMouseListener(this);
	addMouseMotionListener(this);
    }

    CardGame(CardTablePanel table, RotatingCard[] deck)
    {
	this();
	m_deck = deck;
	// Keys typed while a game has focus reach the table's key handler.
	addKeyListener(table);
    }

    /** Deals anew; the blank table has nothing to deal. **/
    void restart()
    {
    }

    /** @return the whole deck, face down, in a new random order **/
    Vector shuffle()
    {
	Vector cards = new Vector();
	for (int i = 0; i < m_deck.length; i++)
	{
	    // The same card objects pass from game to game, so the face state left by the last game is
	    // reset.
	    m_deck[i].m_faceUp = false;
	    cards.addElement(m_deck[i]);
	}
	Collections.shuffle(cards);
	return cards;
    }

    static Card top(Vector pile)
    {
	return pile.isEmpty() ? null : (Card)pile.lastElement();
    }

    /** Games draw their cards here. **/
    void paintTable(Graphics g)
    {
    }

    /** @return where the message line stands **/
    int messageY()
    {
	return getSize().height - 10;
    }

    public void update(Graphics g)
    {
	Dimension d = getSize();
	// Before layout there is no area to paint and no buffer to make.
	if (d.width <= 0 || d.height <= 0)
	    return;

	// The buffer is rebuilt only when the size changes.
	if (m_buffer == null || m_buffer.getWidth(null) != d.width
	    || m_buffer.getHeight(null) != d.height)
	    m_buffer = createImage(d.width, d.height);

	Graphics bg = m_buffer.getGraphics();
	bg.setColor(getBackground());
	bg.fillRect(0, 0, d.width, d.height);
	paintTable(bg);
	if (m_message != null)
	{
	    bg.setColor(getForeground());
	    bg.drawString(m_message, 10, messageY());
	}
	bg.dispose();
	// One copy to the screen per paint, with no visible clearing step.
	g.drawImage(m_buffer, 0, 0, null);
    }

    public void paint(Graphics g)
    {
	// Both paint paths draw through the buffer.
	update(g);
    }

    public void mousePressed(MouseEvent evt)
    {
	// Focus lets the key listener receive B and R.
	requestFocus();
    }

    public void mouseReleased(MouseEvent evt)
    {
    }

    public void mouseClicked(MouseEvent evt)
    {
    }

    public void mouseEntered(MouseEvent evt)
    {
    }

    public void mouseExited(MouseEvent evt)
    {
    }

    public void mouseDragged(MouseEvent evt)
    {
    }

    public void mouseMoved(MouseEvent evt)
    {
    }
}
