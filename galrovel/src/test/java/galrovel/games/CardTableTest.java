/*
 * Drives the real card table window through its panel and games. It chooses a game through the
 * panel's item event, feeds mouse, key and button events, and checks the piles, hands and messages
 * afterwards. Some tests replace piles or hands with built cards to fix the outcome. All tests
 * share one frame built before any of them and disposed after all.
 */
package galrovel.games;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The card table as its start builds it, under a display. */
class CardTableTest {
    static CardTable frame;
    static CardTablePanel panel;

    @BeforeAll
    static void start() {
        frame = new CardTable();
        frame.setVisible(true);
        panel = frame.m_panel;
        // One mouse-moved event at (5, 5) reaches the panel before any test, and the first test
        // expects a full 52-card deck of 71 by 96 cards by then.
        panel.mouseMoved(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
    }

    @AfterAll
    static void close() {
        frame.dispose();
    }

    /**
     * Selects the game by its name as an item event and returns the game the panel now shows.
     */
    static CardGame choose(String game) {
        panel.itemStateChanged(new ItemEvent(panel.m_choice, ItemEvent.ITEM_STATE_CHANGED, game, ItemEvent.SELECTED));
        return panel.m_activeGame;
    }

    static void mouse(CardGame game, int id, int x, int y) {
        // Dispatched through the component, so the game's own mouse listeners handle it, with a
        // click count of 1.
        game.dispatchEvent(new MouseEvent(game, id, 0, 0, x, y, 1, false));
    }

    static void drag(CardGame game, Card card, int toX, int toY) {
        // Five pixels inside the card's corner, so the press lands on that card.
        int x = card.m_x + 5, y = card.m_y + 5;
        mouse(game, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(game, MouseEvent.MOUSE_DRAGGED, toX, toY);
        mouse(game, MouseEvent.MOUSE_RELEASED, toX, toY);
    }

    static Card card(int suit, int pip) {
        // A face-up card with no image, enough for the rule methods.
        Card c = new Card(suit, pip, null);
        c.m_faceUp = true;
        return c;
    }

    static Vector pile(Card... cards) {
        return new Vector(Arrays.asList(cards));
    }

    @Test
    void mouseOverTheTableLoadsTheDeck() {
        assertEquals(52, panel.m_deck.length);
        assertEquals(71, Card.width);
        assertEquals(96, Card.height);
        assertTrue(panel.m_choice.isEnabled() && panel.m_resetButton.isEnabled());
    }

    @Test
    void solitaireDealsTurnsTheStockAndMovesByDragging() {
        Solitaire s = (Solitaire) choose("Solitaire");
        for (int i = 0; i < 7; i++) {
            assertEquals(i + 1, s.m_tableau[i].size());
            assertTrue(CardGame.top(s.m_tableau[i]).m_faceUp);
        }
        // 52 cards less the 1 + 2 + ... + 7 = 28 dealt to the tableau.
        assertEquals(24, s.m_stock.size());

        // A press on the stock turns one card onto the waste.
        mouse(s, MouseEvent.MOUSE_PRESSED, Solitaire.column(0) + 5, Solitaire.GAP + 5);
        assertEquals(1, s.m_waste.size());
        assertTrue(CardGame.top(s.m_waste).m_faceUp);

        // a king, a black queen on a red king, an ace to a foundation, then a wrong move
        Card kingH = card(2, 13), queenS = card(1, 12), aceC = card(0, 1), fiveD = card(3, 5);
        s.m_tableau[0] = pile(kingH);
        s.m_tableau[1] = pile(queenS);
        s.m_tableau[2] = pile(card(3, 9), fiveD);
        s.m_waste = pile(aceC);
        // The replaced piles need positions before drag reads the cards' m_x and m_y.
        s.layoutCards();
        // Dropped 30 pixels into the king, still over tableau column 0, so the black queen goes
        // onto the red king.
        drag(s, queenS, kingH.m_x + 5, kingH.m_y + 30);
        assertEquals(Arrays.asList(kingH, queenS), s.m_tableau[0]);
        assertTrue(s.m_tableau[1].isEmpty());
        drag(s, aceC, Solitaire.column(3) + 5, Solitaire.GAP + 5);
        assertEquals(Arrays.asList(aceC), s.m_foundations[0]);
        // A red five onto a black queen is not one lower, so it returns to column 2.
        drag(s, fiveD, queenS.m_x + 5, queenS.m_y + 5);
        assertEquals(2, s.m_tableau[2].size(), "the five goes back");
        assertEquals(Solitaire.column(2), fiveD.m_x);
        // a king with the cards on it goes onto an empty pile
        drag(s, kingH, Solitaire.column(1) + 5, Solitaire.tableauY() + 5);
        assertEquals(Arrays.asList(kingH, queenS), s.m_tableau[1]);
    }

    @Test
    void solitaireMoveRules() {
        assertTrue(Solitaire.canPlaceOnTableau(pile(), card(0, 13)));
        assertFalse(Solitaire.canPlaceOnTableau(pile(), card(0, 12)));
        assertTrue(Solitaire.canPlaceOnTableau(pile(card(2, 8)), card(1, 7)));
        assertFalse(Solitaire.canPlaceOnTableau(pile(card(2, 8)), card(3, 7)), "same colour");
        assertFalse(Solitaire.canPlaceOnTableau(pile(card(2, 8)), card(1, 6)), "not one lower");
        Card down = card(2, 8);
        down.m_faceUp = false;
        assertFalse(Solitaire.canPlaceOnTableau(pile(down), card(1, 7)), "face down");

        assertTrue(Solitaire.canPlaceOnFoundation(pile(), pile(card(3, 1))));
        assertFalse(Solitaire.canPlaceOnFoundation(pile(), pile(card(3, 2))));
        assertTrue(Solitaire.canPlaceOnFoundation(pile(card(3, 1)), pile(card(3, 2))));
        assertFalse(Solitaire.canPlaceOnFoundation(pile(card(3, 1)), pile(card(2, 2))), "other suit");
        assertFalse(Solitaire.canPlaceOnFoundation(pile(card(3, 1)), pile(card(3, 2), card(0, 1))), "two cards");
    }

    @Test
    void blackJackHitStandAndDoubleEachSettle() {
        BlackJack b = (BlackJack) choose("Black Jack");
        // 10 and 6 make 16, and the 9 added to the shoe's end is the next card drawn: 25, a bust,
        // so the dealer keeps 17 without drawing.
        b.m_player = pile(card(0, 10), card(1, 6));
        b.m_dealer = pile(card(2, 10), card(3, 7));
        ((Card) b.m_dealer.get(1)).m_faceUp = false;
        b.m_shoe.add(card(0, 9));
        b.actionPerformed(new ActionEvent(b.m_hit, 0, "Hit"));
        assertEquals("You bust: dealer wins (you 25, dealer 17). Deal again?", b.m_message);
        assertTrue(b.m_deal.isEnabled() && !b.m_hit.isEnabled());

        b.actionPerformed(new ActionEvent(b.m_deal, 0, "Deal"));
        b.m_player = pile(card(0, 10), card(1, 9));
        b.m_dealer = pile(card(2, 10), card(3, 6));
        b.m_shoe.add(card(0, 8));
        // Stand on 19; the dealer on 16 draws the 8 and busts with 24.
        b.actionPerformed(new ActionEvent(b.m_stand, 0, "Stand"));
        assertEquals("Dealer busts: you win (you 19, dealer 24). Deal again?", b.m_message);

        panel.actionPerformed(new ActionEvent(panel.m_resetButton, 0, "Reset Board"));
        // A full deck less the four cards dealt.
        assertEquals(48, b.m_shoe.size(), "a new deal from a full deck");
        b.m_player = pile(card(0, 5), card(1, 6));
        b.m_dealer = pile(card(2, 10), card(3, 9));
        // A deck card of pip 10 put at the shoe's end, so Double draws it: 5 + 6 + 10 = 21 against
        // the dealer's 19.
        Card last = panel.m_deck[16];
        assertEquals(10, last.m_pip);
        b.m_shoe.add(last);
        b.actionPerformed(new ActionEvent(b.m_double, 0, "Double"));
        assertTrue(b.m_doubled && last.m_faceUp, "the doubled card is turned up when settled");
        assertEquals("You win (you 21, dealer 19, doubled). Deal again?", b.m_message);
    }

    @Test
    void blackJackRules() {
        assertEquals(21, BlackJack.handValue(pile(card(0, 1), card(0, 13))));
        assertEquals(12, BlackJack.handValue(pile(card(0, 1), card(1, 1))));
        assertEquals(21, BlackJack.handValue(pile(card(0, 1), card(1, 1), card(2, 9))));
        assertEquals(15, BlackJack.handValue(pile(card(0, 1), card(1, 9), card(2, 5))));
        assertTrue(BlackJack.isBlackJack(pile(card(0, 1), card(0, 12))));
        assertFalse(BlackJack.isBlackJack(pile(card(0, 7), card(0, 7), card(0, 7))));

        BlackJack b = (BlackJack) choose("Black Jack");
        b.m_dealer = pile(card(0, 1), card(1, 6));
        // Ace and 6 is 17 with the ace as 11, so the 5 stays in the shoe.
        b.m_shoe = pile(card(2, 5));
        b.dealerPlays();
        assertEquals(2, b.m_dealer.size(), "the dealer stands on 17 with an ace as 11");
        b.m_dealer = pile(card(0, 10), card(1, 2));
        // Drawn from the end: 3 makes 15, the ace counts 1 for 16, then 5 makes 21.
        b.m_shoe = pile(card(2, 5), card(2, 1), card(3, 3));
        b.dealerPlays();
        assertEquals(21, BlackJack.handValue(b.m_dealer), "10, 2, 3, an ace as 1, then 5");
        assertEquals(5, b.m_dealer.size(), "the dealer draws under 17");

        assertEquals("Black Jack: you win", BlackJack.result(pile(card(0, 1), card(0, 11)), pile(card(0, 10), card(1, 9), card(2, 2))));
        assertEquals("Dealer has Black Jack: dealer wins", BlackJack.result(pile(card(0, 10), card(1, 9), card(2, 2)), pile(card(0, 1), card(0, 11))));
        assertEquals("Push", BlackJack.result(pile(card(0, 1), card(0, 11)), pile(card(1, 1), card(1, 10))));
        assertEquals("Dealer wins", BlackJack.result(pile(card(0, 10), card(1, 7)), pile(card(1, 10), card(2, 8))));
    }

    @Test
    void keysFlipTheBacksAndRestart() {
        Solitaire s = (Solitaire) choose("Solitaire");
        Image back = Card.back, aback = Card.aback;
        // A typed 'b' swaps the two back images.
        panel.keyTyped(new KeyEvent(s, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'b'));
        assertSame(aback, Card.back);
        assertSame(back, Card.aback);
        s.m_tableau[0].clear();
        // A typed 'R' redeals, so the cleared first column holds one card again.
        panel.keyTyped(new KeyEvent(s, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'R'));
        assertEquals(1, s.m_tableau[0].size());
    }
}
