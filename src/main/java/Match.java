/*
 * Runs the client side of one card table: it holds the seats, the local hand and the cards on the
 * table, turns key and touch input into card selection and reordering, and paints the table from
 * the local player's point of view. Server events arrive through enterTable, startRound,
 * applyPlay, passTurn, setExtraCards and similar methods, which update the shared fields
 * currentPlayer, handBytes, seatOrder and deadline. update runs each frame: it eases the table
 * hand into place, sends a pass when the local turn times out, and picks the soft-key commands.
 * paintContent draws from the same fields. enterTable must run before anything that reads seats or
 * seatOrder.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Match extends BaseScreen implements MessageListener {
	/**
	 * Room and table ids sent with every request this screen makes, such as leave, chat, ready and
	 * pass.
	 */
	public byte roomId, tableId;
	/**
	 * currentPlayer is the id of the player whose turn it is. It is -1 when no turn is pending,
	 * for example after the local timeout pass.
	 */
	int bet, currentPlayer;
	/**
	 * Hand type of the cards last played on the table, as computed by CardHandRules.getHandType.
	 * It is -1 when the table is empty.
	 */
	public byte tableHandType;
	/**
	 * Index into the local seat's cards of the card under the cursor. reset sets it to -1, and
	 * startRound and applyPlay set it back to 0.
	 */
	private int selectedIndex = 0;
	public boolean gameRunning;
	public Vector seats, handCards;
	/**
	 * handBytes holds the raw values of the cards on the table, and handCards holds the Card
	 * objects painted by paintHand.
	 */
	public byte[] handBytes;
	/**
	 * Values of the local cards currently raised, and the hand type they form. selectedType is -1
	 * when they form no recognised hand.
	 */
	byte[] selectedBytes;
	byte selectedType;

	// seatOrder[0] is the local player's seat, the others follow in table order
	public int[] seatOrder = new int[4];

	/**
	 * Current screen position of the table hand. update moves it halfway toward targetX/targetY on
	 * each call.
	 */
	private int panelX, panelY;
	/**
	 * deadline is the wall-clock time in milliseconds when the current turn ends, with 0 meaning
	 * no timer. now is refreshed by update and used by paintSeat for the countdown.
	 */
	private long deadline, now;
	/**
	 * Turn length in seconds, taken from startRound. applyPlay replaces 0 with 30 so the deadline
	 * is never set in the past.
	 */
	private int turnTime;
	/**
	 * localSeatIndex is set by enterTable. It stays -1 if the local user was not found in seats,
	 * and readyUp needs a real index.
	 */
	private int dealerId, localSeatIndex = -1;
	/**
	 * Frames left before the unready command is shown again. readyUp sets it to 100 and update
	 * counts it down to 0.
	 */
	private int cooldown;
	private int targetX, targetY;
	/**
	 * inGame switches input, commands and painting between the round view and the lobby view.
	 * waiting is set by markWaiting and shows only the continue command.
	 */
	private boolean inGame, animating = false, waiting;
	/**
	 * Set by startRound only on the first game, when the local player moves first and holds a card
	 * of value 0. Any applyPlay clears it.
	 */
	boolean mustPlayThreeSpades = false;
	public boolean firstGame = true;
	/**
	 * Cards shown face up in the table centre by paintExtraCards. setExtraCards fills it, and
	 * startRound and enterTable drop it.
	 */
	private Vector extraCards;

	private MenuCommand infoItem, quickItem, skipItem, menuItem, startItem, readyItem;
	private MenuCommand playItem = new PlayCardCommand(this, "Đánh");
	private MenuCommand continueItem = new ClearTableCommand(this, "Tiếp tục");
	private MenuCommand tableMenuItem = new MatchTableMenuCommand(this, "Menu");
	private MenuCommand doneItem = new FinishArrangeCommand(this, "Sắp bài xong");

	/**
	 * Returns the screen to an empty, not-in-game state. It dereferences seats, so enterTable must
	 * have run first. The local seat's cards become null, which paintSeat and pointerPressed both
	 * tolerate.
	 */
	public final void reset() {
		this.handCards = new Vector();
		this.tableHandType = -1;
		this.handBytes = new byte[0];
		this.selectedIndex = -1;
		this.selectedBytes = new byte[0];
		this.selectedType = -1;
		this.currentPlayer = -1;
		this.extraCards = new Vector();
		this.inGame = false;
		this.waiting = false;
		((Seat) this.seats.elementAt(seatOrder[0])).cards = null;
		Screen.effects.removeAllElements();
	}

	/**
	 * Replaces the seat at that index, then rebuilds seatOrder because the count of occupied seats
	 * may have changed the layout.
	 */
	public final void setSeat(int seat, Seat player) {
		this.seats.setElementAt(player, seat);
		this.updateSeatOrder();
	}

	/**
	 * Toggles the card under selectedIndex, then re-reads the whole selection so selectedType
	 * always matches what is currently raised. A popup appears only when the selection forms a
	 * recognised hand (type other than -1).
	 */
	private void toggleSelected() {
		// Reads the card through seatOrder[0], so selectedIndex must be a valid index into the
		// local hand or elementAt throws.
		Vector cards = ((Seat) this.seats.elementAt(this.seatOrder[0])).cards;
		Card card = (Card) cards.elementAt(this.selectedIndex);
		card.toggle();
		// Rebuilding from the seat instead of tracking deltas keeps selectedBytes correct when
		// several cards are toggled in any order.
		this.selectedBytes = ((Seat) this.seats.elementAt(this.seatOrder[0])).getSelectedCards();
		this.selectedType = CardHandRules.getHandType(this.selectedBytes);
		if (this.selectedType != -1) {
			MessageBubble popup;
			(popup = new MessageBubble()).setText(CardHandRules.typeNames[this.selectedType]);
			popup.setPlacement(15, 4);
		}

	}

	/**
	 * Sets up the slide-in of a newly played hand. The target is the table centre with up to 10
	 * pixels of random offset on each axis, moved 20 pixels lower on screens narrower than 150.
	 * index is a screen position 0 to 3. Any other value, such as 4 when the player was not found,
	 * matches no case and the slide starts from the previous panel position.
	 */
	private void loadHand(byte[] cards, int index) {
		this.targetX = Screen.centerX + MathUtil.nextRandom(10);
		this.targetY = Screen.centerY - 20 + MathUtil.nextRandom(10);
		if (Screen.screenWidth < 150) {
			this.targetY += 20;
		}

		// the played cards slide in from the side of the player who played them
		switch (index) {
			case 0 :
				this.panelX = Screen.centerX;
				this.panelY = Screen.screenHeight - 20;
				break;
			case 1 :
				this.panelX = Screen.screenWidth + 10;
				this.panelY = Screen.centerY - 20;
				break;
			case 2 :
				this.panelX = Screen.centerX;
				this.panelY = -27;
				break;
			case 3 :
				this.panelX = -10;
				this.panelY = Screen.centerY - 20;
		}

		// update eases panelX/Y toward the target while animating is true.
		this.animating = true;
		// A new Vector replaces the old one instead of being cleared, so anything still holding
		// the previous hand keeps its cards.
		this.handCards = new Vector();
		this.handBytes = cards;

		for (int i = 0; i < cards.length; ++i) {
			this.handCards.addElement(new Card(cards[i]));
		}

		// tableHandType holds the hand type of the cards on the table.
		this.tableHandType = CardHandRules.getHandType(this.handBytes);
	}

	/**
	 * Index of the card lifted for reordering in the local hand, or -1 when no card is lifted.
	 * While it is set, left and right keys swap cards instead of moving the cursor.
	 */
	int movingIndex = -1;

	/**
	 * Soft-key captions get a shorter form on narrow screens. The skip label is shortened below
	 * 240 pixels wide and the quick-pick label below 176.
	 */
	public Match() {
		this.menuItem = new MatchGameMenuCommand(this, "Menu");
		this.skipItem = new RemoveTurnCommand(this, Screen.screenWidth >= 240 ? "Bỏ lượt" : "Bỏ");
		this.infoItem = new MatchPlayerListCommand(this, "Thông tin");
		this.readyItem = new ReadyUpAction(this, "Sẵn sàng");
		this.startItem = new MatchStartCommand(this, "Bắt đầu");
		this.leftCommand = this.menuItem;
		this.quickItem = new QuickPickCommand(this, Screen.screenWidth >= 176 ? "Chọn nhanh" : "Nhanh");
	}

	/**
	 * Clears local state before sending the leave request, then asks for the room's table list so
	 * the next screen has data to show.
	 */
	protected final void leaveTable() {
		this.reset();
		MainController.showOkMessage("Đang rời bàn...");
		RequestSender.getInstance().sendLeaveTable(this.roomId, this.tableId);
		RequestSender.getInstance().requestTableList(this.roomId);
	}

	/**
	 * Keys are ignored while the chat input is shown, so typing does not move the cursor. Each
	 * handled key calls Screen.resetKeys so it acts once per press.
	 */
	public final void processKeys() {
		if (this.inGame) {
			if (Screen.keyPressedState[6] && !MainController.isChatInputShown()) {
				Vector cards = ((Seat) this.seats.elementAt(this.seatOrder[0])).cards;
				if (this.movingIndex == -1) {
					// Plain cursor movement wraps around. With 5 cards, moving right from index 4
					// goes to 0, and moving left from 0 goes to 4.
					++this.selectedIndex;
					if (this.selectedIndex >= cards.size()) {
						this.selectedIndex = 0;
					}
				} else if (this.movingIndex < cards.size() - 1) {
					Card next = (Card) cards.elementAt(this.movingIndex + 1);
					Card current = (Card) cards.elementAt(this.movingIndex);
					cards.setElementAt(cards.elementAt(this.movingIndex), this.movingIndex + 1);
					cards.setElementAt(next, this.movingIndex);
					this.selectedIndex = ++this.movingIndex;
					next.x -= Seat.cardSpacing;
					current.x += Seat.cardSpacing;
				}

				Screen.resetKeys();
			} else if (Screen.keyPressedState[4] && !MainController.isChatInputShown()) {
				Vector cards = ((Seat) this.seats.elementAt(this.seatOrder[0])).cards;
				if (this.movingIndex == -1) {
					--this.selectedIndex;
					if (this.selectedIndex < 0) {
						this.selectedIndex = cards.size() - 1;
					}
				} else if (this.movingIndex > 0) {
					Card previous = (Card) cards.elementAt(this.movingIndex - 1);
					Card current = (Card) cards.elementAt(this.movingIndex);
					cards.setElementAt(cards.elementAt(this.movingIndex), this.movingIndex - 1);
					cards.setElementAt(previous, this.movingIndex);
					this.selectedIndex = --this.movingIndex;
					previous.x += Seat.cardSpacing;
					current.x -= Seat.cardSpacing;
				}

				Screen.resetKeys();
			}

			// Key 2 drops a lifted card back to cardY, ending the move, and returns. Otherwise it
			// toggles the selected card.
			if (Screen.keyPressedState[2]) {
				Screen.resetKeys();
				if (this.movingIndex != -1) {
					Card card = (Card) ((Seat) this.seats.elementAt(this.seatOrder[0])).cards.elementAt(this.selectedIndex);
					this.movingIndex = -1;
					card.y = Seat.cardY;
					return;
				}

				this.toggleSelected();
			}

			// Key 8 on a raised card lowers it through toggleSelected. On a card that is not
			// raised it lifts the card 10 pixels and starts reorder mode; key 2 ends that mode.
			if (Screen.keyPressedState[8]) {
				Screen.resetKeys();
				Vector cards = ((Seat) this.seats.elementAt(this.seatOrder[0])).cards;
				Card card;
				if ((card = (Card) cards.elementAt(this.selectedIndex)).selected) {
					this.toggleSelected();
					return;
				}

				// lift the card and start moving it within the hand
				this.movingIndex = this.selectedIndex;
				card.y = Seat.cardY + 10;
			}
		}

		// The base class still sees the keys, including any that were not reset above.
		super.processKeys();
	}

	public final void update() {
		super.update();
		// cooldown counts frames, so readyUp's value of 100 hides the unready command for 100
		// update calls.
		if (this.cooldown > 0) {
			--this.cooldown;
		}

		// Halving the remaining gap gives an ease-out. From 100 toward 140 the panel moves to 120,
		// 130, 135 and so on. Because of the shift, a positive gap of 1 stays at 1, while a gap of
		// -1 still closes.
		if (this.panelX != this.targetX) {
			this.panelX += this.targetX - this.panelX >> 1;
		}

		if (this.panelY != this.targetY) {
			this.panelY += this.targetY - this.panelY >> 1;
		}

		// In the 100-to-140 example, the gap is 5 after the third step, so animating turns off
		// then. paintContent then copies the panel position into the target, which stops further
		// easing.
		if (MathUtil.abs(this.targetX - this.panelX) < 10 && MathUtil.abs(this.targetY - this.panelY) < 10) {
			this.animating = false;
		}

		if (this.deadline != 0L) {
			this.now = System.currentTimeMillis();
			// Only the local player's client sends the pass on timeout. Setting currentPlayer to
			// -1 stops it from sending again before the server names the next player. The deadline
			// is cleared for every player.
			if (this.now > this.deadline) {
				if (this.currentPlayer == MainController.user.id) {
					TienLenSender.getInstance().sendPass(this.roomId, this.tableId);
					this.currentPlayer = -1;
				}

				this.deadline = 0L;
			}
		}

		// Command choice in a round, checked in order: reordering offers only the done command;
		// waiting offers only continue; another player's turn offers quick pick. On the local turn
		// the right key plays when the raised cards form a hand type, and skips otherwise.
		if (this.inGame) {
			if (this.movingIndex != -1) {
				this.leftCommand = null;
				this.middleCommand = null;
				this.rightCommand = this.doneItem;
				return;
			}

			this.leftCommand = this.menuItem;
			if (this.waiting) {
				this.leftCommand = null;
				this.rightCommand = this.continueItem;
				this.middleCommand = null;
				return;
			}

			if (this.currentPlayer != MainController.user.id) {
				this.middleCommand = this.quickItem;
				this.rightCommand = null;
				return;
			}

			this.middleCommand = this.quickItem;
			if (((Seat) this.seats.elementAt(this.seatOrder[0])).getSelectedCards().length > 0) {
				if (this.selectedType != -1) {
					this.rightCommand = this.playItem;
					return;
				}

				this.rightCommand = this.skipItem;
				return;
			}

			this.rightCommand = this.skipItem;
			return;
		}

		// In the lobby the dealer gets the start command. Any empty seat, or any other player not
		// ready, counts as not all ready.
		this.leftCommand = this.tableMenuItem;
		if (this.dealerId == MainController.user.id) {
			this.rightCommand = this.startItem;
			this.startItem.caption = "Bắt đầu";
			boolean allReady = true;

			for (int i = 0; i < this.seats.size(); ++i) {
				Seat player;
				if ((player = (Seat) this.seats.elementAt(i)).id == -1) {
					allReady = false;
				} else if (player.id != MainController.user.id && !player.ready) {
					allReady = false;
				}
			}

			// blink the start label once everyone is ready
			if (allReady && Screen.frameCount % 10 > 7) {
				this.startItem.caption = "";
			}
		} else {
			this.rightCommand = this.readyItem;
			this.readyItem.caption = "Sẵn sàng";

			// A non-dealer who is not ready sees the ready caption blink. Once ready, the caption
			// switches to the unready text, and the command is hidden until cooldown reaches 0.
			for (int i = 0; i < this.seats.size(); ++i) {
				Seat player;
				if ((player = (Seat) this.seats.elementAt(i)).id == MainController.user.id) {
					if (!player.ready) {
						if (Screen.frameCount % 10 > 7) {
							this.readyItem.caption = "";
						}
					} else {
						this.readyItem.caption = "Không s.sàng";
						if (this.cooldown == 0) {
							this.rightCommand = this.readyItem;
						} else {
							this.rightCommand = null;
						}
					}
				}
			}
		}

		this.middleCommand = null;
	}

	protected final void paintContent(Graphics g) {
		// Clears any translation and clip left by the base class, so every coordinate below is
		// absolute screen space.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
		if (!this.inGame) {
			if (Screen.screenWidth >= 240) {
				Fonts.font.drawString(g, "Cược: " + MathUtil.formatMoney((long) this.bet) + " win", Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
			} else {
				Fonts.smallFont.drawString(g, MathUtil.formatMoney((long) this.bet) + "$", Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
			}
		} else {
			if (Screen.screenWidth >= 240) {
				Fonts.font.drawString(g, "Cược: " + MathUtil.formatMoney((long) this.bet) + " win", Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
			} else {
				Fonts.smallFont.drawString(g, MathUtil.formatMoney((long) this.bet) + "$", Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
			}
		}

		// Once the slide has finished, pinning the target to the panel keeps update from moving
		// the cards any further.
		if (this.handCards != null && !this.handCards.isEmpty()) {
			this.paintHand(g);
			if (!this.animating) {
				this.targetX = this.panelX;
				this.targetY = this.panelY;
			}
		}

		this.paintExtraCards(g);
		// Seats are clipped above the bottom bar, while the bet, table hand and extra cards before
		// this line can use the full screen.
		g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight - bottomBarImage.getHeight());

		// Positions are painted from 3 down to 0, so the local hand at position 0 is drawn last
		// and overlaps the others.
		for (int i = this.seatOrder.length - 1; i >= 0; --i) {
			Seat player;
			this.paintSeat((player = (Seat) this.seats.elementAt(this.seatOrder[i])).cards, i, g, player);
		}

	}

	/**
	 * Lays the extra cards out centred on the screen. The step is (width − 60) / count + 1, capped
	 * at 12. At width 240 with 13 cards that is 180 / 13 + 1 = 14, capped to 12, so the first card
	 * sits at centerX − 78 + 6.
	 */
	private void paintExtraCards(Graphics g) {
		if (this.extraCards != null && !this.extraCards.isEmpty()) {
			int spacing;
			if ((spacing = (Screen.screenWidth - 60) / this.extraCards.size() + 1) > 12) {
				spacing = 12;
			}

			int x = Screen.centerX - (this.extraCards.size() * spacing >> 1) + 6;
			int y = Screen.centerY;

			for (int i = 0; i < this.extraCards.size(); ++i) {
				Card card;
				(card = (Card) this.extraCards.elementAt(i)).x = x;
				card.y = y;
				x += spacing;
				// On wide screens only the last card is drawn whole, and the earlier ones are
				// drawn cut to the spacing so they overlap.
				if (Screen.screenWidth < 150) {
					card.paintSmall(g, false);
				} else if (i == this.extraCards.size() - 1) {
					card.paintBig(g, false);
				} else {
					card.paintBig(g, spacing, false);
				}
			}

		}
	}

	/**
	 * Centres the table hand on panelX with a fixed 12-pixel step. With 5 cards the first is at
	 * panelX − 30 + 6. Each card's position is written before painting, so the layout follows the
	 * easing in update.
	 */
	private void paintHand(Graphics g) {
		int size = this.handCards.size();
		int x = this.panelX - (size * 12 >> 1) + 6;
		int y = this.panelY;

		for (int i = 0; i < size; ++i) {
			Card card;
			(card = (Card) this.handCards.elementAt(i)).x = x;
			card.y = y;
			x += 12;
			if (Screen.screenWidth < 150) {
				card.paintSmall(g, false);
			} else if (i == this.handCards.size() - 1) {
				card.paintBig(g, false);
			} else {
				card.paintBig(g, 12, false);
			}
		}

	}

	/**
	 * position is the screen position: 0 bottom (local), 1 right, 2 top, 3 left. Seats with id −1 are
	 * empty and are skipped, except position 0.
	 */
	private void paintSeat(Vector cards, int position, Graphics g, Seat p) {
		// The countdown is whole seconds left, from the deadline and the now value set in update.
		// For a deadline 12,500 ms ahead it shows "12". When there is no timer it is empty.
		String timeLeft = "";
		if (this.deadline != 0L) {
			long seconds = (this.deadline - this.now) / 1000L;
			timeLeft = timeLeft + seconds;
		}

		if (position == 0) {
			if (cards != null && !cards.isEmpty()) {
				for (int i = 0; i < cards.size(); ++i) {
					Card card = (Card) cards.elementAt(i);
					if (Screen.screenWidth < 150) {
						card.paintSmall(g, i == this.selectedIndex);
					} else if (Seat.cardSpacing <= Seat.cardBlockWidth >> 1 && i != cards.size() - 1 && !card.selected
							&& i != this.movingIndex - 1 && i != this.selectedIndex) {
						card.paintBig(g, Seat.cardSpacing, i == this.selectedIndex);
					} else {
						card.paintBig(g, i == this.selectedIndex);
					}
				}

				// The arrows around the lifted card show on frames where frameCount % 10 is above
				// 6, which is 3 of every 10.
				if (this.movingIndex != -1 && Screen.frameCount % 10 > 6) {
					Card moving = (Card) cards.elementAt(this.movingIndex);
					Fonts.font.drawString(g, "<", moving.x - 40, moving.y - 30, Graphics.TOP | Graphics.LEFT);
					Fonts.font.drawString(g, ">", moving.x - 10, moving.y - 30, Graphics.TOP | Graphics.LEFT);
				}

				// The timer box is hidden while the continue command is shown, which happens only
				// while waiting.
				if (p != null && p.id == this.currentPlayer && this.rightCommand != this.continueItem) {
					int boxY = Screen.screenHeight - GameColors.barHeight - 17;
					g.setColor(16776365);
					g.fillRect(Screen.centerX - 10, boxY, 20, 15);
					g.setColor(332544);
					g.drawRect(Screen.centerX - 10, boxY, 20, 15);
					Fonts.boldFont.drawString(g, timeLeft, Screen.centerX, boxY + 1, Graphics.TOP | Graphics.HCENTER);
				}
			}

			Image avatar;
			// p is read here without a null check, so seatOrder[0] must name an existing seat.
			if (this.inGame) {
				if (p.status != -1) {
					g.drawRegion(Icons.emotions, 0, p.status * 18, 18, 18, 0, Screen.centerX,
							Seat.cardY - 10, Graphics.TOP | Graphics.HCENTER);
				}
			} else {
				if ((avatar = Icons.getAvatar(p.avatarId).image) != null) {
					g.drawImage(avatar, Screen.centerX, Screen.screenHeight - GameColors.barHeight,
							Graphics.BOTTOM | Graphics.HCENTER);
				}

				if (Screen.screenWidth >= 240) {
					Fonts.boldFont.drawString(g, p.moneyText, Screen.centerX + 20, Screen.screenHeight - GameColors.barHeight
							- Fonts.font.getHeight() - 12, Graphics.TOP | Graphics.LEFT);
				} else {
					Fonts.smallFont.drawString(g, p.moneyText, Screen.centerX + 20, Screen.screenHeight
							- GameColors.barHeight
							- Fonts.font.getHeight() - 1, Graphics.TOP | Graphics.LEFT);
				}

				Fonts.font.drawString(g, p.truncatedName, Screen.centerX + 20,
						Screen.screenHeight - GameColors.barHeight - 40, Graphics.TOP | Graphics.LEFT);
				if (p.id == this.dealerId) {
					g.drawImage(Icons.owner, Screen.centerX, Screen.screenHeight - GameColors.barHeight - 40, Graphics.BOTTOM | Graphics.HCENTER);
				} else if (p.ready) {
					g.drawImage(Icons.ok, Screen.centerX, Screen.screenHeight - GameColors.barHeight - 40, Graphics.BOTTOM | Graphics.HCENTER);
				}
			}
		}

		// Positions 1, 2 and 3 draw the same pieces (avatar, name, money, dealer or ready icon,
		// emotion and timer), placed along the left, top and right edges.
		if (position == 3 && p != null && p.id != -1) {
			Image leftAvatar;
			if ((leftAvatar = Icons.getAvatar(p.avatarId).image) != null) {
				g.drawImage(leftAvatar, 0, Screen.sideY, Graphics.TOP | Graphics.LEFT);
			}

			Fonts.font.drawString(g, p.truncatedName, 0, Screen.sideY + 40, Graphics.TOP | Graphics.LEFT);
			if (this.inGame) {
				if (p.id == this.currentPlayer && this.rightCommand != this.continueItem) {
					g.setColor(16776365);
					g.fillRect(1, Screen.sideY - 16, 20, 15);
					g.setColor(332544);
					Fonts.boldFont.drawString(g, timeLeft, GameColors.margin, Screen.sideY - 15, Graphics.TOP | Graphics.LEFT);
				}

				if (p.status != -1) {
					g.drawRegion(Icons.emotions, 0, p.status * 18, 18,
							18, 0, 20, Screen.sideY + 20, Graphics.TOP | Graphics.LEFT);
				}
			} else {
				if (p.id == this.dealerId) {
					g.drawImage(Icons.owner, 1, Screen.sideY + 40
							+ (Fonts.font.getHeight() << 1), Graphics.TOP | Graphics.LEFT);
				} else if (p.ready) {
					g.drawImage(Icons.ok, 1,
							Screen.sideY + 40 + (Fonts.font.getHeight() << 1), Graphics.TOP | Graphics.LEFT);
				}
			}

			if (Screen.screenWidth >= 240) {
				Fonts.boldFont.drawString(g, p.moneyText, 1, Screen.sideY + 40
						+ Fonts.font.getHeight(), Graphics.TOP | Graphics.LEFT);
			} else {
				Fonts.smallFont.drawString(g, p.moneyText, 1, Screen.sideY + 40
						+ Fonts.font.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}

		if (position == 2 && p != null && p.id != -1) {
			Image topAvatar;
			if ((topAvatar = Icons.getAvatar(p.avatarId).image) != null) {
				g.drawImage(topAvatar, Screen.centerX, 1, Graphics.TOP | Graphics.HCENTER);
			}

			Fonts.font.drawString(g, p.truncatedName, Screen.centerX + 20 + 1, GameColors.margin, Graphics.TOP | Graphics.LEFT);
			if (this.inGame) {
				if (p.status != -1) {
					g.drawRegion(Icons.emotions, 0, p.status * 18, 18, 18, 0,
							Screen.centerX, 20, Graphics.TOP | Graphics.HCENTER);
				}

				if (p.id == this.currentPlayer && this.rightCommand != this.continueItem) {
					g.setColor(16776365);
					g.fillRect(Screen.centerX - 10, 35, 20, 15);
					g.setColor(332544);
					g.drawRect(Screen.centerX - 10, 35, 20, 15);
					Fonts.boldFont.drawString(g, timeLeft, Screen.centerX, 36, Graphics.TOP | Graphics.HCENTER);
				}
			} else {
				if (p.id == this.dealerId) {
					g.drawImage(Icons.owner, Screen.centerX, 40, Graphics.TOP | Graphics.HCENTER);
				} else if (p.ready) {
					g.drawImage(Icons.ok, Screen.centerX, 40, Graphics.TOP | Graphics.HCENTER);
				}
			}

			if (Screen.screenWidth >= 240) {
				Fonts.boldFont.drawString(g, p.moneyText, Screen.centerX + 20, GameColors.margin
						+ Fonts.font.getHeight() + 1, Graphics.TOP | Graphics.LEFT);
			} else {
				Fonts.smallFont.drawString(g, p.moneyText, Screen.centerX + 20, GameColors.margin
						+ Fonts.font.getHeight() + 1, Graphics.TOP | Graphics.LEFT);
			}
		}

		if (position == 1 && p != null && p.id != -1) {
			Image rightAvatar;
			if ((rightAvatar = Icons.getAvatar(p.avatarId).image) != null) {
				g.drawImage(rightAvatar, Screen.screenWidth + 1, Screen.sideY, Graphics.TOP | Graphics.RIGHT);
			}

			Fonts.font.drawString(g, p.truncatedName, Screen.screenWidth - 1, Screen.sideY + 40, Graphics.TOP | Graphics.RIGHT);
			if (this.inGame) {
				if (p.status != -1) {
					g.drawRegion(Icons.emotions, 0, p.status * 18, 18,
							18, 0, Screen.screenWidth - 40, Screen.sideY + 20, Graphics.TOP | Graphics.LEFT);
				}

				if (p.id == this.currentPlayer && this.rightCommand != this.continueItem) {
					g.setColor(16776365);
					g.fillRect(Screen.screenWidth - 25, Screen.sideY - 16, 20, 15);
					g.setColor(332544);
					g.drawRect(Screen.screenWidth - 25, Screen.sideY - 16, 20, 15);
					Fonts.boldFont.drawString(g, timeLeft, Screen.screenWidth - 15,
							Screen.sideY - 15, Graphics.TOP | Graphics.HCENTER);
				}
			} else {
				if (p.id == this.dealerId) {
					g.drawImage(Icons.owner, Screen.screenWidth, Screen.sideY
							+ 40 + (Fonts.font.getHeight() << 1), Graphics.TOP | Graphics.RIGHT);
				} else if (p.ready) {
					g.drawImage(Icons.ok, Screen.screenWidth,
							Screen.sideY + 40 + (Fonts.font.getHeight() << 1), Graphics.TOP | Graphics.RIGHT);
				}
			}

			if (Screen.screenWidth >= 240) {
				Fonts.boldFont.drawString(g, p.moneyText, Screen.screenWidth - 1, Screen.sideY + 40
						+ Fonts.font.getHeight(), Graphics.TOP | Graphics.RIGHT);
			} else {
				Fonts.smallFont.drawString(g, p.moneyText, Screen.screenWidth - 1, Screen.sideY + 40
						+ Fonts.font.getHeight(), Graphics.TOP | Graphics.RIGHT);
			}
		}

	}

	/**
	 * Starts a round. turn is the id of the first player, seconds the turn length.
	 * mustPlayThreeSpades is set only when firstGame is on, the local player moves first, and the
	 * hand holds a card of value 0.
	 */
	public final void startRound(int turn, byte seconds, Vector hand) {
		// Before the round state is rebuilt, the first-game rule is checked against the dealt
		// hand.
		this.inGame = true;
		this.mustPlayThreeSpades = false;
		if (this.firstGame && turn == MainController.user.id) {
			for (int i = 0; i < hand.size(); ++i) {
				Card card;
				if ((card = (Card) hand.elementAt(i)).value == 0) {
					System.out.println("FORCE MOVE 3B");
					this.mustPlayThreeSpades = true;
					break;
				}
			}
		}

		// The table and extra cards are cleared so the new round starts with an empty table and no
		// leftover result cards.
		this.extraCards = null;
		this.handCards = new Vector();
		this.tableHandType = -1;
		this.handBytes = new byte[0];
		this.waiting = false;
		// The local hand is sorted by value before layoutCards positions it.
		sortCards(hand);
		String firstName = "";
		int count = 0;

		for (int i = 0; i < this.seats.size(); ++i) {
			Seat player;
			(player = (Seat) this.seats.elementAt(i)).status = -1;
			if (player.id != -1) {
				++count;
			}

			if (player.id == turn) {
				firstName = player.name;
			}

			if (player.id == MainController.user.id) {
				player.cards = hand;
				this.seatOrder[0] = i;
				player.layoutCards();
			} else {
				// other players get 13 face-down cards
				player.cards = new Vector();

				for (int j = 0; j < 13; ++j) {
					player.cards.addElement(new Card((byte) -1));
				}
			}
		}

		// Builds seatOrder by walking the seats clockwise from the local seat and wrapping at the
		// end. With the local player at seat 2 of 4 the order is [2, 3, 0, 1].
		int seat = this.seatOrder[0] + 1;

		int pos;
		for (pos = 1; pos < this.seatOrder.length; ++pos) {
			if (seat >= this.seats.size()) {
				seat = 0;
			}

			this.seatOrder[pos] = seat++;
		}

		// With exactly two players, the opponent is swapped into position 2, the top of the
		// screen. In the example above, if only seat 3 is occupied, the order becomes [2, 0, 3,
		// 1].
		if (count == 2) {
			if (((Seat) this.seats.elementAt(this.seatOrder[1])).id != -1) {
				pos = this.seatOrder[2];
				this.seatOrder[2] = this.seatOrder[1];
				this.seatOrder[1] = pos;
			} else if (((Seat) this.seats.elementAt(this.seatOrder[3])).id != -1) {
				pos = this.seatOrder[2];
				this.seatOrder[2] = this.seatOrder[3];
				this.seatOrder[3] = pos;
			}
		}

		this.turnTime = seconds;
		// Turn length is in whole seconds, and the deadline is absolute so update can compare it
		// with currentTimeMillis.
		this.deadline = System.currentTimeMillis() + seconds * 1000;
		if (turn == MainController.user.id) {
			this.middleCommand = this.skipItem;
		}

		MessageBubble popup;
		(popup = new MessageBubble()).setText(firstName + " đi trước.");
		popup.setPlacement(20, 4);
		this.tableHandType = -1;
		this.handBytes = new byte[0];
		this.selectedIndex = 0;
		this.currentPlayer = turn;
	}

	/**
	 * seat is the id of the player who played, lastCards the cards played and nextPlayer the id of
	 * the next player. The played cards slide in from that player's screen position.
	 */
	public final void applyPlay(int seat, byte[] lastCards, int nextPlayer) {
		this.mustPlayThreeSpades = false;
		if (seat != MainController.user.id) {
			int i;
			// The loop finds the screen position whose seat has this id. If none matches it ends
			// at 4, and loadHand keeps its previous start point.
			for (i = 0; i < 4
					&& ((Seat) this.seats.elementAt(this.seatOrder[i])).id != seat; ++i) {
			}

			this.loadHand(lastCards, i);
		} else {
			// For the local player the played cards leave the hand, the rest are laid out again,
			// and the cursor goes back to 0 so it stays within the shorter hand.
			this.loadHand(lastCards, 0);
			((Seat) this.seats.elementAt(this.seatOrder[0])).removeCards(lastCards);
			((Seat) this.seats.elementAt(this.seatOrder[0])).layoutCards();
			this.selectedIndex = 0;
		}

		this.currentPlayer = nextPlayer;
		// The local player is alerted with a vibration when the turn passes to them.
		if (this.currentPlayer == MainController.user.id) {
			if (((Seat) this.seats.elementAt(this.seatOrder[0])).getSelectedCards().length == 0) {
				this.middleCommand = this.skipItem;
			} else {
				this.middleCommand = this.playItem;
			}

			MainController.vibrate();
		} else {
			this.middleCommand = null;
		}

		if (this.turnTime == 0) {
			this.turnTime = 30;
		}

		// Each play restarts the turn clock for whoever moves next.
		this.deadline = System.currentTimeMillis() + this.turnTime * 1000;
	}

	/**
	 * Exchange sort in place, ascending by card value. For a 13-card hand this makes at most 78
	 * comparisons. Cards with equal values keep no particular order.
	 */
	private static void sortCards(Vector cards) {
		for (int i = 0; i < cards.size() - 1; ++i) {
			for (int j = i + 1; j < cards.size(); ++j) {
				Card first = (Card) cards.elementAt(i);
				Card second = (Card) cards.elementAt(j);
				if (first.value > second.value) {
					Object tmp = cards.elementAt(j);
					cards.setElementAt(cards.elementAt(i), j);
					cards.setElementAt(tmp, i);
				}
			}
		}

	}

	/**
	 * localSeatIndex stores the local player's seat index. readyUp reads that seat's ready flag
	 * through it.
	 */
	public final void enterTable(byte roomId, byte tableId, int dealerId,
			int bet, Vector seats) {
		// Stores the table's seats Vector itself, so later calls such as clearSeat and setSeat
		// change the same list that paintSeat reads.
		this.roomId = roomId;
		this.tableId = tableId;
		this.bet = bet;
		this.seats = seats;
		this.setDealer(dealerId);

		for (int i = 0; i < seats.size(); ++i) {
			if (((Seat) seats.elementAt(i)).id == MainController.user.id) {
				this.localSeatIndex = i;
				break;
			}
		}

		// Cards left from an earlier table are dropped so they do not show at this one.
		if (this.extraCards != null) {
			this.extraCards = null;
		}

		this.updateSeatOrder();
	}

	/**
	 * Same seat layout as in startRound, but computed from the ids present in seats. If the local
	 * user is absent, seatOrder[0] keeps its old value.
	 */
	private void updateSeatOrder() {
		int count = 0;

		int seat;
		Seat player;
		for (seat = 0; seat < this.seats.size(); ++seat) {
			if ((player = (Seat) this.seats.elementAt(seat)).id != -1) {
				++count;
			}

			if (player.id == MainController.user.id) {
				this.seatOrder[0] = seat;
			}
		}

		seat = this.seatOrder[0] + 1;

		for (int pos = 1; pos < this.seatOrder.length; ++pos) {
			if (seat >= this.seats.size()) {
				seat = 0;
			}

			this.seatOrder[pos] = seat++;
		}

		// with two players, put the opponent across the table
		if (count == 2) {
			if (((Seat) this.seats.elementAt(this.seatOrder[1])).id != -1) {
				seat = this.seatOrder[2];
				this.seatOrder[2] = this.seatOrder[1];
				this.seatOrder[1] = seat;
			} else if (((Seat) this.seats.elementAt(this.seatOrder[3])).id != -1) {
				seat = this.seatOrder[2];
				this.seatOrder[2] = this.seatOrder[3];
				this.seatOrder[3] = seat;
			}
		}

	}

	/**
	 * The dealer is marked ready here, which update's all-ready check relies on. Only the first
	 * seat with that id is changed.
	 */
	public final void setDealer(int dealerId) {
		this.dealerId = dealerId;

		for (int i = 0; i < this.seats.size(); ++i) {
			Player player;
			if ((player = (Player) this.seats.elementAt(i)).id == this.dealerId) {
				player.ready = true;
				break;
			}
		}

	}

	/**
	 * seat is the id of the player who passed. A seat that is no longer in the list gets the same
	 * caption as the leave menu item, and otherwise the same caption as the skip command on wide
	 * screens.
	 */
	public final void passTurn(int seat, int currentPlayer, boolean clearHand) {
		int position = 0;
		if (seat != MainController.user.id) {
			int i;
			for (i = 0; i < 4
					&& ((Seat) this.seats.elementAt(this.seatOrder[i])).id != seat; ++i) {
			}

			position = i;
		}

		String name = "";

		String text;
		int i;
		Seat player;
		for (i = 0; i < this.seats.size(); ++i) {
			if ((player = (Seat) this.seats.elementAt(i)).id == seat) {
				name = player.name;
				break;
			}
		}

		if (name.equals("")) {
			text = "Rời bàn";
		} else {
			text = "Bỏ lượt";
		}

		// The bubble is shown only while this screen is the current one. The turn state below is
		// updated in either case.
		if (Screen.isScreen(this)) {
			MessageBubble popup;
			(popup = new MessageBubble()).setText(text);
			popup.setPlacement(30, position);
		}

		this.currentPlayer = currentPlayer;
		// When clearHand is true the table is emptied, so the next player may lead any hand.
		if (clearHand) {
			this.handCards = new Vector();
			this.tableHandType = -1;
			this.handBytes = new byte[0];
		}

		if (this.currentPlayer == MainController.user.id) {
			if (((Seat) this.seats.elementAt(this.seatOrder[0])).getSelectedCards().length == 0) {
				this.middleCommand = this.skipItem;
			} else {
				this.middleCommand = this.playItem;
			}

			MainController.vibrate();
		} else {
			this.middleCommand = null;
		}

		// The timer restarts with the stored turnTime for the next player.
		this.deadline = System.currentTimeMillis() + this.turnTime * 1000;
	}

	/**
	 * Shows floating text near the sender's screen position. x and y vary with frameCount so that
	 * repeated messages do not stack exactly. At frameCount 7, the local position adds 15 to y and
	 * 10 to x. An unknown sender leaves position at 4 and uses the default near the centre.
	 */
	public final void showMessage(int seat, String msg) {
		int position = 0;
		if (seat != MainController.user.id) {
			for (; position < 4
					&& ((Seat) this.seats.elementAt(this.seatOrder[position])).id != seat; ++position) {
			}
		}

		int y;
		int x;
		int direction;
		switch (position) {
			case 0 :
				y = Screen.screenHeight - 100 + 5 * (Screen.frameCount % 4);
				x = Screen.centerX - 30 + 10 * (Screen.frameCount % 6);
				direction = -1;
				break;
			case 1 :
				direction = -1;
				y = Screen.centerY - 50 + 5 * (Screen.frameCount % 4);
				x = Screen.screenWidth - 30;
				break;
			case 2 :
				direction = 1;
				y = 20 + 5 * (Screen.frameCount % 4);
				x = Screen.centerX;
				break;
			case 3 :
				direction = -1;
				y = Screen.centerY - 50 + 5 * (Screen.frameCount % 4);
				x = 30;
				break;
			default :
				direction = 0;
				y = Screen.centerY - 60;
				x = Screen.centerX;
		}

		Screen.addEffectText(msg, x, y, direction);
	}

	/**
	 * Searches positions 3 down to 0 for the sender's seat. It returns true and shows a bubble at
	 * that position when the sender is seated, and false otherwise.
	 */
	public final boolean receiveMessage(int seat, String from, String message) {
		int position = -1;
		int i = 4;

		while (--i >= 0) {
			if (((Seat) this.seats.elementAt(this.seatOrder[i])).id == seat) {
				position = i;
				break;
			}
		}

		MessageBubble popup = new MessageBubble();
		if (position == -1) {
			if (from != null) {
				String line = from + ":" + message;
			}

			return false;
		} else {
			popup.setText(message);
			popup.setPlacement(60, position);
			return true;
		}
	}

	/**
	 * Sorts the cards in place, shows them in the table centre, and empties that player's hand
	 * Vector. The Vector object is kept, so paintSeat sees an empty hand rather than null.
	 */
	public final void setExtraCards(int seat, byte[] cards) {
		CardHandRules.sortCards(cards);
		this.extraCards = new Vector();

		int i;
		for (i = 0; i < cards.length; ++i) {
			this.extraCards.addElement(new Card(cards[i]));
		}

		for (i = 0; i < this.seats.size(); ++i) {
			Seat player;
			if ((player = (Seat) this.seats.elementAt(i)).id == seat
					&& player.cards != null) {
				player.cards.removeAllElements();
			}

		}

	}

	/**
	 * Clearing the deadline stops both the countdown and the timeout pass, and update then offers
	 * only the continue command.
	 */
	public final void markWaiting() {
		this.waiting = true;
		this.deadline = 0L;
	}

	/**
	 * A seat is freed by setting its id to -1, which every other method treats as empty. Only the
	 * first matching seat is cleared.
	 */
	public final void clearSeat(int seat) {
		for (int i = 0; i < this.seats.size(); ++i) {
			Seat player;
			if ((player = (Seat) this.seats.elementAt(i)).id == seat) {
				player.id = -1;
				player.setName("");
				player.setMoney(0);
				player.ready = false;
				break;
			}
		}

	}

	/**
	 * A new bet clears every ready flag, the dealer's included, so players must confirm again at
	 * the new stake.
	 */
	public final void setBet(int bet) {
		this.bet = bet;

		for (int i = 0; i < this.seats.size(); ++i) {
			((Seat) this.seats.elementAt(i)).ready = false;
		}

	}

	public final void showNotice(String notice) {
		MessageBubble popup;
		(popup = new MessageBubble()).setText(notice);
		popup.setPlacement(50, 0);
		// After a notice the local player is treated as the current player, so update offers the
		// turn commands.
		this.currentPlayer = MainController.user.id;
	}

	public final void setIdle(boolean finished) {
		this.inGame = false;
	}

	/**
	 * Blank or whitespace-only messages are not sent. A sent message is also shown locally through
	 * receiveMessage, so the sender sees their own bubble.
	 */
	public final void sendMessage(String message) {
		if (message.trim().equals("")) {
			return;
		}

		RequestSender.getInstance().sendChat(this.roomId, this.tableId, message);
		this.receiveMessage(MainController.user.id, MainController.user.name, message);
	}

	public final void onTouchDragged(int x, int y) {
	}

	/**
	 * A touch is handled here only when the main menu is hidden and it lands above the bottom bar.
	 * Otherwise it goes to the base class.
	 */
	public final void pointerPressed(int x, int y) {
		if (!Screen.mainMenu.visible
				&& y <= Screen.screenHeight - bottomBarImage.getHeight()) {
			// In the band 80 pixels above the bar, touches go to the chat input while it is shown,
			// and to the local cards otherwise.
			if (y > Screen.screenHeight
					- GameColors.barHeight - 80) {
				if (MainController.isChatInputShown()) {
					if (Widget.contains(MainController.chatInput, x, y)) {
						MainController.chatInput.onPointerPressed(x, y);
					}

					return;
				}

				Vector cards = ((Seat) this.seats.elementAt(this.seatOrder[0])).cards;
				if (cards != null) {
					int count = cards.size();

					// the topmost card is the last one drawn, so search from the end
					while (--count >= 0) {
						Card card = (Card) cards.elementAt(count);
						// The hit box for each card is 55 by 73 pixels, starting 27 left and 36
						// above its x, y. The search stops at the first card hit, so a tap on an
						// overlap picks the later card.
						if (x >= card.x - 27 && x < card.x - 27 + 55
								&& y > card.y - 36
								&& y < card.y - 36 + 73) {
							this.selectedIndex = count;
							this.toggleSelected();
							break;
						}
					}
				}
			} else if (y > Screen.thirdHeight && y < Screen.twoThirdsHeight && x > Screen.thirdWidth
					&& x < Screen.twoThirdsWidth) {
				if (MainController.isChatInputShown()) {
					MainController.hideChatInput();
					return;
				}

				MainController.openChatInput();
			}

		} else {
			super.pointerPressed(x, y);
		}
	}

	/**
	 * Builds the in-game menu. The dealer gets settings, plus kick when someone else is seated.
	 * Player info and emoticons appear only with at least two occupied seats. Chat, invite,
	 * feedback and leave are always listed.
	 */
	static void showMenu(Match screen) {
		MatchInboxCommand chatItem = new MatchInboxCommand(screen, "Tin nhắn");
		BetCountPasswordMenu settingsItem = new BetCountPasswordMenu(screen, "Cài đặt..");
		MatchLeaveCommand leaveItem = new MatchLeaveCommand(screen, "Rời bàn");
		MatchKickListCommand kickItem = new MatchKickListCommand(screen, "Đuổi..");
		Vector items = new Vector();
		int count = 0;

		for (int i = 0; i < screen.seats.size(); ++i) {
			if (((Seat) screen.seats.elementAt(i)).id != -1) {
				++count;
			}
		}

		if (screen.dealerId == MainController.user.id) {
			items.addElement(settingsItem);
			if (count > 1) {
				items.addElement(kickItem);
			}
		}

		if (count > 1) {
			items.addElement(screen.infoItem);
			items.addElement(MainController.emoticonCommand);
		}

		items.addElement(chatItem);
		items.addElement(MainController.inviteFriendCommand);
		items.addElement(MainController.feedbackCommand);
		items.addElement(leaveItem);
		Screen.mainMenu.open(items, 0);
	}

	static MenuCommand getInfoItem(Match screen) {
		return screen.infoItem;
	}

	/**
	 * Toggles the local ready flag through localSeatIndex. Getting ready is refused while a game
	 * is running or when the user's money is below the bet, and it starts the 100-frame cooldown.
	 * The flag is not changed here; only the request is sent.
	 */
	static void readyUp(Match screen) {
		if (screen.gameRunning) {
			MainController.showOkAlert("Bạn không thể sẵn sàng do ván còn đang chơi");
		} else {
			boolean ready;
			if (ready = !((Seat) screen.seats
					.elementAt(screen.localSeatIndex)).ready) {
				if (MainController.user.getMoney() < screen.bet) {
					MainController.showOkAlert("Bạn không đủ tiền cược.");
					return;
				}

				screen.cooldown = 100;
			}

			MainController.showOkMessage("Đang sẵn sàng...");
			RequestSender.getInstance().sendReady(screen.roomId, screen.tableId, ready);
		}
	}

	static void quickPick(Match screen) {
		// The suggestion is based on the cards on the table and the local seat. The raised cards
		// are then read back from the seat, so selectedType reflects whatever is selected after
		// the call.
		byte[] suggested = CardHandRules.suggestCards(screen.handBytes, (Seat) screen.seats
						.elementAt(screen.seatOrder[0]));
		screen.selectedBytes = ((Seat) screen.seats.elementAt(screen.seatOrder[0])).getSelectedCards();

		screen.selectedType = CardHandRules.getHandType(screen.selectedBytes);
		if (screen.selectedType != -1) {
			MessageBubble popup;
			(popup = new MessageBubble()).setText(CardHandRules.typeNames[screen.selectedType]);
			popup.setPlacement(15, 4);
		}

		// The first value of the suggestion becomes the cursor index. A null result leaves the
		// cursor where it was.
		if (suggested != null) {
			screen.selectedIndex = suggested[0];
		}

	}

	static void showPasswordPrompt(Match screen) {
		// Opens an input dialog whose OK action is a SetPasswordAction bound to this screen, with
		// the shared cancel command.
		MainController.showInputDialog("Đặt mật khẩu", new SetPasswordAction(screen, "OK"), MainController.cancelCommand, 3);
	}
}
