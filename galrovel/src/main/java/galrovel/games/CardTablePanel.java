/*
 * Builds the card table: a top row with a logo, a game chooser and a reset button, above a center
 * area that holds the current game. The 52-card deck loads lazily, the first time the mouse moves
 * over the top row or the center game or a game is chosen. While it loads, a progress bar is drawn
 * on the center area, and only afterwards are the chooser and reset button enabled. Choosing a
 * game replaces the center component with a new Solitaire or BlackJack that shares the one deck.
 * Typed keys swap the card backs or restart the current game.
 */
package galrovel.games;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.InputStream;

class CardTablePanel
    extends Panel
    implements KeyListener, ItemListener, ActionListener, MouseMotionListener
{
    /**
     * Starts as a plain CardGame placeholder so loadCards has a sized area to draw on;
     * itemStateChanged replaces it.
     */
    CardGame m_activeGame = null;

    /**
     * Stays null until loadCards runs; every path that may load the deck tests this first, so the
     * deck is built only once.
     */
    RotatingCard[] m_deck = null;

    Button m_resetButton;

    Choice m_choice = new Choice();

    CardTablePanel()
    {
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();

	setBackground(new Color(0x9e, 0xa4, 0xa3));
	setForeground(Color.black);

	setLayout(new BorderLayout());

	Panel buttonPanel = new Panel();
	buttonPanel.setLayout(layout);

	Logo logo = new Logo(this);
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.weightx = 0;
	constraints.weighty = 0;
	constraints.gridwidth = 1;
	// A gridheight of 0 equals GridBagConstraints.REMAINDER, so each component in this single row
	// spans to the last row.
	constraints.gridheight = 0;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.fill = GridBagConstraints.NONE;
	layout.setConstraints(logo, constraints);
	buttonPanel.add(logo);

	Label label = new Label("Games:", Label.RIGHT);
	constraints.gridx = 1;
	constraints.gridy = 0;
	constraints.weightx = 0;
	constraints.weighty = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 0;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.fill = GridBagConstraints.NONE;
	layout.setConstraints(label, constraints);
	buttonPanel.add(label);

	m_choice.add("Choose One");
	m_choice.add("Solitaire");
	m_choice.add("Black Jack");
	m_choice.addItemListener(this);
	// The chooser and reset button stay disabled until loadCards has built the deck.
	m_choice.setEnabled(false);
	constraints.gridx = 2;
	constraints.gridy = 0;
	constraints.weightx = 0;
	constraints.weighty = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 0;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.fill = GridBagConstraints.NONE;
	layout.setConstraints(m_choice, constraints);
	buttonPanel.add(m_choice);

	Panel empty = new Panel();
	constraints.gridx = 3;
	constraints.gridy = 0;
	// With weightx 1 and fill BOTH, this empty panel takes all spare width, which pushes the reset
	// button to the right edge.
	constraints.weightx = 1;
	constraints.weighty = 0;
	constraints.gridwidth = GridBagConstraints.RELATIVE;
	constraints.gridheight = 0;
	constraints.anchor = GridBagConstraints.CENTER;
	constraints.fill = GridBagConstraints.BOTH;
	layout.setConstraints(empty, constraints);
	buttonPanel.add(empty);

	m_resetButton = new Button("Reset Board");
	m_resetButton.setEnabled(false);
	m_resetButton.addActionListener(this);
	constraints.gridx = 4;
	constraints.gridy = 0;
	constraints.weightx = 0;
	constraints.weighty = 0;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.gridheight = 0;
	constraints.anchor = GridBagConstraints.EAST;
	constraints.fill = GridBagConstraints.NONE;
	layout.setConstraints(m_resetButton, constraints);
	buttonPanel.add(m_resetButton);

	buttonPanel.addMouseMotionListener(this);
	add("North", buttonPanel);

	m_activeGame = new CardGame();
	add("Center", m_activeGame);

	m_activeGame.addMouseMotionListener(this);
    }

    public void loadCards()
    {
	// Repeated calls from mouse movement return here once the deck exists.
	if (m_deck != null)
	{
	    return;
	}

	Thread.yield();
	String text = new String("Loading Cards...");

	Graphics g = m_activeGame.getGraphics();
	FontMetrics fm = g.getFontMetrics();
	g.setColor(getForeground());

	int tw = fm.stringWidth(text);
	int x_s = (m_activeGame.getSize().width - tw) / 2;
	int y_s = (m_activeGame.getSize().height - fm.getHeight()) / 2;
	g.drawString(text, x_s, y_s);
	y_s += (fm.getDescent() + 5);
	// Outlines a bar 10 pixels high and as wide as the text, just below it, which the card loop
	// fills as progress.
	g.drawRect(x_s, y_s, tw, 10);

	// create the deck

	int n = 0;
	m_deck = new RotatingCard[52];

	RotatingCard.setBacks(getImage("cards/deck1.gif"),
			      getImage("cards/deck2.gif"));

	int suit;
	int idx = 0;

	// aces first, then kings down to twos
	for (suit = 0; suit < 4; suit++)
	{
	    // Image files are numbered idx + 1 in deck order: aces of the four suits are files 1 to 4,
	    // then kings down to twos; for example, the king of suit 0 sits at idx 4 and loads 5.gif.
	    m_deck[idx] =
		new RotatingCard(suit, 1, getImage("cards/" + (idx + 1) + ".gif"));
	    ++idx;
	}

	for (n = 13; n > 1; n--)
	{
	    for (suit = 0; suit < 4; suit++)
	    {
		m_deck[idx] =
		    new RotatingCard(suit, n, getImage("cards/" + (idx + 1) + ".gif"));

		// Fill width is tw * idx / 52; with tw = 104 at idx 26 that is 52 pixels. Multiplying
		// before dividing keeps the integer result from dropping to zero.
		g.fillRect(x_s, y_s, tw * idx / 52, 10);
		idx++;
	    }
	}

	// Clears the whole center area, including the bar, before showing the prompt.
	g.setColor(getBackground());
	g.fillRect(0, 0, m_activeGame.getSize().width,
		   m_activeGame.getSize().height);

	g.setColor(getForeground());
	text = new String("Want to play a game?");
	tw = fm.stringWidth(text);
	x_s = (m_activeGame.getSize().width - tw) / 2;
	y_s = (m_activeGame.getSize().height - fm.getHeight()) / 2;
	g.drawString(text, x_s, y_s);
	g.dispose();

	m_resetButton.setEnabled(true);
	m_choice.setEnabled(true);
    }

    Image getImage(String file)
    {
	// Reads the resource into a fixed buffer while available() reports bytes, then decodes it.
	byte[] raw = new byte[10000];
	int len = 0;
	InputStream is;

	MediaTracker mt = new MediaTracker(this);
	Image img = null;

	try
	{
	    is = getClass().getResourceAsStream(file);

	    while (is.available() > 0)
	    {
		len += is.read(raw, len, raw.length - len);
	    }
	    
	    is.close();

	    img = Toolkit.getDefaultToolkit().createImage(raw, 0, len);

	    mt.addImage(img, 0);
	    // Blocks until the image is fully loaded, so callers such as Logo can read its width and
	    // height straight away. On any exception the error is printed and null is returned.
	    mt.waitForID(0);
	}
	catch(Exception e)
	{
	    System.err.println(file + " " + e);
	    e.printStackTrace(System.err);
	}

	return img;
    }

    public void actionPerformed(ActionEvent evt)
    {
	String cmd = evt.getActionCommand();

	if (cmd == null)
	{
	    System.err.println("evt " + evt.toString());
	    System.err.println("id " + evt.getID());
	    return;
	}

	// "Exit" ends the program; "Reset Board" restarts the current game.
	if (cmd.equals("Exit"))
	{
	    System.exit(0);
	}
	else if (cmd.equals("Reset Board"))
	{
	    m_activeGame.restart();
	}
    }

    public void itemStateChanged(ItemEvent evt)
    {
	// Deselection events are ignored, so each pick is handled once.
	if (evt.getStateChange() != ItemEvent.SELECTED)
	{
	    return;
	}

	if (m_deck == null)
	{
	    loadCards();
	}

	String item = (String)evt.getItem();

	// The instanceof test keeps the current game when it is picked again, and "Choose One" matches
	// neither branch, so it changes nothing.
	if (item.equals("Solitaire") && !(m_activeGame instanceof Solitaire))
	{
	    if (m_activeGame != null)
		remove(m_activeGame);

	    m_activeGame = new Solitaire(this, m_deck);
	    add("Center", m_activeGame);
	    // Lays out the newly added center component so it becomes visible.
	    validate();
	}
	else if (item.equals("Black Jack") && !(m_activeGame instanceof BlackJack))
	{
	    if (m_activeGame != null)
		remove(m_activeGame);

	    m_activeGame = new BlackJack(this, m_deck);
	    add("Center", m_activeGame);
	    validate();
	}
    }

    public void keyPressed(KeyEvent evt)
    {
    }

    public void keyReleased(KeyEvent evt)
    {
    }

    public void keyTyped(KeyEvent evt)
    {
	if ((evt.getKeyChar() == 'B') || (evt.getKeyChar() == 'b'))
	{
	    // flip the backs

	    Image img = Card.back;
	    // Swaps the static back images in Card and the rotated versions in RotatingCard together,
	    // so every card switches backs at once.
	    Card.back = Card.aback;
	    Card.aback = img;

	    Image[] rbkimg = RotatingCard.rback;
	    RotatingCard.rback = RotatingCard.raback;
	    RotatingCard.raback = rbkimg;

	    m_activeGame.repaint();
	}
	else if ((evt.getKeyChar() == 'R') || (evt.getKeyChar() == 'r'))
	{
		m_activeGame.restart();
	}
    }

    public void mouseDragged(MouseEvent evt)
    {
    }

    public void mouseMoved(MouseEvent evt)
    {
	// Moving the mouse is the usual trigger for loading the deck.
	if (m_deck == null)
	{
	    loadCards();
	}
    }

    static class Logo
	extends Canvas
    {
	Image m_img;
	private final CardTablePanel owner;

	public Logo(CardTablePanel o)
	{
		super();
		owner = o;
	    m_img = owner.getImage("icons/seicon.gif");
	    // The canvas is 4 pixels larger each way, leaving a 2-pixel border that paint fills with
	    // the foreground color.
	    setSize(m_img.getWidth(null) + 4, m_img.getHeight(null) + 4);
	}

	public void paint(Graphics g)
	{
	    g.setColor(getForeground());
	    g.fillRect(0, 0, getSize().width, getSize().height);
	    g.drawImage(m_img, 2, 2, null);
	}
    }
}
