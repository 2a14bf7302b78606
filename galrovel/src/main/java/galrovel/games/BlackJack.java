/*
 * Plays one hand of Black Jack at a time on the table panel. restart shuffles the whole deck into
 * m_shoe and deals two cards each, with the dealer's second card face down. actionPerformed then
 * draws from the end of the shoe into m_player on Hit or Double. On Stand or Double, dealerPlays
 * completes the dealer's hand, and settle turns every card up, writes m_message and swaps the
 * enabled buttons. layoutCards places the cards after each change, and paintTable draws them, the
 * doubled card through drawSideways.
 */
package galrovel.games;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/** Black Jack against the dealer, who draws to 17. A doubled hand gets one more card, dealt
  * face down and sideways, and turned up when the hand is settled. **/
class BlackJack
    extends CardGame
    implements ActionListener
{
    /**
     * Pixel spacing between cards and between rows; the x and y positions below are all built from
     * it.
     */
    static final int GAP = 10;

    /**
     * Cards are taken from the end of this Vector, so anything added with add is the next card
     * drawn; restart replaces it with a fresh shuffle.
     */
    Vector m_shoe = new Vector();
    Vector m_player = new Vector();
    Vector m_dealer = new Vector();
    /**
     * Set by Double and cleared by restart; it adds ", doubled" to the message and makes
     * paintTable turn the last player card sideways.
     */
    boolean m_doubled = false;

    Button m_hit = new Button("Hit");
    Button m_stand = new Button("Stand");
    Button m_double = new Button("Double");
    Button m_deal = new Button("Deal");

    BlackJack(CardTablePanel table, RotatingCard[] deck)
    {
	super(table, deck);
	setLayout(new BorderLayout());
	Panel buttons = new Panel();
	Button[] all = { m_hit, m_stand, m_double, m_deal };
	for (int i = 0; i < all.length; i++)
	{
	    all[i].addActionListener(this);
	    buttons.add(all[i]);
	}
	add("South", buttons);
	// Deals the first hand at once, so the table opens with a game in play.
	restart();
    }

    void restart()
    {
	m_shoe = shuffle();
	m_player.removeAllElements();
	m_dealer.removeAllElements();
	m_doubled = false;
	m_message = null;
	// The deal alternates player, dealer, player, dealer, so the dealer's face-down card is at
	// index 1, where dealerPlays turns it up.
	draw(m_player, true);
	draw(m_dealer, true);
	draw(m_player, true);
	draw(m_dealer, false);
	// Comes after the deal because Double is enabled only while the player holds exactly two
	// cards.
	setPlaying(true);

	// A natural on either side ends the hand before any button is pressed, and settle disables
	// Hit, Stand and Double.
	if (isBlackJack(m_player) || isBlackJack(m_dealer))
	    settle();

	layoutCards();
	repaint();
    }

    /**
     * Takes the last card of the shoe, so the shoe must not be empty; the card's face is set here
     * rather than kept from shuffle.
     */
    Card draw(Vector hand, boolean faceUp)
    {
	Card c = (Card)m_shoe.remove(m_shoe.size() - 1);
	c.m_faceUp = faceUp;
	hand.addElement(c);
	return c;
    }

    void setPlaying(boolean playing)
    {
	m_hit.setEnabled(playing);
	m_stand.setEnabled(playing);
	// Double is allowed only on the first two cards; a Hit also turns it off.
	m_double.setEnabled(playing && m_player.size() == 2);
	m_deal.setEnabled(!playing);
    }

    /** @return the best value of the hand: aces count 11 where that does not bust it, else 1 **/
    static int handValue(Vector hand)
    {
	// Each ace counts 1 in the loop, and at most one ace is raised to 11 afterwards, since two at
	// 11 would make 22. Example: ace, ace, 9 sums to 11 and then 21; ace, 9, 5 sums to 15 and
	// stays there because 25 would bust.
	int total = 0;
	boolean ace = false;
	for (int i = 0; i < hand.size(); i++)
	{
	    Card c = (Card)hand.elementAt(i);
	    // Jack, queen and king (11 to 13) count 10.
	    total += Math.min(c.m_pip, 10);
	    if (c.m_pip == 1)
		ace = true;
	}

	if (ace && total + 10 <= 21)
	    total += 10;

	return total;
    }

    static boolean isBlackJack(Vector hand)
    {
	// Only a two-card 21 counts, so 7, 7, 7 is 21 but not Black Jack.
	return hand.size() == 2 && handValue(hand) == 21;
    }

    /** The dealer turns the hole card up and draws while under 17. **/
    void dealerPlays()
    {
	((Card)m_dealer.elementAt(1)).m_faceUp = true;
	// The dealer stands on a soft 17: ace and 6 is 7 plus 10, which ends the loop.
	while (handValue(m_dealer) < 17)
	    draw(m_dealer, true);
    }

    /** @return the result of the hand, as the message tells it **/
    static String result(Vector player, Vector dealer)
    {
	int p = handValue(player);
	int d = handValue(dealer);
	// The player's bust is tested first, so it loses whatever the dealer holds.
	if (p > 21)
	    return "You bust: dealer wins";
	// A natural beats a three-card 21, and two naturals fall through to Push.
	if (isBlackJack(player) && !isBlackJack(dealer))
	    return "Black Jack: you win";
	if (isBlackJack(dealer) && !isBlackJack(player))
	    return "Dealer has Black Jack: dealer wins";
	if (d > 21)
	    return "Dealer busts: you win";
	if (p > d)
	    return "You win";
	if (p < d)
	    return "Dealer wins";
	return "Push";
    }

    /** Turns every card up and gives the result. **/
    void settle()
    {
	for (int i = 0; i < m_player.size(); i++)
	    ((Card)m_player.elementAt(i)).m_faceUp = true;
	for (int i = 0; i < m_dealer.size(); i++)
	    ((Card)m_dealer.elementAt(i)).m_faceUp = true;

	// Example message: "You win (you 21, dealer 19, doubled). Deal again?"
	m_message = result(m_player, m_dealer) + " (you " + handValue(m_player) + ", dealer "
	    + handValue(m_dealer) + (m_doubled ? ", doubled)" : ")") + ". Deal again?";
	setPlaying(false);
    }

    public void actionPerformed(ActionEvent evt)
    {
	Object src = evt.getSource();
	if (src == m_deal)
	{
	    restart();
	    // restart lays out and repaints by itself.
	    return;
	}

	if (src == m_hit)
	{
	    draw(m_player, true);
	    m_double.setEnabled(false);
	    if (handValue(m_player) > 21)
		settle();
	}
	else if (src == m_stand || src == m_double)
	{
	    if (src == m_double)
	    {
		// The doubled card goes down face down, and settle turns it up.
		draw(m_player, false);
		m_doubled = true;
	    }
	    // The dealer draws only when the player has not bust.
	    if (handValue(m_player) <= 21)
		dealerPlays();
	    settle();
	}

	layoutCards();
	repaint();
    }

    void layoutCards()
    {
	for (int i = 0; i < m_dealer.size(); i++)
	    ((Card)m_dealer.elementAt(i)).moveTo(GAP + i * (Card.width + GAP), 2 * GAP + 10);
	for (int i = 0; i < m_player.size(); i++)
	    ((Card)m_player.elementAt(i)).moveTo(GAP + i * (Card.width + GAP),
						 5 * GAP + 20 + Card.height);
    }

    int messageY()
    {
	// Below both rows: with 96-pixel cards this is 60 + 40 + 192 = 292.
	return 6 * GAP + 40 + 2 * Card.height;
    }

    void paintTable(Graphics g)
    {
	g.setColor(getForeground());
	g.drawString("Dealer", GAP, 2 * GAP + 5);
	g.drawString("You", GAP, 5 * GAP + 15 + Card.height);
	for (int i = 0; i < m_dealer.size(); i++)
	    ((Card)m_dealer.elementAt(i)).draw(g);
	for (int i = 0; i < m_player.size(); i++)
	{
	    Card c = (Card)m_player.elementAt(i);
	    // Only the last player card of a doubled hand is drawn sideways.
	    if (m_doubled && i == m_player.size() - 1)
		drawSideways(g, (RotatingCard)c);
	    else
		c.draw(g);
	}
    }

    /** Draws the doubled card turned a quarter, with the turned back or face. **/
    static void drawSideways(Graphics g, RotatingCard c)
    {
	Rectangle r = RotatingCard.getClip(1);
	// A copy, so that the clip set below does not stay on the caller's Graphics; it is disposed
	// once drawn.
	Graphics cg = g.create();
	// the turned square lies one row lower than its clip
	cg.clipRect(c.m_x + r.x, c.m_y + r.y + 1, r.width, r.height);
	cg.drawImage(c.m_faceUp ? c.getFace(1) : RotatingCard.rback[1], c.m_x, c.m_y, null);
	if (c.m_faceUp)
	    c.drawName(cg, c.m_x + r.x, c.m_y + r.y);
	cg.dispose();
    }
}
