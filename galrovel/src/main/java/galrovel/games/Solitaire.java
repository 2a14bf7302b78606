package galrovel.games;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

/** Klondike: seven tableau piles, the stock, the waste and four foundations. Cards are moved
  * by dragging them with the mouse. **/
class Solitaire
    extends CardGame
{
    static final int GAP = 10;
    /**
     * Vertical step between fanned tableau cards, smaller under face-down ones.
     */
    static final int DOWN_FAN = 8;
    static final int UP_FAN = 20;

    Vector m_stock = new Vector();
    Vector m_waste = new Vector();
    Vector[] m_foundations = new Vector[4];
    Vector[] m_tableau = new Vector[7];

    /**
     * Cards lifted from m_dragFrom, bottom first; non-empty only while a drag is under way.
     */
    Vector m_dragged = new Vector();
    Vector m_dragFrom = null;
    int m_dragX;
    int m_dragY;

    Solitaire(CardTablePanel table, RotatingCard[] deck)
    {
	super(table, deck);
	restart();
    }

    void restart()
    {
	Vector cards = shuffle();
	m_waste.removeAllElements();
	// Drops any drag in progress.
	m_dragged.removeAllElements();
	m_message = null;
	for (int i = 0; i < 4; i++)
	    m_foundations[i] = new Vector();

	// Piles of 1 to 7 cards take 28; the other 24 stay in the stock.
	for (int i = 0; i < 7; i++)
	{
	    m_tableau[i] = new Vector();
	    for (int j = 0; j <= i; j++)
		m_tableau[i].addElement(cards.remove(cards.size() - 1));
	    // shuffle turned every card down, so only each top shows.
	    top(m_tableau[i]).m_faceUp = true;
	}

	m_stock = cards;
	layoutCards();
	repaint();
    }

    static int column(int i)
    {
	// Column 2 of the top row stays empty between waste and foundations; with 71-pixel cards
	// column 3 starts at 253.
	return GAP + i * (Card.width + GAP);
    }

    static int tableauY()
    {
	return 2 * GAP + Card.height;
    }

    /** Puts every card at its place on the table. **/
    void layoutCards()
    {
	stack(m_stock, column(0), GAP);
	stack(m_waste, column(1), GAP);
	for (int i = 0; i < 4; i++)
	    stack(m_foundations[i], column(3 + i), GAP);

	for (int i = 0; i < 7; i++)
	{
	    int y = tableauY();
	    for (int j = 0; j < m_tableau[i].size(); j++)
	    {
		Card c = (Card)m_tableau[i].elementAt(j);
		c.moveTo(column(i), y);
		// A face-up card leaves room below it for the next card's name.
		y += c.m_faceUp ? UP_FAN : DOWN_FAN;
	    }
	}
    }

    static void stack(Vector pile, int x, int y)
    {
	for (int j = 0; j < pile.size(); j++)
	    ((Card)pile.elementAt(j)).moveTo(x, y);
    }

    /** @return true if the cards may go onto the tableau pile: a king onto an empty pile,
      * else one lower than the pile's face-up top card and of the other colour. **/
    static boolean canPlaceOnTableau(Vector pile, Card card)
    {
	Card top = top(pile);
	if (top == null)
	    return card.m_pip == 13;

	// Only the first dragged card is tested; the ones on it already form a run.
	return top.m_faceUp && top.m_pip == card.m_pip + 1 && top.isRed() != card.isRed();
    }

    /** @return true if the cards may go onto the foundation: a single card of the foundation's
      * suit one higher than its top, starting with the ace. **/
    static boolean canPlaceOnFoundation(Vector pile, Vector cards)
    {
	if (cards.size() != 1)
	    return false;

	Card card = (Card)cards.firstElement();
	Card top = top(pile);
	if (top == null)
	    return card.m_pip == 1;

	// The suit is set by the first ace, so any empty foundation takes any ace.
	return top.m_suit == card.m_suit && top.m_pip + 1 == card.m_pip;
    }

    /** @return the pile whose place holds the point, or null **/
    Vector pileAt(int x, int y)
    {
	// A tableau column reaches down without end, so any point below tableauY in it hits that pile.
	for (int i = 0; i < 7; i++)
	    if (x >= column(i) && x < column(i) + Card.width && y >= tableauY())
		return m_tableau[i];

	// Outside the top row's band, a point not in a tableau column hits nothing; the empty column 2
	// also returns null.
	if (y < GAP || y >= GAP + Card.height)
	    return null;

	if (x >= column(0) && x < column(0) + Card.width)
	    return m_stock;

	if (x >= column(1) && x < column(1) + Card.width)
	    return m_waste;

	for (int i = 0; i < 4; i++)
	    if (x >= column(3 + i) && x < column(3 + i) + Card.width)
		return m_foundations[i];

	return null;
    }

    public void mousePressed(MouseEvent evt)
    {
	super.mousePressed(evt);
	int x = evt.getX();
	int y = evt.getY();
	Vector pile = pileAt(x, y);
	if (pile == null)
	    return;

	if (pile == m_stock)
	{
	    // With both stock and waste empty nothing happens.
	    if (m_stock.isEmpty())
	    {
		// turn the waste back over
		while (!m_waste.isEmpty())
		{
		    // Taking from the waste's top and adding to the stock's bottom makes the stock deal
		    // the cards again in their first order.
		    Card c = (Card)m_waste.remove(m_waste.size() - 1);
		    c.m_faceUp = false;
		    m_stock.addElement(c);
		}
	    }
	    else
	    {
		Card c = (Card)m_stock.remove(m_stock.size() - 1);
		c.m_faceUp = true;
		m_waste.addElement(c);
	    }
	}
	else
	{
	    // the topmost card under the point, and the cards on it
	    for (int j = pile.size() - 1; j >= 0; j--)
	    {
		Card c = (Card)pile.elementAt(j);
		if (!c.contains(x, y))
		    continue;

		if (!c.m_faceUp)
		{
		    // Only the top card turns up; a covered face-down card is ignored.
		    if (j == pile.size() - 1)
			c.m_faceUp = true;
		}
		else if (j == pile.size() - 1 || isOneOf(pile, m_tableau))
		{
		    while (pile.size() > j)
			m_dragged.addElement(pile.remove(j));
		    m_dragFrom = pile;
		    m_dragX = x;
		    m_dragY = y;
		}
		break;
	    }
	}

	layoutCards();
	repaint();
    }

    /** @return true if the pile is one of the piles **/
    static boolean isOneOf(Vector pile, Vector[] piles)
    {
	for (int i = 0; i < piles.length; i++)
	    if (pile == piles[i])
		return true;

	return false;
    }

    public void mouseDragged(MouseEvent evt)
    {
	if (m_dragged.isEmpty())
	    return;

	// Moves by the change since the last event, so the grab point stays under the mouse.
	int dx = evt.getX() - m_dragX;
	int dy = evt.getY() - m_dragY;
	for (int j = 0; j < m_dragged.size(); j++)
	{
	    Card c = (Card)m_dragged.elementAt(j);
	    c.moveTo(c.m_x + dx, c.m_y + dy);
	}
	m_dragX = evt.getX();
	m_dragY = evt.getY();
	repaint();
    }

    public void mouseReleased(MouseEvent evt)
    {
	if (m_dragged.isEmpty())
	    return;

	Vector target = pileAt(evt.getX(), evt.getY());
	Card first = (Card)m_dragged.firstElement();
	// A drop on the source pile, on the stock or waste, or in empty space returns the cards.
	boolean legal = target != null && target != m_dragFrom
	    && ((isOneOf(target, m_tableau) && canPlaceOnTableau(target, first))
		|| (isOneOf(target, m_foundations) && canPlaceOnFoundation(target, m_dragged)));

	// an illegal move puts the cards back where they came from
	Vector to = legal ? target : m_dragFrom;
	// addAll keeps the dragged order.
	to.addAll(m_dragged);
	m_dragged.removeAllElements();

	int home = 0;
	for (int i = 0; i < 4; i++)
	    home += m_foundations[i].size();
	// Counted after every drop, so the message appears with the last card.
	if (home == 52)
	    m_message = "All 52 cards are on the foundations: you win!";

	layoutCards();
	repaint();
    }

    void paintTable(Graphics g)
    {
	g.setColor(getForeground());
	// Outlines mark the places; drawn first, so cards cover them.
	g.drawRect(column(0), GAP, Card.width - 1, Card.height - 1);
	g.drawRect(column(1), GAP, Card.width - 1, Card.height - 1);
	for (int i = 0; i < 4; i++)
	    g.drawRect(column(3 + i), GAP, Card.width - 1, Card.height - 1);
	for (int i = 0; i < 7; i++)
	    g.drawRect(column(i), tableauY(), Card.width - 1, Card.height - 1);

	drawPile(g, m_stock);
	drawPile(g, m_waste);
	for (int i = 0; i < 4; i++)
	    drawPile(g, m_foundations[i]);
	for (int i = 0; i < 7; i++)
	    for (int j = 0; j < m_tableau[i].size(); j++)
		((Card)m_tableau[i].elementAt(j)).draw(g);
	// Dragged cards are drawn last, over everything else.
	for (int j = 0; j < m_dragged.size(); j++)
	    ((Card)m_dragged.elementAt(j)).draw(g);
    }

    /** A stacked pile shows its top card only. **/
    static void drawPile(Graphics g, Vector pile)
    {
	if (!pile.isEmpty())
	    top(pile).draw(g);
    }
}
