import java.util.Vector;

/**
 * Core rules for hand evaluation, validation and suggestion.
 */
public final class CardHandRules {

	/**
	 * Names indexed by hand type code as returned by getHandType, so entry i describes type i.
	 */
	public static final String[] typeNames = {
		"Cóc", "Sảnh", "Đôi", "Ba lá", 
		"Ba đôi thông", "Bốn đôi thông", "Tứ quý"
	};
	static {
		// This table is local to the static block and is discarded once the class loads.
		String[] cardNames = {
			"3", "4", "5", "6", "7", "8", "9", "10", 
			"J", "Q", "K", "A", "Heo"
		};
	}
	
	/**
	 * Determine whether the hand is winning.
	 * @param hand the cards of the hand
	 * @param fourThreesWin whether four 3s count as a winning hand
	 * @return true if winning, otherwise false 
	 */
	public static boolean isWinningHand(Vector hand, boolean fourThreesWin) {
		// Card codes are read in hand order, and the checks below assume that order is ascending.
		// Rank is code/4, so codes 48 to 51 share the top rank 12.
		byte[] data = new byte[hand.size()];	
		for (int i=0; i < data.length; i++) { 
			data[i] = ((Card)hand.elementAt(i)).value;
		}
		int i;
		// tu qui Heo
		for(i = 9; i < 13; i++) { if(data[i]/4 != 12) break; }
		if(i == 13) return true;
		
		// tu qui 3
		for(i = 0; i < 4; i++) { if(data[i]/4 != 0) break; }
		// Four 3s win only when fourThreesWin is set, but the check sits behind the top-rank test
		// above, which always wins.
		if(i == 4 && fourThreesWin) return true;
		
		// sanh 12 la
		int t = 0;
		for(i = 0; i < 12; i++) {
			// A step of exactly one rank counts toward the straight, and a step onto rank 12 never
			// counts. Equal ranks are skipped without breaking the run, so duplicates do not end a
			// straight.
			if (data[i]/4 == (data[i+1]/4-1) && data[i+1]/4 != 12) {
				t++;
			} else if (data[i]/4 != data[i+1]/4) { break; }
		}
		if (t >= 11) return true;
		// 6 doi
		t = 0;
		for(i = 0; i < 12; i++) {
			// A matched pair is consumed by skipping its partner. For example, 3,3,4,4,... counts
			// one per pair, and six pairs win.
			if (data[i]/4 == data[i+1]/4) { t++; i++;}
		}
		if (t >= 6) return true;
		// 5 doi thong
		int doi = 0;
		int ca_doi = 0;
		// The data.length < 48 guard only ever stops the loop for hands of 48 or more cards.
		for(i = 0; i < data.length- 1 && data.length < 48; i++) {
			if (doi == 0 && data[i]/4 == data[i+1]/4) {doi = 1; continue;}
			if ((doi)%2 == 1) {
				if (data[i]/4 == (data[i+1]/4-1)) {
					doi++;
				} else if (data[i]/4 != data[i+1]/4) {
					if (doi > ca_doi) ca_doi = doi;
					doi = 0;
				}
			} else {
				if (data[i]/4 == data[i+1]/4) {
					doi++;
				} else {
					if (doi > ca_doi) ca_doi = doi;
					doi=0;
				}
			}
		}
		if (doi > ca_doi) ca_doi = doi;
		// The doi counter advances once for a pair and once for each link to the next rank. So k
		// consecutive pairs leave 2k-1, and (2k-1+1)/2 gives k.
		ca_doi = (ca_doi+1)/2;
		if (ca_doi >= 5) return true;
		
		return false;
	}
	
	/**
	 * Sort card codes in ascending order.
	 * @param data card codes
	 */
	public static void sortCards(byte[] data) {
		// This is a simple O(n²) exchange sort done in place. Ascending code means ascending rank,
		// then ascending suit within a rank.
		for (int i=0; i < data.length-1; i++) {
			for (int j=i+1; j < data.length; j++ ) {
				if (data[i] > data[j]) {
					byte tmp = data[i];
					data[i] = data[j];
					data[j] = tmp;
				}
			}
		}
	}
	
	/**
	 * Find the type of the hand.
	 * @param data card codes 
	 * @return the type code: 0 single, 1 straight, 2 double, 3 triple, 4 3 doubles, 5 4 doubles, 6 four of a kind (bomb), -1 invalid
	 */
	public static byte getHandType(byte[] data) {
		// The input must already be sorted, because every check compares neighbours.
		if (data.length == 1) return 0; // coc
		else if (data.length == 2 && data[0]/4 == data[1]/4) return 2; // doi
		else if (isTriple(data)) return 3; // ba la
		else if (isThreePairs(data)) return 4; // ba doi thong
		else if (isFourPairs(data)) return 5; // bon doi thong
		else if (isFourOfKind(data)) return 6; // tu qui
		else {
			boolean isStraight = false;
			if (data.length >= 3) {
				isStraight = true;
				for(int i = 1; i < data.length; i++) {
					if(data[i-1]/4 != data[i]/4 - 1) {
						isStraight = false;
						break;
					}
				}
				// A run that ends on rank 12 is never a straight.
				if (data[data.length-1]/4 == 12) isStraight = false;
			}
			if(isStraight) return 1; // sanh
			else return -1; // khong hop le
		}
	}
	
	// type 3 ba la
	private static boolean isTriple(byte[] data) {
		if(data.length != 3) return false;
		if(data[0]/4 != data[1]/4 || data[1]/4 != data[2]/4) return false;
		return true;
	}
	
	//type 6 tu qui
	private static boolean isFourOfKind(byte[] data) {
		if(data.length != 4) return false;
		if(data[0]/4 != data[1]/4 || data[1]/4 != data[2]/4 || data[2]/4 != data[3]/4) return false;
		return true;
	}
	
	// type 4 ba doi thong
	private static boolean isThreePairs(byte[] data) {
		if(data.length != 6) return false;
		for(int i=1; i < data.length; i++)
		{
			// Odd positions must complete a pair, and even positions must step up one rank from
			// the previous pair.
			if(i%2 == 1)
				if(data[i-1]/4 != data[i]/4) return false;
			if(i%2 == 0)
				if(data[i-1]/4 != data[i]/4 - 1) return false;
			}
		return true;
	}
	
	// type 5 bon doi thong
	private static boolean isFourPairs(byte[] data) {
		if(data.length != 8) return false;
		for(int i=1; i < data.length; i++)
		{
			if(i%2 == 1)
				if(data[i-1]/4 != data[i]/4) return false;
			if(i%2 == 0)
				if(data[i-1]/4 != data[i]/4 - 1) return false;
			}
		return true;
	}
	
	/**
	 * Check if a move (player's) can beat previous move.
	 * @param data player's move
	 * @param playerType type of player's move
	 * @param lastData the move to be beaten
	 * @param lastType its type
	 * @return true if the player's move beats the previous move
	 */
	public static boolean canBeat(byte[] data, byte playerType, byte[] lastData, byte lastType) {
		// Each type compares its highest card, which is the last index, so both arrays must be
		// sorted.
		switch(lastType) {
			case -1: // bat dau 
				// When there is nothing to beat, any valid type wins. An invalid type falls
				// through to the single-card case.
				if (playerType != -1) return true;
				// fall through
			case 0: // co'
				if (playerType == 0 && data[0] > lastData[0]) return true;
				else if(lastData[0]/4 == 12 && (playerType == 4 || playerType == 5 || playerType == 6)) 
					return true;
				break;
			case 2: //doi
				if (playerType == 2 && data[1] > lastData[1]) return true;
				else if(lastData[0]/4 == 12 && (playerType == 6 || playerType == 5)) return true;
				break;
			case 3: //ba la thong (tri)
				if (playerType == 3 && data[2] > lastData[2]) return true;
				break;
			case 4: //ba doi thong
				// Three pairs can always be beaten by four of a kind or by four pairs, whatever
				// their ranks.
				if (playerType == 4 && data[5] > lastData[5])
					return true;
				else if(playerType == 6 || playerType == 5)
					return true;
				break;
			case 5:
				if (playerType == 5 && data[7] > lastData[7])
					return true;
				break;
			case 6: //tu qui
				if (playerType == 6 && data[3] > lastData[3])
					return true;
				else if(playerType == 5)
					return true;
				break;
			case 1: // sảnh
				// A straight only beats a straight of the same length with a higher top card.
				if (playerType == 1 && data.length == lastData.length)
					if(data[data.length - 1] > lastData[lastData.length - 1])
						return true;
				break;
		}
		return false;
	}
	
	/**
	 * Suggest a playable hand.
	 * @param last the hand to be beaten
	 * @param player the player holding the cards
	 * @return the cards that make a suggested playable hand
	 */
	public static byte[] suggestCards(byte[] last, Seat player) {
		byte[] fallback = null;
		int count = player.cards.size();
		// The suggested card must exceed the larger of the last move's top card and the top card of
		// this player's current selection.
		byte key = -1; // la bai de xuat phai lon hon key
		byte[] myLast = player.getSelectedCards();
		
		if(last != null && last.length > 0) key = last[last.length - 1];
		if(myLast != null && myLast.length > 0)
			if(myLast[myLast.length - 1] > key) key = myLast[myLast.length - 1];
		
		byte[] suggest = null;
		// Selections are cleared before the suggested cards are selected.
		player.deselectAll();
		
		// luot moi: danh la dau tien lon hon key
		if(last == null || last.length == 0) {
			if(player.cards.isEmpty()) return null;
			for(int i = 0; i < count; i++) {
				if(((Card)player.cards.elementAt(i)).value > key) {
					((Card)player.cards.elementAt(i)).select();
					suggest = new byte[1];
					suggest[0] = (byte)i;
					return suggest;
				}
			}
			((Card)player.cards.elementAt(0)).select();
			fallback = new byte[1];
			fallback[0] = 0;
			return fallback;
		}
		else if(last.length == 1) {
			// Chat Heo
			if(last[0] == 48 || last[0] == 49 || last[0] == 50 || last[0] == 51) {
				suggest = findConsecutivePairs(-1, player.cards, 3); // tim 3 doi thong
				if(suggest == null) {
					suggest = findFourOfKind(-1, player.cards);
					if(suggest == null) {
						suggest = findConsecutivePairs(-1, player.cards, 4);
					}
				}
			}
			if(suggest == null) {
				for(int i = 0; i < count; i++) {
					if(((Card)player.cards.elementAt(i)).value > key) {
						suggest = new byte[1];
						((Card)player.cards.elementAt(i)).select();
						suggest[0] = (byte)i;
						return suggest;
					}
				}
				// Retry against the last move alone when the player's selected card raised key
				// above it.
				if(key > last[last.length - 1]) {
					key = last[last.length - 1];
					for(int i = 0; i < count; i++) {
						if(((Card)player.cards.elementAt(i)).value > key) {
							((Card)player.cards.elementAt(i)).select();
							suggest = new byte[1];
							suggest[0] = (byte)i;
							return suggest;
						}
					}
				}
			}
		} else if (last.length == 2) {
			Vector cs = player.cards;
			byte cnt = (byte)cs.size();
			suggest = null;
			outer2:
			for (byte i = 0; i < cnt; i++) {
				if (((Card)cs.elementAt(i)).value > key) {
					for (byte j = 0; j < cnt; j++) {
						// A pair is built from any card above key plus another card of the same
						// rank. The partner may itself be lower than key.
						if (i != j && ((Card)cs.elementAt(i)).rank == ((Card)cs.elementAt(j)).rank) {
							suggest = new byte[] {
								i, j
							};
							break outer2;
						}
					}
				}
			}
			// A pair of top-rank cards lets four of a kind or four pairs be tried at any rank.
			if(suggest == null && last[0] >= 48) {
				suggest = findFourOfKind(-1, player.cards);
				if(suggest == null) {
					suggest = findConsecutivePairs(-1, player.cards, 4);
				}
			}
		} else if(last.length == 3) {
			if(isTriple(last)) {
				suggest = findTriple(key, player.cards);
				if(suggest == null) {
					if(key > last[last.length - 1]) {
						key = last[last.length - 1];
						suggest = findTriple(key, player.cards);
					}
				}
			} else { // la (sanh)
				suggest = findStraight(key, player.cards, (byte)last.length);
			}
		} else if (last.length == 4) {
			if(isFourOfKind(last)) {
				suggest = findFourOfKind(key, player.cards);
				if(suggest == null) {
					suggest = findConsecutivePairs(-1, player.cards, 4);
					if(suggest == null && key > last[last.length - 1]) {
						key = last[last.length - 1];
						suggest = findFourOfKind(key, player.cards);
					}
				}
			} else
				suggest = findStraight(key, player.cards, (byte)last.length);
		} else if(last.length == 5 || last.length == 7 || last.length == 9 || last.length == 11) {
			suggest = findStraight(key, player.cards, (byte)last.length);
		} else if(last.length == 6) {
			if(isThreePairs(last)) {
				suggest = findConsecutivePairs(key, player.cards, 3);
				if (suggest == null)
				suggest = findFourOfKind(-1, player.cards);
				if (suggest == null) {
					suggest = findConsecutivePairs(-1, player.cards, 4);
				}
			} else
				suggest = findStraight(key, player.cards, (byte)last.length);
		} else if (last.length == 8) {
			if(isFourPairs(last)) {
				// Here the key is the last move's top card, not the combined key.
				suggest = findConsecutivePairs(last[last.length-1], player.cards, 4);
			} else
				suggest = findStraight(key, player.cards, (byte)last.length);
		} else if(last.length == 10) {
			suggest = findStraight(key, player.cards, (byte)last.length);
		}
		
		if(suggest != null) {
			for(int i = 0; i < suggest.length; i++) {
				((Card)player.cards.elementAt(suggest[i])).select();
			}
		}
		return suggest;
	}
	
	// tim doi thong
	private static byte[] findConsecutivePairs(int key, Vector hand, int count) {
		// Indices are returned highest rank first, two per rank, walking down count ranks from the
		// starting card.
		byte[] ret = new byte[count<<1];
		byte c = 0, n = (byte)hand.size();
		for (byte i = n; --i >= 0;) {
			// Top-rank cards (codes 48 and above) never start a pair run or a four of a kind.
			if (((Card)hand.elementAt(i)).value > key && ((Card)hand.elementAt(i)).value < 48) {
				// c is reset for each starting card, so a partial run from an earlier start is
				// overwritten.
				c = 0;
		 		for (int j = 0; j < count; j++) {
					byte cc = 0;
					for (byte k = n; --k >= 0;) {
						if (((Card)hand.elementAt(k)).rank == ((Card)hand.elementAt(i)).rank - j) {
							cc++;
							ret[c++] = k;
							if (cc == 2) break;
						}
					}
					if (cc != 2) break;
				}
				if (c == (count<<1)) return ret;
			}
		}
		return null;
	}
	
	// tim tu' quy
	private static byte[] findFourOfKind(int key, Vector hand) {
		// Indices are held in bytes, so hands are assumed to be under 128 cards.
		byte n = (byte)hand.size(), c = 4;
		if(n < c) return null;
		for (byte i = n; --i >= 0;) {
			if (((Card)hand.elementAt(i)).value > key && ((Card)hand.elementAt(i)).value < 48) {
				byte cc = 1;
				byte[] ret = new byte[4];
				ret[0] = i;
				for (byte j = n; --j >= 0;) {
					if (i != j && ((Card)hand.elementAt(i)).rank == ((Card)hand.elementAt(j)).rank) {
						ret[cc++] = j;
						if (cc == 4 ) return ret;
					}
				}
			}
		}
		return null;
	}
	// tim trips
	private static byte[] findTriple(byte key, Vector hand) {
		byte n = (byte)hand.size();
		for (byte i = 0; i < n; i++) {
			if (((Card)hand.elementAt(i)).value > key) {
				byte cc = 0;
				byte[] ret = {0, 0};
				for (byte j = 0; j < n; j++) {
					if (j == i) continue;
					if (((Card)hand.elementAt(i)).rank == ((Card)hand.elementAt(j)).rank) {
						ret[cc++] = j;
						// The two matching partners come first, and the card above key comes last.
						if (cc == 2) return new byte[] {
							ret[0], ret[1], i
						};
					}
				}
			}
		}
		return null;
	}
	// tim sanh
	private static byte[] findStraight(byte key, Vector hand, byte count) {
		byte n = (byte)hand.size();
		if(n < count) return null;
		for (byte i = 0; i < n; i++) {
			// The starting card is the straight's top card, and the other cards are found by
			// descending rank. Top-rank cards are excluded.
			if (((Card)hand.elementAt(i)).value > key && ((Card)hand.elementAt(i)).rank != 12) {
				byte[] ret = new byte[count];
				ret[0] = i;
				boolean flag = false;
				for (int j = 1; j < count; j++) {
					flag = false;
					for (byte k = 0; k < n; k++) {
						if (((Card)hand.elementAt(k)).rank + j == ((Card)hand.elementAt(i)).rank) {
							flag = true;
							ret[j] = k;
							if (j == count - 1) return ret;
							break;
						}
					}
					if (!flag) break;
				}
			}
		}
		return null;
	}
}
