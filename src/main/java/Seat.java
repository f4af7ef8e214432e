import java.util.Vector;

// Cards belonging to player.
//
public final class Seat extends Player
{	
	public Vector cards;

	public final void layoutCards()
	{
		// Compute positions for cards.

		if (cards.size() > 1)
		{
			// Spreads the extra width over the gaps. With width 240, block 55 and 13 cards: 185 /
			// 12 = 15.
			cardSpacing = (Screen.screenWidth - cardBlockWidth) / (cards.size() - 1);
	
			// Force hard limits on cardSpacing.
	
			if (cardSpacing > 54) cardSpacing = 54;
			// The 9 minimum means a large hand can overrun the screen width.
			if (cardSpacing < 9) cardSpacing = 9;
		}
		else
		{
			cardSpacing = 0;
		}

		// Centres the row and adds half a card, so x is a card's centre. Example: (240 - 235) >> 1
		// + 27 = 29.
		int cardX = ((Screen.screenWidth - (cardBlockWidth + cardSpacing * (cards.size() - 1))) >> 1) + (Seat.cardBlockWidth >> 1);

		// Set card x and y.

		for (int i = 0; i < cards.size(); i++)
		{
			((Card)(cards.elementAt(i))).x = cardX;
			((Card)(cards.elementAt(i))).y = cardY;

			cardX += cardSpacing;
		}
	}

	// Remove card from collection.
	//
	public final void removeCards(byte[] toRemove)
	{
		// Goes backwards so that removing an element never shifts the ones not yet visited.
		for (int i = cards.size() - 1; i >= 0; i--)
		{
			Card card = (Card) cards.elementAt(i);
			for (int j = 0; j < toRemove.length; j++) {
				if (card.value == toRemove[j]) {
					cards.removeElementAt(i);
				}
			}
		}
	}

	// Returns byte[] of values of selected cards.
	//
	public final byte[] getSelectedCards()
	{
		// Build vector of selected card values.

		Vector selected = new Vector();

		for (int i = 0; i < cards.size(); i++)
		{
			Card card = (Card) cards.elementAt(i);
		
			if (card.selected) selected.addElement(card);
		}

		// Return result as byte[].

		byte[] result = new byte[selected.size()];
		
		for (int i = 0; i < selected.size(); i++) {
			result[i] = ((Card) selected.elementAt(i)).value;
		}

		// Sorted, so the order can differ from the order in the hand.
		CardHandRules.sortCards(result);
		return result;
	}

	// Deselect all selected cards.
	//
	public final void deselectAll() {
		int idx = cards.size();
		while (--idx >= 0) {
			if (((Card)cards.elementAt(idx)).selected) {
				((Card)cards.elementAt(idx)).toggle();
			}
		}
	}
	
	public static int cardY, cardSpacing, cardBlockWidth;

	/**
	 * Runs once on class load, so the Screen sizes must already be set.
	 */
	static
	{		
		if (Screen.screenHeight >= 240)
		{
			// + binds tighter than >>, so this subtracts (73 + barHeight) / 2.
			cardY = Screen.screenHeight - (73 + GameColors.barHeight >> 1);
			cardBlockWidth = 55;
		}
		else if (Screen.screenHeight >= 150)
		{
			cardY = Screen.screenHeight - 36;
			cardBlockWidth = 55;
		}
		else
		{
			cardY = Screen.screenHeight - 10;
			cardBlockWidth = 26;
		}
	}
}
