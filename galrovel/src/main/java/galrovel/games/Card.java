package galrovel.games;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/** A playing card: suit 0 to 3 (clubs, spades, hearts, diamonds), pip 1 (ace) to 13 (king). **/
class Card
{
    /**
     * Set by RotatingCard.setBacks; width and height come from the back image and must exist
     * before any layout.
     */
    static Image back;
    static Image aback;
    static int width;
    static int height;

    /**
     * The index equals the pip, so index 0 is unused; pip 10 is written out in getName, giving
     * "10H", not "TH".
     */
    static final String PIPS = " A23456789TJQK";
    static final String SUITS = "CSHD";

    int m_suit;
    int m_pip;
    Image m_face;
    boolean m_faceUp = false;
    int m_x;
    int m_y;

    public Card(int suit, int pip, Image face)
    {
	m_suit = suit;
	m_pip = pip;
	m_face = face;
    }

    boolean isRed()
    {
	// Suits 2 and 3, hearts and diamonds, are red.
	return m_suit >= 2;
    }

    String getName()
    {
	return (m_pip == 10 ? "10" : PIPS.substring(m_pip, m_pip + 1))
	    + SUITS.charAt(m_suit);
    }

    boolean contains(int x, int y)
    {
	// The right and bottom edges are excluded.
	return x >= m_x && x < m_x + width && y >= m_y && y < m_y + height;
    }

    void moveTo(int x, int y)
    {
	m_x = x;
	m_y = y;
    }

    /** Draws the card at its place: the face with its name in the corner, or the back. **/
    void draw(Graphics g)
    {
	if (!m_faceUp)
	{
	    g.drawImage(back, m_x, m_y, null);
	    return;
	}

	g.drawImage(m_face, m_x, m_y, null);
	drawName(g, m_x, m_y);
    }

    void drawName(Graphics g, int x, int y)
    {
	g.setColor(isRed() ? Color.red : Color.black);
	g.drawString(getName(), x + 4, y + g.getFontMetrics().getAscent() + 2);
    }
}
