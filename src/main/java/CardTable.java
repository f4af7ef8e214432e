/*
 * Runs the client side of a four-seat card table: it keeps the local hand and each seat's played,
 * eaten, laid and end-of-round cards, and draws them every frame around a seat layout rotated so
 * the local user sits at screen position 2. Server answers arrive through public callbacks such as
 * startGame, playCard, applyEat, applyMeld, insertSorted, addToMeld, onDragEnd and setRoundCards,
 * which fill these arrays and pick the soft-key commands. The user's keys and taps move a cursor,
 * raise cards and drag one card through the hand, and the static helpers called by the command
 * objects check a choice before a request goes out. update advances the card animations and the
 * turn timer, and once the limit passes it draws, discards or lays down for the player. Seats are
 * indexes into players, while activeSeat, targetSeat and selectedSeat hold player ids that
 * seatIndexOf converts, and the hand's grouping is rebuilt by calling clearHandMarks and then
 * autoArrange wherever the hand changes shape.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * receiveMessage is the MessageListener callback; it places a chat bubble by the sender's seat,
 * and sendMessage and showMoneyChange reuse it for local echoes and money notices.
 */
public final class CardTable extends BaseScreen implements MessageListener {

    /**
     * Set by startGame, resetForRound and startRound and cleared by closeRound; while false,
     * update only manages the ready or start command and paint draws the lobby view instead of
     * cards.
     */
    private boolean inRound;
    /**
     * Read by index for seats 0 to 3 in paint and seatIndexOf, so it must hold four Player
     * objects; a seat with id -1 is treated as empty.
     */
    public Vector players; // vector of Player
    public byte roomId;
    public byte tableNo;
    /**
     * tryStartGame, toggleReady and setStake require the user's money to be at least five times
     * this amount.
     */
    public int stake;
    private int hostId;
    /**
     * Seat index of the local user in players, found by bindTable; setSeatLayout rotates the
     * screen layout around it.
     */
    private int myIndex;
    /**
     * Recomputed in update as whole seconds since startTime and compared with timeLimit to run the
     * turn timer.
     */
    private int elapsed;
    /**
     * In whole seconds, written by stampTime at each turn change.
     */
    private long startTime;
    private int timeLimit;
    /**
     * Set by resetForRound when the user joins a round already in progress; it blocks hand key
     * handling, the back-key warning and toggleReady.
     */
    private boolean spectating;
    /**
     * Values are screen positions: 0 top, 1 left, 2 bottom, 3 right, matching how avatarPos
     * entries are placed.
     */
    private int[] seatOrder = new int[4]; // Order index for players for drawing purpose.
    /**
     * Used by paint to centre a seat's row of played cards; applyEat resets it from playSlot after
     * a card is eaten.
     */
    private int[] turnCount = new int[4]; // turn count of seat
    /**
     * Row index is the seat index; -1 marks an empty slot, and indexOfEmpty on the local row
     * counts the discards made.
     */
    private int[][] playedCards = new int[4][4]; // each player has a row of 4 card slots used while playing
    /**
     * Left end of the local hand row: hand slot i is drawn at anchor.x + i * 10, plus another 10
     * for slots right of the cursor.
     */
    private Position anchor;
    /**
     * Current position of the discard animation, moved halfway to its target each update.
     */
    private Position playedCardPos;
    private Position[] avatarPos;
    private Position[] nameBoxPos;
    private Position[] moneyPos;
    private Position[] markPos;
    private Position[] actionPos;
    private Position[] resultPos;
    private Position[] cardPos;
    private Position[] meldPos;
    private Position menuAnchor;
    /**
     * Cursor slot in handCards; key, pointer and drag handling all act on the card under it.
     */
    private int selectedIndex;
    /**
     * processKeys and pointerReleased toggle these flags, and playSelected and submitMeld treat
     * each 0 entry as a chosen card.
     */
    private int[] cardSelected = new int[10]; //A value 0 indicates the card should be raised; -1 indicates the card display normally
    private boolean playedCardMoving;
    private Card tmpCard;
    /**
     * resetState fills every slot with a value -1 card, so slots are never null; removeHandCard
     * and insertCard shift cards to keep filled cards packed from slot 0.
     */
    private Card[] handCards = new Card[10]; // player's hand of 10 cards
    private Card[] backupHand = new Card[10];
    /**
     * applyEat fills these in order, so an entry with group 0 ends the list, which isEatenGroup
     * relies on.
     */
    private Card[] eatenCards = new Card[3]; // eaten cards, each one marks the group of its meld
    /**
     * Laid melds are stored back to back with -1 entries between them; applyMeld appends after a
     * gap and addToMeld inserts a card at a meld's end.
     */
    private int[][] meldCards = new int[4][12]; // each player has 12 slots to put melds
    private int[][] sortKeys = new int[4][10];
    /**
     * Values of cards each seat has eaten, drawn beside that seat with a group mark; applyEat
     * appends at the first -1.
     */
    private int[][] eatenValues = new int[4][3];
    /**
     * Number of cards a seat has eaten, used only to centre that seat's eaten cards on screen.
     */
    private int[] eatenCount = new int[4];
    /**
     * Count of non-empty entries in a seat's meldCards row, recounted by applyMeld and used to
     * centre the drawn melds.
     */
    private int[] laidCount = new int[4];
    private int[] extraCount = new int[4];
    /**
     * Cards shown for each seat after the round; setRoundCards replaces the whole array with the
     * server's rows.
     */
    private int[][] bottomCards = new int[4][11];
    private byte[] bottomCount = new byte[4];
    /**
     * Slot in a seat's playedCards row where the next arriving discard is written, as given by
     * playCard and applyEat.
     */
    private byte[] playSlot = new byte[4];
    /**
     * Count of melds the local player has eaten; applyEat also uses it as the group number, so
     * eaten melds take groups 1 to 3 while autoArrange numbers its groups from 4.
     */
    private int eatenMelds;
    /**
     * Holds 3 plus the number of groups autoArrange marked, so lastGroup - 3 is that count.
     */
    private int lastGroup;
    private int lastIndex;
    /**
     * A player id, not a seat index; it is the player whose turn is shown blinking and who may
     * act.
     */
    private int activeSeat;
    /**
     * Player id whose played-card row the moving discard flies to.
     */
    private int targetSeat;
    /**
     * Value of the last card discarded onto the table, which an eat request is built around; -1
     * when there is none.
     */
    private int pendingCard;
    /**
     * Player id beside whose name paint draws the ImageResources.toi marker; applyEat takes the
     * eaten card from this seat's played row.
     */
    private int selectedSeat;
    /**
     * Card lifted out of the hand and carried with the cursor; value -1 means nothing is being
     * dragged.
     */
    private Card dragCard;
    /**
     * Hand slot the dragged card came from, where dropCard puts it back; -1 when none.
     */
    private int dragSlot;
    /**
     * End-of-round display mode: paint hides the timer and marker and paintResults draws the
     * result labels.
     */
    private boolean revealing;
    /**
     * Seat index drawn with its own label in paintResults; setRoundCards picks the seat with the
     * lowest result.
     */
    private int focusSeat;
    /**
     * Seat index given a second label when drawFlag is set; filled by setAutoPlay.
     */
    private int pointerSlot;
    private boolean drawFlag;
    /**
     * Set once the local player has laid melds; after that a drawn card is tested against the laid
     * melds instead of being regrouped in the hand.
     */
    private boolean meldMode;
    /**
     * Per-seat results from setRoundCards; -1 draws nothing and -2 draws its own label.
     */
    private int[] roundResults = new int[4];
    /**
     * Cursor level from 0 to 2: 2 raises the card under the cursor, 1 is neutral, and stepping
     * down to 0 lifts the card out into dragCard.
     */
    private int attachMode;
    private boolean busy; // waiting for the server to answer a meld change
    /**
     * Drawn card flying from the centre into slot insertIndex; set by insertSorted and finished in
     * update.
     */
    private boolean flyingActive;
    /**
     * Eaten card flying to the eater's avatar; set by applyEat and finished in update.
     */
    private boolean dealActive;
    private Position flyPos;
    private Card flyCard;
    private Card dealCard;
    /**
     * Group-mark colours picked by paintGroupMark: groups 1 and 4 use colorA, 2 and 5 colorB, 3
     * and 6 colorC.
     */
    private int colorA = 473848, colorB = 517368, colorC = 522270;
    /**
     * Pointer Y of the first press, kept until release resets it to 0.
     */
    private int tapY;
    private MenuCommand infoMenu;
    private boolean wideScreen;
    private MenuCommand continueMenu;
    private MenuCommand startMenu;
    private MenuCommand readyMenu;
    private MenuCommand mainMenu;
    private MenuCommand playMenu;
    private MenuCommand eatMenu;
    private MenuCommand receiveMenu;
    private MenuCommand downMenu;
    private MenuCommand waitMenu;
    /**
     * -2 means idle; -1 means a card split off an eaten meld awaits the server; 0 or more holds
     * the dragged card's old group, restored if the server refuses.
     */
    private int pendingState = -2;
    /**
     * Values of the raised cards sent with an eat request by submitMeld, read back by applyEat to
     * regroup those cards.
     */
    private int[] selectedCards = new int[5];
    /**
     * Hand slot the flying drawn card lands in, chosen by insertSorted.
     */
    private int insertIndex = 0;
    /**
     * Frames left before a non-host sees the ready command again; toggleReady sets 100 and update
     * counts down one per frame.
     */
    private int cooldown;
    private boolean paused;

    /**
     * Drops every registered tickable and then clears the table state.
     */
    public final void reset() {
        Screen.tickables.removeAllElements();
        resetState();
    }

    /**
     * Puts every per-round array back to -1, every counter to 0 and each flag off. It reads anchor
     * and calls setSeatLayout, so anchor must exist and myIndex must be set first; the constructor
     * meets this by building anchor before calling it.
     */
    private void resetState() {
        inRound = false;
        startTime = 0;
        elapsed = 0;
        for (int i = 0; i < 10; i++) {
            handCards[i] = new Card((byte) -1, true);
            backupHand[i] = new Card((byte) -1, true);
            cardSelected[i] = -1;
            if (i < 3) {
                eatenCards[i] = new Card((byte) -1, true);
            }

        }
        selectedIndex = 0;
        pendingCard = -1;
        setSeatLayout();
        playedCardPos = new Position();
        playedCardPos.x = anchor.x;
        playedCardPos.y = anchor.y;
        playedCardMoving = false;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                playedCards[i][j] = -1;
                if (j < 3) {
                    eatenValues[i][j] = -1;
                }
            }

            for (int j = 0; j < 12; j++) {
                meldCards[i][j] = -1;

                if (j < 11) {
                    bottomCards[i][j] = -1;
                }
            }

            for (int j = 0; j < 10; j++) {
                sortKeys[i][j] = -1;
            }

            roundResults[i] = -1;
            turnCount[i] = 0;
            eatenCount[i] = 0;
            laidCount[i] = 0;
            bottomCount[i] = 0;
            extraCount[i] = 0;
            playSlot[i] = 0;
        }

        eatenMelds = 0;
        // 3 means no automatic groups yet, since autoArrange numbers new groups from 4.
        lastGroup = 3;
        lastIndex = 0;
        dragCard = new Card((byte) -1, true);
        dragSlot = -1;
        // Neutral cursor level: one step up raises a card, one step down lifts it.
        attachMode = 1;
        focusSeat = -1;
        selectedSeat = -1;
        // -2 is the idle value that onDragEnd also restores.
        pendingState = -2;
        pointerSlot = -1;
        revealing = false;
        drawFlag = false;
        meldMode = false;
        busy = false;
        flyingActive = false;
        dealActive = false;
        // Drawn cards start their flight from the screen centre.
        flyPos = new Position(Screen.centerX, Screen.centerY, Graphics.HCENTER | Graphics.VCENTER);
        flyCard = new Card((byte) -1, true);
        dealCard = new Card((byte) -1, true);
        spectating = false;
        tapY = 0;
    }

    /**
     * Builds the layout tables for the current screen size and the soft-key commands; no table
     * data is bound until bindTable supplies players.
     */
    public CardTable() {
        paused = false;
        anchor = new Position();
        // A width over 176 pixels selects the wide layout, which also uses the big card images
        // throughout paint.
        if (Screen.screenWidth > 176) { // Wide screen
            wideScreen = true;
        } else {
            wideScreen = false;
        }
        if (wideScreen) {
            anchor.x = Screen.thirdWidth;
            anchor.y = Screen.screenHeight - 18;
        } else {
            // On narrow screens the hand row sits above the soft-key bar by subtracting barHeight.
            anchor.y = (Screen.screenHeight - GameColors.barHeight) - 16;
            anchor.x = Screen.quarterWidth;
        }

        menuAnchor = new Position();
        menuAnchor.x = anchor.x - 24;
        menuAnchor.y = anchor.y - 47;

        // These position arrays are indexed by screen position (a seatOrder value), not by seat
        // index.
        avatarPos = new Position[4];
        avatarPos[0] = new Position(Screen.centerX, 2, Graphics.TOP | Graphics.HCENTER);
        avatarPos[1] = new Position(2, Screen.centerY - 20, Graphics.VCENTER | Graphics.LEFT);
        avatarPos[2] = new Position(Screen.centerX, Screen.screenHeight - 28, Graphics.BOTTOM | Graphics.HCENTER);
        avatarPos[3] = new Position(Screen.screenWidth - 2, Screen.centerY - 20, Graphics.VCENTER | Graphics.RIGHT);

        nameBoxPos = new Position[4];
        nameBoxPos[0] = new Position(Screen.centerX + 20, GameColors.margin, Graphics.TOP | Graphics.LEFT);
        nameBoxPos[1] = new Position(5, Screen.centerY, Graphics.TOP | Graphics.LEFT);
        nameBoxPos[2] = new Position(Screen.centerX + 20, Screen.screenHeight - GameColors.barHeight - 40, Graphics.TOP | Graphics.LEFT);
        nameBoxPos[3] = new Position(Screen.screenWidth - 5, Screen.centerY, Graphics.TOP | Graphics.RIGHT);
        actionPos = new Position[4];
        if (wideScreen) {
            actionPos[0] = new Position(Screen.centerX, 91, Graphics.TOP | Graphics.HCENTER);
            actionPos[1] = new Position(65, Screen.centerY - 18, Graphics.TOP | Graphics.LEFT);
            actionPos[2] = new Position(Screen.centerX, (Screen.screenHeight - 73) - 36, Graphics.TOP | Graphics.HCENTER);
            actionPos[3] = new Position(Screen.screenWidth - 55, Screen.centerY - 18, Graphics.TOP | Graphics.RIGHT);
        } else {
            actionPos[0] = new Position(Screen.centerX, 64, Graphics.TOP | Graphics.HCENTER);
            actionPos[1] = new Position(36, Screen.centerY - 18, Graphics.TOP | Graphics.LEFT);
            actionPos[2] = new Position(Screen.centerX, (Screen.screenHeight - GameColors.barHeight) - 32 - 36, Graphics.TOP | Graphics.HCENTER);
            actionPos[3] = new Position(Screen.screenWidth - 26, Screen.centerY - 18, Graphics.TOP | Graphics.RIGHT);
        }
        moneyPos = new Position[4];
        moneyPos[0] = new Position(Screen.centerX - 20, GameColors.margin, Graphics.TOP | Graphics.RIGHT);
        moneyPos[1] = new Position(5, Screen.centerY + 15, Graphics.TOP | Graphics.LEFT);
        moneyPos[2] = new Position(Screen.centerX - 20, Screen.screenHeight - GameColors.barHeight - 40, Graphics.TOP | Graphics.RIGHT);
        moneyPos[3] = new Position(Screen.screenWidth - 5, Screen.centerY + 15, Graphics.TOP | Graphics.RIGHT);

        markPos = new Position[4];
        markPos[0] = new Position(Screen.centerX, 30, Graphics.TOP | Graphics.HCENTER);
        markPos[1] = new Position(2, Screen.centerY - 53, Graphics.TOP | Graphics.LEFT);
        markPos[2] = new Position(Screen.centerX, (Screen.screenHeight - GameColors.barHeight) - 41, Graphics.BOTTOM | Graphics.HCENTER);
        markPos[3] = new Position(Screen.screenWidth - 2, Screen.centerY - 53, Graphics.TOP | Graphics.RIGHT);
        resultPos = new Position[4];
        resultPos[0] = new Position(Screen.centerX, 1, Graphics.TOP | Graphics.HCENTER);
        resultPos[1] = new Position(1, Screen.thirdHeight, Graphics.TOP | Graphics.LEFT);
        resultPos[2] = new Position(Screen.centerX, (Screen.screenHeight - GameColors.barHeight) - GameColors.margin, Graphics.BOTTOM | Graphics.HCENTER);
        resultPos[3] = new Position(Screen.screenWidth - 1, Screen.thirdHeight, Graphics.TOP | Graphics.RIGHT);
        if (wideScreen) {
            // Wide layout: each entry is the centre of a seat's played-card row, with rows 1 and 3
            // running vertically.
            cardPos = new Position[]{new Position(Screen.centerX, 18, Graphics.HCENTER | Graphics.VCENTER),
                            new Position(37, Screen.centerY - 18, Graphics.HCENTER | Graphics.VCENTER), new Position(Screen.centerX, (Screen.screenHeight - 54), Graphics.HCENTER | Graphics.VCENTER),
                            new Position(Screen.screenWidth - 27, Screen.centerY - 18, Graphics.HCENTER | Graphics.VCENTER)};
            meldPos = new Position[]{new Position(Screen.centerX, 0, Graphics.HCENTER | Graphics.VCENTER),
                            new Position(27, Screen.centerY - 18, Graphics.HCENTER | Graphics.VCENTER), new Position(Screen.centerX, (Screen.screenHeight - 36), Graphics.HCENTER | Graphics.VCENTER),
                            new Position((Screen.screenWidth - 27) + 10, Screen.centerY - 18, Graphics.HCENTER | Graphics.VCENTER)};
        } else {
            // Narrow layout; entries 1 and 2 are built with anchor 0 while the others are centred.
            cardPos = new Position[]{new Position(Screen.centerX, 48, Graphics.HCENTER | Graphics.VCENTER),
                            new Position(23, Screen.centerY - 32, 0), new Position(Screen.centerX, (Screen.screenHeight - GameColors.barHeight) - 48, 0),
                            new Position(Screen.screenWidth - 13, Screen.centerY - 32, Graphics.HCENTER | Graphics.VCENTER)};
            meldPos = new Position[]{new Position(Screen.centerX, 16, Graphics.HCENTER | Graphics.VCENTER),
                            new Position(13, Screen.centerY - 32, Graphics.HCENTER | Graphics.VCENTER), new Position(Screen.centerX, (Screen.screenHeight - GameColors.barHeight) - 32, Graphics.HCENTER | Graphics.VCENTER),
                            new Position(Screen.screenWidth, Screen.centerY - 32, Graphics.HCENTER | Graphics.VCENTER)};
        }
        // Runs after anchor is set, because resetState copies anchor into playedCardPos.
        resetState();

        new ResetCommand(this, "Ti\u1ebfp t\u1ee5c");
        mainMenu = new CardTableMenuCommand(this, "Menu");
        infoMenu = new CardTablePlayerInfoCommand(this, "Th\u00f4ng tin");
        readyMenu = new CardTableReadyCommand(this, "S\u1eb5n s\u00e0ng");
        startMenu = new CardTableStartCommand(this, "B\u1eaft \u0111\u1ea7u");
        playMenu = new CardTablePlayCommand(this, "\u0110\u00e1nh");
        eatMenu = new CardTableEatCommand(this, "\u0102n");
        receiveMenu = new CardTableDrawCommand(this, "Nh\u1eadn");
        downMenu = new CardTableLayDownCommand(this, "H\u1ea1 Ph\u1ecfm");
        continueMenu = new CloseRoundCommand(this, "Ti\u1ebfp t\u1ee5c");
        waitMenu = new CardTableWaitCommand(this, "Xin ch\u1edd...");
        // The middle soft key stays on the menu command; only the left and right keys change with
        // game state.
        middleCommand = mainMenu;
    }

    /**
     * Offers eat on the left and draw on the right; update's timeout tests for exactly this pair
     * to draw for the player.
     */
    private void showEatMenu() {
        leftCommand = eatMenu;
        rightCommand = receiveMenu;
    }

    /**
     * Only a discard is possible, so the right key is cleared.
     */
    private void showPlayMenu() {
        leftCommand = playMenu;
        rightCommand = null;
    }

    private void clearMenu() {
        leftCommand = null;
        rightCommand = null;
    }

    /**
     * Shown once the local player's played row holds three cards, in place of the play command.
     */
    private void showDownMenu() {
        leftCommand = downMenu;
        rightCommand = null;
    }

    /**
     * Left key closes the result display through CloseRoundCommand.
     */
    private void showContinueMenu() {
        leftCommand = continueMenu;
        rightCommand = null;
    }

    /**
     * Shown while a request is outstanding; the next server callback replaces it.
     */
    private void showWaitMenu() {
        leftCommand = waitMenu;
        rightCommand = null;
    }

    //Dat la bai xuong
    private void dropCard() {
        // Does nothing unless a card is being dragged and its origin slot is known.
        if (dragSlot != -1 && dragCard.value != -1) {
            if (MainController.gameCanvas.hasPointerEvents()) {
                // The empty hole travels with the cursor during a drag, so removing the cursor
                // slot closes it and insertCard reopens a gap at the origin. Example: a card
                // lifted from slot 3 and carried to slot 5 leaves slot 5 empty; removing 5 and
                // inserting at 3 puts the card back where it started.
                removeHandCard(selectedIndex);
                insertCard(dragSlot);
                handCards[dragSlot] = dragCard;
                dragCard = new Card((byte) -1, true);
            } else {
                removeHandCard(selectedIndex);
                insertCard(dragSlot);
                handCards[dragSlot] = dragCard;
                dragCard = new Card((byte) -1, true);
            }
        }
    }

    //Clear la bai khoi tay
    private void clearSlot(int i) {
        handCards[i] = new Card((byte) -1, true);
    }

    /**
     * Second resolution is enough because timeLimit and elapsed are whole seconds.
     */
    private void stampTime() {
        startTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Rotates the table so the local seat lands at position 2; each seat i gets (i - myIndex + 6)
     * % 4. Example: myIndex 1 gives seat 0 position 1 (left), seat 2 position 3 (right) and seat 3
     * position 0 (top).
     */
    private void setSeatLayout() {
        seatOrder[myIndex] = 2;
        switch (myIndex) {
            case 0:
                seatOrder[1] = 3;
                seatOrder[2] = 0;
                seatOrder[3] = 1;
                return;

            case 1:
                seatOrder[0] = 1;
                seatOrder[2] = 3;
                seatOrder[3] = 0;
                return;

            case 2:
                seatOrder[0] = 0;
                seatOrder[1] = 1;
                seatOrder[3] = 3;
                return;

            case 3:
                seatOrder[0] = 3;
                seatOrder[1] = 0;
                seatOrder[2] = 1;
                break;
        }
    }

    public final void processKeys() {
        // Hand keys work only for a player in a live round with no meld change awaiting the
        // server; otherwise only the base handling runs.
        if (busy || spectating || !inRound) {
            super.processKeys();
            return;
        }

        // Key state 2 moves the cursor level up: it puts down a dragged card or raises the card
        // under the cursor.
        if (Screen.keyPressedState[2]) {
            Screen.keyPressedState[2] = false;
            for (int i = 0; i < 3; i++) {
                // An eaten card cannot be raised or moved; the key state is already cleared, so
                // the press is consumed.
                if (eatenCards[i].value == handCards[selectedIndex].value && eatenCards[i].value != -1) {
                    return;
                }
            }
            if (attachMode < 2) {
                attachMode++;
            }
            // With a card in hand, moving up from level 0 places it at the cursor through
            // attachCard.
            if (attachMode > 0 && dragCard.value != -1) {
                attachCard();
            }
            if (attachMode == 2) {
                cardSelected[selectedIndex] = 0;
            }
        } else if (Screen.keyPressedState[8]) {
            Screen.keyPressedState[8] = false;
            if (attachMode > 0) {
                attachMode--;
            }
            if (attachMode < 2) {
                cardSelected[selectedIndex] = -1;
            }
            // Lifting leaves the slot empty under the cursor and remembers it in dragSlot so
            // dropCard can undo the move.
            if (attachMode == 0 && dragCard.value == -1) {
                for (int i = 0; i < 3; i++) {
                    if (eatenCards[i].value == handCards[selectedIndex].value) {
                        return;
                    }
                }
                dragCard = handCards[selectedIndex];
                clearSlot(selectedIndex);
                dragSlot = selectedIndex;
            }
        } else if (Screen.keyPressedState[4]) { // Left
            Screen.keyPressedState[4] = false;
            // last becomes the index of the last filled slot, or 9 for a full hand. findEmptySlot
            // skips the cursor slot during a drag, so the hole under the cursor does not shorten
            // the hand: with ten cards and one lifted from slot 4, it returns -1 and last is 9.
            int last = -1;
            if ((last = findEmptySlot()) == -1) {
                last = 9;
            } else {
                last--;
            }
            // During a drag the hole moves with the cursor: the card to its left slides right into
            // the hole. At slot 0 the whole hand shifts left, so the hole ends at the far right
            // where the cursor wraps to.
            if (dragCard.value != -1) {
                if (selectedIndex > 0) {
                    handCards[selectedIndex] = handCards[selectedIndex - 1];
                    clearSlot(selectedIndex - 1);
                } else {
                    removeHandCard(0);
                }
            }
            if (selectedIndex > 0) {
                selectedIndex--;
            } else {
                selectedIndex = last;
            }
        } else if (Screen.keyPressedState[6]) { // Right
            int last = -1;
            if ((last = findEmptySlot()) == -1) {
                last = 9;
            } else {
                last--;
            }
            // Mirror of the left move: the card to the right slides left, and at the end
            // insertCard(0) opens the hole at slot 0 as the cursor wraps there.
            if (dragCard.value != -1) {
                if (selectedIndex < last) {
                    handCards[selectedIndex] = handCards[selectedIndex + 1];
                    clearSlot(selectedIndex + 1);
                } else {
                    insertCard(0);
                }
            }
            if (selectedIndex < last) {
                selectedIndex++;
            } else {
                selectedIndex = 0;
            }
            Screen.keyPressedState[6] = false;
        }
        super.processKeys();
        return;
    }

    public final void update() {
        super.update();
        // One frame per update, so toggleReady's 100 is a frame count.
        if (cooldown > 0) {
            cooldown--;
        }
        if (!inRound) {
            // In the lobby the host always gets the start command, whatever the cooldown.
            if (MainController.user.id == hostId) {
                leftCommand = startMenu;
                return;
            }
            if (cooldown != 0) {
                leftCommand = null;
                return;
            }
            leftCommand = readyMenu;
            if (!MainController.user.ready) {
                // Blinks the ready caption: blank when frameCount % 10 is 4 to 9, shown for 0 to
                // 3.
                if (Screen.frameCount % 10 > 3) {
                    leftCommand.caption = "";
                    return;
                }
                leftCommand.caption = "S\u1eb5n s\u00e0ng";
                return;
            }
            // A user who is already ready sees the other caption on the same command.
            leftCommand.caption = "Kh\u00f4ng s.s\u00e0ng";
            return;
        }
        int seatIdx;
        // The discard moves half the remaining distance per frame with integer division: a
        // 40-pixel gap shrinks 20, 10, 5, 3, 2, 1, so it lands on the sixth frame.
        if (playedCardMoving && (seatIdx = seatIndexOf(targetSeat)) != -1) {
            int k = seatOrder[seatIdx];
            int targetX = cardPos[k].x;
            int targetY = cardPos[k].y;
            playedCardPos.x += (targetX - playedCardPos.x) / 2;
            playedCardPos.y += (targetY - playedCardPos.y) / 2;
            if (MathUtil.abs(targetX - playedCardPos.x) <= 1 && MathUtil.abs(targetY - playedCardPos.y) <= 1) {
                int index = seatIndexOf(targetSeat);
                // On arrival the card is stored in the target seat's playSlot entry chosen by the
                // server in playCard.
                playedCards[index][playSlot[index]] = pendingCard;
                // The local player's own discard also leaves the hand here, after the animation
                // rather than when the request was sent.
                if (targetSeat == MainController.user.id) {
                    for (int i = 0; i < 10; i++) {
                        if (handCards[i].value == pendingCard) {
                            removeHandCard(i);
                            break;
                        }
                    }

                    // If the cursor was on the removed card at the end of the hand, it moves to
                    // the new last card.
                    if (handCards[selectedIndex].value == -1) {
                        selectedIndex = findEmptySlot() - 1;
                    }
                }
                playedCardMoving = false;
                clearRaised();
            }
        }

        if (flyingActive) {
            // Landing point is the slot insertSorted opened, 10 pixels per slot from the hand
            // anchor.
            int targetX = anchor.x + insertIndex * 10;
            int targetY = anchor.y;
            flyPos.x += (targetX - flyPos.x) / 2;
            flyPos.y += (targetY - flyPos.y) / 2;
            // Halving the remaining gap in the test stops the flight within 3 pixels: a gap of 3
            // gives 1 and passes, a gap of 4 gives 2 and does not.
            if (MathUtil.abs((targetX - flyPos.x) / 2) <= 1 && MathUtil.abs((targetY - flyPos.y) / 2) <= 1) {
                handCards[insertIndex] = flyCard;
                // Three cards already in the local played row means the lay-down command replaces
                // play.
                if (indexOfEmpty(playedCards[myIndex]) == 3) {
                    if (MainController.user.id == activeSeat) {
                        showDownMenu();
                    }
                } else if (MainController.user.id == activeSeat) {
                    showPlayMenu();
                }
                // Before laying down, the new card just joins the hand regrouping; afterwards it
                // is tested against each laid meld.
                if (!meldMode) {
                    clearHandMarks();
                    autoArrange();
                } else {
                    int insertAt = insertIndex;
                    int[] run = new int[6];
                    for (int k = 0; k < 5; k++) {
                        run[k] = -1;
                    }

                    int runLen = 0;
                    // Walks meldCards collecting one meld at a time; at each -1 separator the
                    // collected meld plus the new card in slot 5 is sorted and tested, and the
                    // first meld it completes is sent to the server.
                    for (int m = 0; m < 12; m++) {
                        if (meldCards[myIndex][m] != -1) {
                            run[runLen] = meldCards[myIndex][m];
                            runLen++;
                        } else {
                            runLen = 0;
                            run[5] = handCards[insertAt].value;
                            sortAscending(run);
                            if (isStraight(run) || isSameRankSet(run)) {
                                PhomSender.getInstance().sendCardToMeld(roomId, tableNo, run);
                                break;
                            }
                            for (int n = 0; n < 6; n++) {
                                run[n] = -1;
                            }
                        }
                    }

                }
                insertIndex = 0;
                flyingActive = false;
                // Resets the start point so the next drawn card also flies from the screen centre.
                flyPos = new Position(Screen.centerX, Screen.centerY, Graphics.HCENTER | Graphics.VCENTER);
            }
        }

        if (dealActive) {
            int l = seatIndexOf(activeSeat);
            // Subtraction binds tighter than the shift, so each step is half the whole difference,
            // rounded toward minus infinity for negative gaps (-3 gives -2).
            int dx = avatarPos[seatOrder[l]].x - dealCard.x >> 1;
            int dy = avatarPos[seatOrder[l]].y - dealCard.y >> 1;
            dealCard.x += dx;
            dealCard.y += dy;
            if (MathUtil.abs(dx) <= 1 && MathUtil.abs(dy) <= 1) {
                dealActive = false;
            }
        }
        elapsed = (int) ((System.currentTimeMillis() / 1000) - startTime);
        // When the time is up, the game acts for the local player according to the command
        // currently shown.
        if (timeLimit - elapsed < 0) {
            // Eat or draw offered: draws a card.
            if (leftCommand == eatMenu && rightCommand == receiveMenu) {
                drawCard();
                clearMenu();
                return;
            }
            if (leftCommand == playMenu) {
                int best = 0;
                // best starts at slot 0; a grouped card there gives way to any ungrouped card.
                for (int i = 1; i < 10; i++) {
                    // Example: slot 0 holds 12 in group 4 and slot 1 holds 7 ungrouped; the test
                    // compares 7 with -1, so best becomes 1, and a later ungrouped 30 then beats
                    // 7.
                    if (handCards[i].group == 0 && handCards[i].value > (handCards[best].group != 0 ? -1 : handCards[best].value)) {
                        best = i;
                    }
                }

                // A dragged card is returned to the hand before the discard request goes out.
                dropCard();
                clearMenu();
                showWaitMenu();
                PhomSender.getInstance().sendDiscard(roomId, tableNo, handCards[best].value);
            } else if (leftCommand == downMenu) {
                dropCard();
                downMenu.execute();
            }
        }
    }

    /**
     * Places the dragged card at the cursor, choosing among four outcomes by the card's group:
     * back to its origin, kept in its own group, split off an eaten meld, or added to the eaten
     * meld to its right; anything else is simply placed and ungrouped.
     */
    private void attachCard() {
        byte group = -1;
        // group becomes the value of the eaten card whose meld the dragged card belongs to, or
        // stays -1; sendMeld later needs that value.
        for (int i = 0; i < 3; i++) {
            if (dragCard.group == eatenCards[i].group) {
                group = eatenCards[i].value;
            }
        }
        // The card is put at the cursor first so canRemove can inspect the group as it stands
        // there.
        handCards[selectedIndex] = dragCard;
        // case 1: the card belongs to a meld with an eaten card
        if (group != -1) {
            // If leaving its eaten meld would break that meld, the card is taken back up and
            // returned to its origin.
            if (!canRemove(selectedIndex)) {
                dragCard = handCards[selectedIndex];
                clearSlot(selectedIndex);
                dropCard();
                return;
            }
            clearSlot(selectedIndex);
        }
        // case 2: the card stays next to its own group
        if (dragCard.group != 0 && ((selectedIndex > 0 && handCards[selectedIndex - 1].group == dragCard.group) || (selectedIndex < 9 && handCards[selectedIndex + 1].group == dragCard.group))) {
            handCards[selectedIndex] = dragCard;
            dragCard = new Card((byte) -1, true);
            return;
        }
        // case 3, Let see if it is split from a meld
        if (group != -1 && dragCard.group != 0) {
            if (group != -1) {
                // pendingState -1 tells onDragEnd to place the card ungrouped if the server
                // accepts; the slot stays empty and the card stays in dragCard until then.
                pendingState = -1;
                if (dragSlot != selectedIndex) {
                    sendMeld(dragCard, group);
                }
            }
            return;
        } else { // case 4, Let see if it is insert to a meld
            // Checks whether the card to the right of the cursor belongs to an eaten meld the
            // dragged card could join.
            if (selectedIndex < 9) {
                for (int i = 0; i < 3; i++) {
                    if (eatenCards[i].group != 0 && handCards[selectedIndex + 1].group == eatenCards[i].group) {
                        int[] cards = new int[10];
                        int emptyFound = 0;
                        // Copies that meld's cards and puts the dragged card in the first slot not
                        // holding a member. Example: members 20 and 24 with 28 dragged give 20,
                        // 24, 28, consecutive quotients by 4 with equal remainders, so the test
                        // passes.
                        for (int k = 0; k < 10; k++) {
                            if (handCards[k].group == eatenCards[i].group) {
                                cards[k] = handCards[k].value;
                            } else {
                                cards[k] = -1;
                                if (emptyFound == 0) {
                                    emptyFound = 1;
                                    cards[k] = dragCard.value;
                                }
                            }
                        }
                        int[] sorted = sortAscending(cards);
                        if (isSameRankSet(sorted) || isStraight(sorted)) {
                            // The old group is kept so onDragEnd can restore it if the server
                            // refuses the change.
                            pendingState = dragCard.group;
                            System.out.println("s: " + dragCard.group);
                            dragCard.group = eatenCards[i].group;
                            handCards[selectedIndex] = dragCard;
                            if (dragSlot != selectedIndex) {
                                sendMeld(eatenCards[i], eatenCards[i].value);
                            }
                        } else {
                            // Not a valid meld with the dragged card, so it goes back to its
                            // origin.
                            dropCard();
                        }
                        return;
                    }
                }
            }
        }

        // Just simply put the dragged card to its position
        handCards[selectedIndex] = dragCard;
        dragCard = new Card((byte) -1, true);
        // A card moved to a new slot loses its group and the whole hand is regrouped; putting it
        // back where it came from keeps the grouping.
        if (dragSlot != selectedIndex) {
            handCards[selectedIndex].group = 0;
            clearHandMarks();
            autoArrange();
        }
    }

    // Sends the cards that share the given card's group, together with a meld card value.
    private void sendMeld(Card card, int value) {
        // busy makes processKeys ignore hand keys until onDragEnd arrives.
        busy = true;
        int[] cards = new int[5];
        for (int i = 0; i < 5; i++) {
            cards[i] = -1;
        }

        int[] cards1 = new int[6];
        for (int i = 0; i < 6; i++) {
            cards1[i] = -1;
        }

        int i = 0;
        // Gathers every card of the group, at most six, in hand order.
        for (int j = 0; j < 10; j++) {
            if (handCards[j].group == card.group) {
                cards1[i] = handCards[j].value;
                i++;
            }
        }

        // A six-card group is split into two halves of three after sorting: the half holding value
        // is sent and moved to the end of the hand, and the other half loses its group.
        if (cards1[5] != -1) { // six cards share the group
            sortAscending(cards1);
            int j = 0;
            for (int k = 0; k < cards1.length; k++) {
                if (cards1[k] == value) {
                    j = k;
                }
            }

            int l = 0;
            // Example: sorted group 8, 12, 16, 20, 24, 28 with value 12 at index 1; 8, 12 and 16
            // are sent and moved to the hand's end, while 20, 24 and 28 become ungrouped.
            if (j < 3) {
                for (int k = 0; k < cards1.length; k++) {
                    if (k > 2) {
                        for (int i1 = 0; i1 < 10; i1++) {
                            if (cards1[k] == handCards[i1].value) {
                                handCards[i1].group = 0;
                            }
                        }
                    } else {
                        cards[l] = cards1[k];
                        l++;
                        for (int j1 = 0; j1 < 10; j1++) {
                            if (cards1[k] == handCards[j1].value) {
                                Card placeHolder = handCards[j1];
                                // Removing and writing at the first empty slot moves the card to
                                // the end of the packed hand.
                                removeHandCard(j1);
                                handCards[findEmptySlot()] = placeHolder;
                            }
                        }
                    }
                }
            } else {
                for (int k = 0; k < cards1.length; k++) {
                    if (k < 3) {
                        for (int j1 = 0; j1 < 10; j1++) {
                            if (cards1[k] == handCards[j1].value) {
                                handCards[j1].group = 0;
                            }
                        }
                    } else {
                        cards[l] = cards1[k];
                        l++;
                        for (int k1 = 0; k1 < 10; k1++) {
                            if (cards1[k] == handCards[k1].value) {
                                Card placeHolder = handCards[k1];
                                removeHandCard(k1);
                                handCards[findEmptySlot()] = placeHolder;
                            }
                        }
                    }
                }
            }
        } else {
            int l = 0;
            // Fewer than six cards: the whole group is sent, which fits the five-entry array.
            for (int k = 0; k < 10; k++) {
                if (handCards[k].group == card.group) {
                    cards[l] = handCards[k].value;
                    l++;
                }
            }
        }

        // Sorted so filled values come first and -1 entries last before sending.
        sortAscending(cards);
        PhomSender.getInstance().sendMeld(roomId, tableNo, cards, value);
    }

    /**
     * Server answer to a meld change sent by sendMeld; result 0 accepts it. pendingState, set by
     * attachCard, says which kind of change was pending.
     */
    public final void onDragEnd(byte result) {
        busy = false;
        if (result == 0) {
            if (pendingState == -1) {
                // Accepted split: the card is placed at the cursor without a group and the hand
                // regrouped if it moved.
                handCards[selectedIndex] = dragCard;
                handCards[selectedIndex].group = 0;
                dragCard = new Card((byte) -1, true);
                if (dragSlot != selectedIndex) {
                    clearHandMarks();
                    autoArrange();
                }
                dragSlot = -1;
            } else if (pendingState >= 0) {
                // Accepted join: the card already sits at the cursor with the eaten meld's group,
                // so only the drag ends.
                dragCard = new Card((byte) -1, true);
                if (dragSlot != selectedIndex) {
                    handCards[selectedIndex].group = 0;
                    clearHandMarks();
                    autoArrange();
                }
            }
        } else {
            if (pendingState == -1) {
                // Refused: the cursor slot is emptied and dropCard returns the card to its origin.
                clearSlot(selectedIndex);
                dropCard();
            } else if (pendingState >= 0) {
                clearSlot(selectedIndex);
                dropCard();
                // A refused join also gives the card back the group it had before the drag.
                handCards[dragSlot].group = (byte) pendingState;
            }
        }
        // Back to idle, ready for the next drag.
        pendingState = -2;
    }

    private void insertCard(int i) {
        // Shifts slots i to 8 one place right and empties slot i; whatever was in slot 9 is
        // overwritten, so callers need a free slot at the end.
        for (int j = 9; j > i; j--) {
            handCards[j] = handCards[j - 1];
        }

        clearSlot(i);
    }

    private void removeHandCard(int i) {
        // Shifts everything after i one place left and empties slot 9; only the raise flag at i is
        // cleared, the other flags stay with their slot numbers.
        for (int j = i; j < 9; j++) {
            handCards[j] = handCards[j + 1];
        }

        clearSlot(9);
        cardSelected[i] = -1;
    }

    public final void paint(Graphics g) {
        // Draws background and stake first; later layers overlap earlier ones, so the hand and
        // moving cards come after the table cards.
        paintStatus(g);
        if (inRound) {
            tmpCard = new Card((byte) -1, true);

            // draw eaten cards of the other players
            for (int i = 0; i < 4; i++) {
                Player player;
                if ((player = (Player) players.elementAt(i)) != null
                                && player.id != -1 && eatenValues[i][0] != -1 && i != myIndex) {
                    if (seatOrder[i] == 1) {
                        for (int k = 0; k < 3 && eatenValues[i][k] != -1; k++) {
                            Card card;
                            (card = new Card((byte) eatenValues[i][k], true)).x = meldPos[seatOrder[i]].x;
                            // Centred on the meld point by eatenCount * 5: with two cards the
                            // offsets are 10 and 28 pixels below it.
                            card.y = meldPos[seatOrder[i]].y + k * 18 - eatenCount[i] * 5 + 10;
                            card.group = 1;
                            if (wideScreen) {
                                card.paintBig(g);
                            } else {
                                card.paintSmall(g);
                            }
                            paintGroupMark(1, card.x, card.y, seatOrder[i], g);
                        }
                    } else if (seatOrder[i] != 3) {
                        for (int k = 0; k < 3; k++) {
                            if (eatenValues[i][k] != -1) {
                                Card card;
                                (card = new Card((byte) eatenValues[i][k], true)).y = meldPos[seatOrder[i]].y;
                                // Horizontal centring: with two eaten cards the x offsets are -10
                                // and 0.
                                card.x = (meldPos[seatOrder[i]].x + k * 10) - eatenCount[i] * 10 / 2;
                                card.group = 1;
                                if (seatOrder[i] == 2) {
                                    if (wideScreen) {
                                        card.paintBig(g);
                                    } else {
                                        card.paintSmall(g, false);
                                    }
                                    paintGroupMark(1, card.x, card.y, seatOrder[i], g);
                                } else if (wideScreen) {
                                    card.paintSmall(g, false);
                                    paintGroupMark(1, card.x, card.y, seatOrder[i], g);
                                }
                            }
                        }
                    }
                }
            }

            // draw laid melds
            for (int i = 0; i < 4; i++) {
                Player player;
                if ((player = (Player) players.elementAt(i)) != null
                                && player.id != -1) {
                    if (seatOrder[i] == 1) {
                        // The loop runs only if the row's first entry is set; -1 separators are
                        // skipped but keep their 16-pixel step, leaving a gap between melds.
                        for (int k = 0; k < 12 && meldCards[i][0] != -1; k++) {
                            if (meldCards[i][k] != -1) {
                                tmpCard = new Card((byte) meldCards[i][k], true);
                                tmpCard.x = meldPos[seatOrder[i]].x;
                                tmpCard.y = meldPos[seatOrder[i]].y + (k << 4) - laidCount[i] * 10 / 2 + 10;
                                if (wideScreen) {
                                    tmpCard.paintBig(g);
                                } else {
                                    tmpCard.paintSmall(g, false);
                                }
                            }
                        }
                    } else if (seatOrder[i] != 3) {
                        for (int k = 0; k < 12 && meldCards[i][0] != -1; k++) {
                            // In this pass only the top position is drawn, and only on narrow
                            // screens; the wide top row is drawn further down.
                            if (meldCards[i][k] != -1 && seatOrder[i] == 0) {
                                tmpCard = new Card((byte) meldCards[i][k], true);
                                tmpCard.x = (meldPos[seatOrder[i]].x + k * 10) - laidCount[i] * 10 / 2;
                                tmpCard.y = meldPos[seatOrder[i]].y;
                                if (!wideScreen) {
                                    tmpCard.paintSmall(g, false);
                                }
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < 4; i++) {
                Player player;
                if ((player = (Player) players.elementAt(i)) != null
                                && player.id != -1) {
                    // Played cards: left and right seats stack them 16 pixels apart downward, top
                    // and bottom seats spread them 10 pixels apart.
                    if (seatOrder[i] != 0 && seatOrder[i] != 2) {
                        for (int k = 0; k < 4 && playedCards[i][k] != -1; k++) {
                            tmpCard = new Card((byte) playedCards[i][k], true);
                            tmpCard.x = cardPos[seatOrder[i]].x;
                            tmpCard.y = (cardPos[seatOrder[i]].y + (k << 4)) - (turnCount[i] + 1) * 10 / 2 + 10;

                            if (Screen.screenWidth > 176) {
                                tmpCard.paintBig(g);
                            } else {
                                tmpCard.paintSmall(g);
                            }
                        }
                    } else {
                        for (int k = 0; k < 4 && playedCards[i][k] != -1; k++) {
                            tmpCard = new Card((byte) playedCards[i][k], true);
                            tmpCard.x = (cardPos[seatOrder[i]].x + k * 10) - turnCount[i] * 10 / 2;
                            tmpCard.y = cardPos[seatOrder[i]].y;
                            if (seatOrder[i] == 2) {
                                if (Screen.screenWidth > 176) {
                                    // On wide screens a bottom-row card with another after it uses
                                    // the three-argument paintBig, since the next card overlaps
                                    // it.
                                    if (k < 3 && playedCards[i][k + 1] != -1) {
                                        tmpCard.paintBig(g, 10, false);
                                    } else {
                                        tmpCard.paintBig(g);
                                    }
                                } else {
                                    tmpCard.paintSmall(g);
                                }
                            } else if (Screen.screenWidth > 176) {
                                // On wide screens the top row is mirrored, so x decreases as k
                                // grows.
                                tmpCard.x = cardPos[seatOrder[i]].x - k * 10 + turnCount[i] * 10 / 2;
                                tmpCard.paintBig(g);
                            } else {
                                tmpCard.paintSmall(g);
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < 4; i++) {
                if (seatOrder[i] == 2) { // my seat
                    // The local seat's own laid melds, 10 pixels apart, each followed by a filled
                    // entry drawn with the overlapped form.
                    for (int k = 0; k < 12 && meldCards[i][0] != -1; k++) {
                        if (meldCards[i][k] != -1) {
                            tmpCard = new Card((byte) meldCards[i][k], true);
                            tmpCard.x = (meldPos[seatOrder[i]].x + k * 10) - laidCount[i] * 10 / 2;
                            tmpCard.y = meldPos[seatOrder[i]].y;
                            if (Screen.screenWidth > 176) {
                                if (k < 11 && meldCards[i][k + 1] != -1) {
                                    tmpCard.paintBig(g, 10);
                                } else {
                                    tmpCard.paintBig(g);
                                }
                            } else {
                                tmpCard.paintSmall(g);
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < 4; i++) {
                Player player;
                if ((player = (Player) players.elementAt(i)) != null
                                && player.id != -1 && seatOrder[i] == 0) {
                    for (int k = 0; k < 3 && eatenValues[i][k] != -1; k++) {
                        Card card;
                        (card = new Card((byte) eatenValues[i][k], true)).y = meldPos[seatOrder[i]].y;
                        card.x = meldPos[seatOrder[i]].x - k * 10 + eatenCount[i] * 5;
                        card.group = 1;
                        if (wideScreen) {
                            card.paintBig(g);
                        } else {
                            card.paintSmall(g);
                        }
                        paintGroupMark(1, card.x, card.y, 0, g);
                    }
                }
            }

            // Only one seat has position 0, so breaking when it has no melds ends the search.
            for (int i = 0; i < 4; i++) {
                if (seatOrder[i] == 0) {
                    if (meldCards[i][0] == -1) {
                        break;
                    }
                    for (int k = 0; k < 12; k++) {
                        if (meldCards[i][k] != -1) {
                            tmpCard = new Card((byte) meldCards[i][k], true);
                            tmpCard.x = (meldPos[seatOrder[i]].x - k * 10) + laidCount[i] * 10 / 2;
                            tmpCard.y = meldPos[seatOrder[i]].y;
                            if (Screen.screenWidth > 176) {
                                tmpCard.paintBig(g);
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < 4; i++) {
                Player player;
                if ((player = (Player) players.elementAt(i)) != null
                                && player.id != -1 && seatOrder[i] == 3) {
                    for (int k = 0; k < 3 && eatenValues[i][k] != -1; k++) {
                        Card card;
                        (card = new Card((byte) eatenValues[i][k], true)).group = 1;
                        card.x = meldPos[seatOrder[i]].x;
                        card.y = meldPos[seatOrder[i]].y + (k << 4) - eatenCount[i] * 5 + 10;
                        if (wideScreen) {
                            card.paintBig(g);
                        } else {
                            card.paintSmall(g);
                        }
                        paintGroupMark(1, card.x, card.y, seatOrder[i], g);
                    }
                }
            }

            for (int i = 0; i < 4; i++) {
                Player player;
                if ((player = (Player) players.elementAt(i)) != null
                                && player.id != -1
                                && seatOrder[i] == 3) {
                    for (int k = 0; k < 12 && meldCards[i][0] != -1; k++) {
                        if (meldCards[i][k] != -1) {
                            tmpCard = new Card((byte) meldCards[i][k], true);
                            tmpCard.y = meldPos[seatOrder[i]].y + (k << 4) - laidCount[i] * 10 / 2 + 10;
                            tmpCard.x = meldPos[seatOrder[i]].x;
                            if (Screen.screenWidth > 176) {
                                tmpCard.paintBig(g);
                            } else {
                                tmpCard.paintSmall(g);
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < 10; i++) {
                // Raised cards are lifted 10 pixels and the cursor card one more; cards right of
                // the cursor shift 10 pixels to open a gap.
                int lift = 0;
                if (handCards[i] != null && handCards[i].value != -1) {
                    if (cardSelected[i] == 0) {
                        lift = 10;
                    }
                    if (i > selectedIndex) {
                        handCards[i].x = anchor.x + i * 10 + 10;
                    } else {
                        handCards[i].x = anchor.x + i * 10;
                    }
                    handCards[i].y = anchor.y - lift;
                    if (i == selectedIndex) {
                        handCards[i].y--;
                    }
                    if (wideScreen) {
                        // On wide screens a card that is not raised, not under the cursor and has
                        // a card after it is drawn overlapped.
                        if (lift == 0 && i < 9 && handCards[i + 1].value != -1 && i != selectedIndex) {
                            handCards[i].paintBig(g, 10, i == selectedIndex);
                            if (handCards[i].group != 0) {
                                paintGroupMark(handCards[i].group, handCards[i].x, handCards[i].y, 2, g);
                            }
                        } else {
                            handCards[i].paintBig(g, i == selectedIndex);
                            if (handCards[i].group != 0) {
                                paintGroupMark(handCards[i].group, handCards[i].x, handCards[i].y, 2, g);
                            }
                        }
                    } else {
                        handCards[i].paintSmall(g, i == selectedIndex);
                        if (handCards[i].group != 0) {
                            paintGroupMark(handCards[i].group, handCards[i].x, handCards[i].y, 2, g);
                        }
                    }
                }
                if (i == selectedIndex) {
                    // The dragged card is drawn 10 pixels below the row at the cursor, overlapped
                    // only when another card follows and no pointer is available.
                    if (dragCard.value != -1) {
                        dragCard.x = anchor.x + selectedIndex * 10;
                        dragCard.y = anchor.y + 10;
                        if (Screen.screenWidth > 176) {
                            if (selectedIndex < 9) {
                                if (handCards[selectedIndex + 1].value != -1
                                                && !MainController.gameCanvas.hasPointerEvents()) {
                                    dragCard.paintBig(g, 10);
                                } else {
                                    dragCard.paintBig(g);
                                }
                            } else {
                                dragCard.paintBig(g);
                            }
                        } else {
                            dragCard.paintSmall(g);
                        }
                    }
                }
            }

            for (int i = 0; i < 4; i++) {
                Player player;
                if ((player = (Player) players.elementAt(i)) != null
                                && player.id != -1) {
                    // End-of-round cards are drawn for the left, right and top positions; the
                    // bottom is the local hand, already drawn.
                    if (seatOrder[i] == 1 || seatOrder[i] == 3) {
                        for (int k = 0; k < 11 && bottomCards[i][k] != -1; k++) {
                            tmpCard = new Card((byte) bottomCards[i][k], true);
                            tmpCard.x = cardPos[seatOrder[i]].x;
                            tmpCard.y = cardPos[seatOrder[i]].y + (k * 18) - bottomCount[i] * 10 / 2;
                            if (Screen.screenWidth > 176) {
                                tmpCard.paintBig(g);
                            } else {
                                tmpCard.paintSmall(g);
                            }
                        }

                    }

                    if (seatOrder[i] == 0) {
                        for (int k = 0; k < 11 && bottomCards[i][k] != -1; k++) {
                            tmpCard = new Card((byte) bottomCards[i][k], true);
                            tmpCard.x = (cardPos[seatOrder[i]].x - k * 18) + bottomCount[i] * 10 / 2;
                            tmpCard.y = cardPos[seatOrder[i]].y;
                            if (Screen.screenWidth > 176) {
                                tmpCard.paintBig(g);
                            } else {
                                // On narrow screens the top row runs left to right instead of
                                // mirrored.
                                tmpCard.x = (cardPos[seatOrder[i]].x + k * 18) - bottomCount[i] * 10 / 2;
                                tmpCard.paintSmall(g);
                            }
                        }

                    }
                }
            }

            if (flyingActive) {
                flyCard.x = flyPos.x;
                flyCard.y = flyPos.y;
                if (wideScreen) {
                    flyCard.paintBig(g);
                } else {
                    flyCard.paintSmall(g);
                }
            }

            if (dealActive) {
                if (wideScreen) {
                    dealCard.paintBig(g);
                } else {
                    dealCard.paintSmall(g);
                }
            }

            if (playedCardMoving) {
                Card card;
                (card = new Card((byte) pendingCard, true)).x = playedCardPos.x;
                card.y = playedCardPos.y;
                if (Screen.screenWidth > 176) {
                    card.paintBig(g);
                } else {
                    card.paintSmall(g);
                }
            }

            int seatIndex;
            // The marker sits one font height above the name and on the far side of x from a
            // right-anchored name.
            if (!revealing && (seatIndex = seatIndexOf(selectedSeat)) != -1) {
                g.drawImage(ImageResources.toi, actionPos[seatOrder[seatIndex]].x, actionPos[seatOrder[seatIndex]].y - Fonts.font.getHeight(), actionPos[seatOrder[seatIndex]].anchor == (Graphics.TOP | Graphics.RIGHT) ? Graphics.TOP | Graphics.LEFT : Graphics.TOP | Graphics.RIGHT);
            }
        }
        // This loop reads .id without a null test, so every one of the four entries must be a
        // Player.
        for (int i = 0; i < 4; i++) {
            Player player;
            if ((player = (Player) players.elementAt(i)).id != -1) {
                Image image = ImageResources.getAvatar(player.avatarId).image;
                // Lobby view: avatar, name, money and either the host or ready mark.
                if (!inRound) {
                    if (image != null) {
                        g.drawImage(image, avatarPos[seatOrder[i]].x, avatarPos[seatOrder[i]].y, avatarPos[seatOrder[i]].anchor);
                    }
                    Fonts.font.drawString(g, player.name, nameBoxPos[seatOrder[i]].x, nameBoxPos[seatOrder[i]].y, nameBoxPos[seatOrder[i]].anchor);
                    // Screens at least 240 pixels wide show money in the bold font.
                    if (Screen.screenWidth >= 240) {
                        Fonts.boldFont.drawString(g, player.moneyText, moneyPos[seatOrder[i]].x, moneyPos[seatOrder[i]].y, moneyPos[seatOrder[i]].anchor);
                    } else {
                        Fonts.smallFont.drawString(g, player.moneyText, moneyPos[seatOrder[i]].x, moneyPos[seatOrder[i]].y, moneyPos[seatOrder[i]].anchor);
                    }
                    if (player.id == hostId) {
                        g.drawImage(ImageResources.owner, markPos[seatOrder[i]].x, markPos[seatOrder[i]].y, markPos[seatOrder[i]].anchor);
                    } else if (player.ready) {
                        g.drawImage(ImageResources.ok, markPos[seatOrder[i]].x, markPos[seatOrder[i]].y, markPos[seatOrder[i]].anchor);
                    }
                } else {
                    // A value -1 card is drawn at the centre, raised 16 pixels on wide screens and
                    // moved right 13 on screens over 128 wide; screens 128 or narrower skip it.
                    Card card;
                    (card = new Card((byte) -1, true)).x = Screen.centerX;
                    card.y = Screen.centerY;
                    if (wideScreen) {
                        card.y -= 16;
                        card.paintBig(g);
                    } else if (Screen.screenWidth > 128) {
                        card.x += 13;
                        card.paintSmall(g);
                    }
                    // An opponent's avatar is drawn only until that seat has played or eaten a
                    // card.
                    if (image != null && player.id != MainController.user.id && playedCards[i][0] == -1 && eatenValues[i][0] == -1) {
                        g.drawImage(image, avatarPos[seatOrder[i]].x, avatarPos[seatOrder[i]].y, avatarPos[seatOrder[i]].anchor);
                    }
                    int seatOfActive = seatIndexOf(activeSeat);
                    // && binds before ||, so the active seat's name shows when frameCount % 20 is
                    // over 5, 14 frames of every 20, and every name shows while revealing.
                    if (i != seatOfActive || Screen.frameCount % 20 > 5 && i == seatOfActive || revealing) {
                        g.setColor(65280);
                        Fonts.font.drawString(g, player.name, actionPos[seatOrder[i]].x, actionPos[seatOrder[i]].y, actionPos[seatOrder[i]].anchor);
                        g.setColor(0xffffff);
                    }
                }
            }
        }
        int seconds;
        // Seconds left appear above the centre only while positive and outside the result display.
        if (inRound && !revealing && (seconds = timeLimit - elapsed) > 0) {
            Fonts.boldFont.drawString(g, seconds + "", Screen.centerX, Screen.centerY - 30, Graphics.TOP | Graphics.HCENTER);
        }
        paintResults(g);
        paintSoftKeys(g);
    }

    /**
     * Draws the result labels from the phomText image, one 68 by 18 region per label, placed at
     * each seat's result position.
     */
    private void paintResults(Graphics g) {
        if (!revealing) {
            return;
        }
        // With drawFlag set, only the active seat's label and the pointerSlot label are drawn, not
        // per-seat results.
        if (drawFlag) {
            int seat;
            if ((seat = seatIndexOf(activeSeat)) == -1) {
                return;
            }
            g.drawRegion(ImageResources.phomText, 0, 72, 68, 18, Sprite.TRANS_NONE, resultPos[seatOrder[seat]].x, resultPos[seatOrder[seat]].y, resultPos[seatOrder[seat]].anchor);
            if (pointerSlot != -1) {
                g.drawRegion(ImageResources.phomText, 0, 90, 68, 18, Sprite.TRANS_NONE, resultPos[seatOrder[pointerSlot]].x, resultPos[seatOrder[pointerSlot]].y, resultPos[seatOrder[pointerSlot]].anchor);
            }
            return;
        }
        for (int i = 0; i < 4; i++) {
            Player player;
            if ((player = (Player) players.elementAt(i)) != null && player.id != -1 && roundResults[i] != -1) {
                // The focus seat's label takes precedence over its stored result.
                if (i == focusSeat) {
                    g.drawRegion(ImageResources.phomText, 0, 18, 68, 18, Sprite.TRANS_NONE, resultPos[seatOrder[i]].x, resultPos[seatOrder[i]].y, resultPos[seatOrder[i]].anchor);
                } else if (roundResults[i] == -2) {
                    g.drawRegion(ImageResources.phomText, 0, 54, 68, 18, Sprite.TRANS_NONE, resultPos[seatOrder[i]].x, resultPos[seatOrder[i]].y, resultPos[seatOrder[i]].anchor);
                } else {
                    g.drawRegion(ImageResources.phomText, 0, 36, 68, 18, Sprite.TRANS_NONE, resultPos[seatOrder[i]].x, resultPos[seatOrder[i]].y, resultPos[seatOrder[i]].anchor);
                }
            }
        }
    }
    /**
     * In the lobby, when not spectating, the stake is shown at the centre, with a short form on
     * narrow screens.
     */
    public final void paintStatus(Graphics g) {
        super.paintBackground(g);
        if (!spectating && !inRound) {
            if (wideScreen) {
                Fonts.font.drawString(g, "C\u01b0\u1ee3c: " + MathUtil.formatMoney(stake) + " " + "win", Screen.centerX, Screen.centerY, Graphics.TOP | Graphics.HCENTER);
            } else {
                Fonts.smallFont.drawString(g, MathUtil.formatMoney(stake) + "$", Screen.centerX, Screen.centerY, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    /**
     * Draws a 7 by 2 colour bar under a card. Groups outside 1 to 6 draw in colour 0. On narrow
     * screens the bar sits at x - 11, y + 6; wide screens use x - 25, y - 14, except the top
     * position, which is pinned to y 1 at x + 19.
     */
    private void paintGroupMark(int group, int x, int y, int seat, Graphics g) {
        int color = 0;
        switch (group) {
            case 1:
            case 4:
                color = colorA;
                break;
            case 2:
            case 5:
                color = colorB;
                break;
            case 3:
            case 6:
                color = colorC;
                break;
        }
        g.setColor(color);
        if (seat == 0) {
            if (wideScreen) {
                g.fillRect(x + 27 - 8, 1, 7, 2);
            } else {
                g.fillRect((x - 13) + 2, (y - 16) + 22, 7, 2);
            }
        } else if (wideScreen) {
            g.fillRect((x - 27) + 2, (y - 36) + 22, 7, 2);
        } else {
            g.fillRect((x - 13) + 2, (y - 16) + 22, 7, 2);
        }
    }

    /**
     * Pass 1 scans the hand left to right and marks each ungrouped three-card run or set with a
     * fresh group number, starting at 4. lastGroup counts the groups found.
     */
    private void autoArrange() {
        lastGroup = 3;
        l1:
        for (int i = 0; i < 8 && !isEatenGroup(handCards[i].group); i++) {
            int[] cards = new int[6];
            for (int k = 0; k < 6; k++) {
                cards[k] = -1;
            }
            for (int k = 0; k < 3; k++) {
                if (handCards[i + k].group != 0) {
                    break l1;
                }
                cards[k] = handCards[i + k].value;
            }
            if (isStraight(cards) || isSameRankSet(cards)) {
                lastGroup++;
                for (int k = 0; k < 3; k++) {
                    handCards[i + k].group = (byte) lastGroup;
                }
                // Together with the loop's i++ this skips the three cards just grouped.
                i += 2;
            }
        }

        // Pass 2 lets each ungrouped card join a neighbouring group when adding it still makes a
        // valid meld; a group's score is the sum of value / 4 + 1 over its cards.
        for (int i = 0; i < 10; i++) {
            if (!isEatenGroup(handCards[i].group) && handCards[i].group == 0 && handCards[i].value != -1) {
                if (handCards[i].group == 0 && handCards[i].value != -1) {
                    int leftScore = 0;
                    int rightScore = 0;
                    if (i > 0 && handCards[i - 1].group != 0 && handCards[i - 1].value != -1) {
                        int[] cards = new int[10];
                        for (int n = 0; n < 10; n++) {
                            if (handCards[n].group == handCards[i - 1].group) {
                                cards[n] = handCards[n].value;
                                leftScore += cards[n] / 4 + 1;
                            } else {
                                cards[n] = -1;
                            }
                        }

                        // Sorting puts group cards first and -1 last; slot 9 is free because the
                        // candidate itself is outside the group.
                        int[] cards1 = sortAscending(cards);
                        cards1[9] = handCards[i].value;
                        int[] cards2 = sortAscending(cards1);
                        if (!isStraight(cards2) && !isSameRankSet(cards2)) {
                            leftScore = 0;
                        }
                    }
                    // The right neighbour is checked only when its group differs from the left
                    // one, which was already scored.
                    if (i < 9 && (i == 0 || (i != 0 && handCards[i + 1].group != handCards[i - 1].group))
                                    && handCards[i + 1].group != 0 && handCards[i + 1].value != -1) {
                        int[] cards = new int[10];
                        for (int n = 0; n < 10; n++) {
                            if (handCards[n].group == handCards[i + 1].group) {
                                cards[n] = handCards[n].value;
                                rightScore += cards[n] / 4 + 1;
                            } else {
                                cards[n] = -1;
                            }
                        }

                        int[] cards1 = sortAscending(cards);
                        cards1[9] = handCards[i].value;
                        int[] cards2 = sortAscending(cards1);
                        if (!isStraight(cards2) && !isSameRankSet(cards2)) {
                            rightScore = 0;
                        }
                    }

                    // The higher score wins, ties going left when it scored. Example: left 0, 4, 8
                    // scores 1 + 2 + 3 = 6, right 40, 41, 42 scores 33, so the card joins the
                    // right group when both fit.
                    if (leftScore < rightScore) {
                        handCards[i].group = handCards[i + 1].group;
                    } else if (leftScore > 0) {
                        handCards[i].group = handCards[i - 1].group;
                    }
                }
            }
        }

        // Offers the lay-down menu once eaten melds plus found groups reach three. lastGroup starts
        // at 3, so lastGroup - 3 is the number of groups found.
        if (eatenMelds + (lastGroup - 3) == 3) {
            leftCommand = downMenu;
        }
    }

    /**
     * Undoes autoArrange's grouping. It lowers lastGroup once per distinct group and stops at
     * the first eaten meld, so eaten groups at the left keep their marks.
     */
    private void clearHandMarks() {
        byte group = 0;
        for (int i = 0; i < 10; i++) {
            // Stops at the first eaten card, so cards to its right keep their marks as well.
            if (isEatenGroup(handCards[i].group)) {
                return;
            }
            if (handCards[i].group != 0 && group != handCards[i].group) {
                group = handCards[i].group;
                lastGroup--;
            }
            handCards[i].group = 0;
        }
    }

    /**
     * Tells whether a group number belongs to one of the eaten melds. eatenCards is filled in
     * order, so the first entry with group 0 ends the search.
     */
    private boolean isEatenGroup(int group) {
        for (int i = 0; i < 3; i++) {
            if (eatenCards[i].group == 0) {
                return false;
            }
            if (eatenCards[i].group == group) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts a round with the dealt hand; the active player gets the eat menu.
     */
    public final void startGame(byte timeLimit, Vector playerVector, int activeSeat, int startingSeat) {
        // Clears the previous round before copying the dealt hand.
        resetState();
        stampTime();
        this.activeSeat = activeSeat;
        this.targetSeat = this.activeSeat;
        this.timeLimit = timeLimit;
        selectedSeat = startingSeat;
        inRound = true;
        for (int i = 0; i < playerVector.size(); i++) {
            // Each element is read as a Card and copied by value; at most ten entries fit
            // handCards.
            Card card = (Card) playerVector.elementAt(i);
            handCards[i] = new Card(card.value, true);
        }
        // Sorting first lets pass 1 of autoArrange find runs and sets among neighbouring cards.
        sortCards(handCards);
        autoArrange();
        if (this.activeSeat == MainController.user.id) {
            showEatMenu();
            return;
        } else {
            clearMenu();
            return;
        }
    }

    /**
     * newActiveSeat discarded move: the card flies from that player's avatar, or from the cursor
     * for the local user, to their played row, while prevActiveSeat becomes activeSeat, the player
     * now offered eat or draw.
     */
    public final void playCard(int prevActiveSeat, int newActiveSeat, int move, byte slot) {
        clearMenu();
        stampTime();
        int seatIdx;
        if ((seatIdx = seatIndexOf(newActiveSeat)) == -1) {
            return;
        }
        playedCardPos.x = avatarPos[seatOrder[seatIdx]].x;
        if (newActiveSeat == MainController.user.id) {
            playedCardPos.x = anchor.x + selectedIndex * 10;
        }
        if (prevActiveSeat == MainController.user.id) {
            // The eat offer is made only while the local played row still has an empty slot among
            // its four.
            if (indexOfEmpty(playedCards[myIndex]) != -1 && indexOfEmpty(playedCards[myIndex]) <= 3) {
                showEatMenu();
            }
            clearHandMarks();
            autoArrange();
        }
        playedCardPos.y = avatarPos[seatOrder[seatIdx]].y;
        pendingCard = move;
        activeSeat = prevActiveSeat;
        targetSeat = newActiveSeat;
        // The server chooses the slot; update writes pendingCard there when the animation lands.
        playSlot[seatIdx] = slot;
        playedCardMoving = true;
        // One more card in the row shifts its centring in paint.
        turnCount[seatIdx]++;
    }

    /**
     * Passes the turn without a card moving; seats not at the table are ignored, and the timer
     * restarts.
     */
    public final void setTurn(int prevActiveSeat, int newActiveSeat) {
        int seatIdx;
        if ((seatIdx = seatIndexOf(prevActiveSeat)) == -1) {
            return;
        }
        activeSeat = prevActiveSeat;
        selectedSeat = newActiveSeat;
        if (prevActiveSeat == MainController.user.id) {
            showEatMenu();
        }
        stampTime();
    }

    // Sends the hand to the server
    protected final void submitHand() {
        // Only the active player may lay down; others get an alert and nothing is sent.
        if (MainController.user.id != activeSeat) {
            MainController.showOkAlert("Ch\u1edd \u0111\u1ebfn l\u01b0\u1ee3t.");
            return;
        }
        int[] cards = new int[12];
        byte group = -1;
        for (int i = 0; i < 10; i++) {
            if (handCards[i].group == 0 || (group != -1 && group != handCards[i].group)) {
                cards[i] = -1;
                continue;
            }
            group = handCards[i].group;
            cards[i] = handCards[i].value;
        }

        // The whole hand is sent; the wait command stays until the server answers through
        // applyMeld.
        clearMenu();
        showWaitMenu();
        PhomSender.getInstance().sendLayDown(roomId, tableNo, handCards);
    }

    private void clearRaised() {
        for (int i = 0; i < cardSelected.length; i++) {
            cardSelected[i] = -1;
        }
    }

    /**
     * The melds are recorded only when hasError is true; when it is false an alert is shown and
     * nothing changes.
     */
    public final void applyMeld(boolean hasError, int[] valueCards, boolean drawFlag, int seatId) {
        int seatIndex = seatIndexOf(seatId);
        if (!hasError) {
            MainController.showOkAlert("Kh\u00f4ng \u0111\u00fang ph\u1ecfm.");
        } else {
            clearRaised();
            this.drawFlag = drawFlag;
            // slot acts as a flag until the slot after one free separator is found
            int slot = 1;
            // Example: a row 3, 7, 11, -1, -1 gives slot 4, leaving index 3 as the separator; an
            // empty row gives slot 0 at its first entry.
            for (int i = 0; i < meldCards[seatIndex].length; i++) {
                if (meldCards[seatIndex][i] == -1) {
                    if (slot == 1) {
                        slot = i;
                        break;
                    }
                    slot = 1;
                } else {
                    slot = 0;
                }
            }

            if (valueCards != null) {
                // Copies valueCards[i - slot] into meldCards[i] for each i from slot to
                // valueCards.length - 1, skipping -1 entries.
                for (int i = slot; i < valueCards.length; i++) {
                    if (valueCards[i - slot] != -1) {
                        meldCards[seatIndex][i] = valueCards[i - slot];
                    }
                }
            }

            if (MainController.user.id == seatId) {
                meldMode = true;
                backupHand = handCards;
                // Each laid card is removed from the local hand, and sortCards then packs the
                // remaining cards from slot 0.
                for (int i = 0; i < 10; i++) {
                    if (valueCards != null) {
                        for (int k = 0; k < valueCards.length; k++) {
                            if (handCards[i].value == valueCards[k]) {
                                clearSlot(i);
                                break;
                            }
                        }
                    }
                }

                showPlayMenu();
                handCards = sortCards(handCards);
                // Moves the cursor off an emptied slot onto the last remaining card.
                if (handCards[selectedIndex].value == -1) {
                    selectedIndex = findEmptySlot() - 1;
                }
            }
            // drawFlag switches straight to the result display with the continue command.
            if (drawFlag) {
                revealing = true;
                showContinueMenu();
            }
            laidCount[seatIndex] = 0;
            // Recounted from the row so the drawing stays centred after each change.
            for (int i = 0; i < meldCards[seatIndex].length; i++) {
                if ((meldCards[seatIndex][i] != -1)) {
                    laidCount[seatIndex]++;
                }
            }
        }
    }

    /**
     * focusSeat becomes the seat with the lowest result that is not negative. A result of -1 means
     * no result, and -2 draws a different label in paintResults.
     */
    public final void setRoundCards(int[] cards, int[][] bottoms) {
        // 1000 is the starting bound; strict < keeps the earlier seat on a tie.
        int best = 1000;
        for (int i = 0; i < 4; i++) {
            if (cards[i] >= 0 && cards[i] < best) {
                best = cards[i];
                focusSeat = i;
            }
            roundResults[i] = cards[i];
        }

        bottomCards = bottoms;
        for (int i = 0; i < 4; i++) {
            // Counts the leading filled entries; a row with no -1 gives -1.
            bottomCount[i] = (byte) indexOfEmpty(bottoms[i]);
        }

        revealing = true;
        spectating = false;
        showContinueMenu();
        // Everyone becomes unready, so a new round needs fresh ready presses.
        for (int i = 0; i < 4; i++) {
            Player player;
            if ((player = (Player) players.elementAt(i)) != null) {
                player.ready = false;
            }
        }

        MainController.user.ready = false;
    }

    /**
     * Shows the result display focused on the local seat, with the continue command.
     */
    public final void startRound() {
        revealing = true;
        showContinueMenu();
        focusSeat = myIndex;
        inRound = true;
    }

    /**
     * Uses the drawFlag label path of paintResults, with the second label on targetSeat's seat.
     */
    public final void setAutoPlay(int seat) {
        revealing = true;
        showContinueMenu();
        focusSeat = seat;
        drawFlag = true;
        pointerSlot = seatIndexOf(targetSeat);
    }

    // Checks whether the card can leave its group without breaking a meld
    private boolean canRemove(int i) {
        int k = -1;
        // Finds the eaten meld the card belongs to, if any.
        for (int ids = 0; ids < 3; ids++) {
            if (eatenCards[ids].group != 0 && eatenCards[ids].group == handCards[i].group) {
                k = ids;
                break;
            }
        }
        if (k == -1) {
            // Outside eaten melds: if the group's other unraised cards no longer form a meld, the
            // whole group is dissolved, and removal is allowed anyway. Example: 0, 4, 8 losing 8
            // leaves 0, 4, too short, so all three become ungrouped.
            if (handCards[i].group != 0) {
                int[] sd = new int[10];
                for (int j = 0; j < 10; j++) {
                    if (handCards[j].group == handCards[i].group && cardSelected[j] == -1 && j != i) {
                        sd[j] = handCards[j].value;
                    } else {
                        sd[j] = -1;
                    }
                }
                int[] asc = sortAscending(sd);
                if (!isStraight(asc) && !isSameRankSet(asc)) {
                    for (int m = 0; m < 10; m++) {
                        if (m != i && handCards[m].group == handCards[i].group) {
                            handCards[m].group = 0;
                        }
                    }
                    handCards[i].group = 0;
                }
            }
            return true;
        }
        // For an eaten meld, the other unraised members are collected and sorted.
        int[] cs = new int[10];
        for (int j = 0; j < 10; j++) {
            if (handCards[j].group == eatenCards[k].group && cardSelected[j] == -1 && j != i) {
                cs[j] = handCards[j].value;
            } else {
                cs[j] = -1;
            }
        }
        int[] cset = sortAscending(cs);
        int n = -1;
        int m = 0;
        for (int l = 0; l < 10; l++) {
            if (cset[l] == eatenCards[k].value) {
                n = l;
            }
        }
        // m is the last index of the leading chain in which each card has the same quotient by 4
        // as the one before, or the next quotient with the same remainder. Example: 20, 24, 28, 40
        // gives m 2, since 28 to 40 jumps from 7 to 10.
        for (int o = 0; o < 9 && cset[o + 1] != -1
                        && (cset[o + 1] / 4 == cset[o] / 4 || (cset[o + 1] / 4) - (cset[o] / 4) == 1
                                        && (cset[o]) % 4 == (cset[o + 1]) % 4); o++) {
            m = o + 1;
        }
        System.out.println("in: " + m);
        // The eaten card lies past a leading chain of three or more, so removing this card is
        // refused.
        if (n > m && m > 1) {
            return false;
        }
        // The eaten card sits in a chain of three or more: cards past the chain lose their group
        // and removal is allowed.
        if (m > 1) {
            for (int j = m + 1; j < 10; j++) {
                for (int v = 0; v < 10; v++) {
                    if (cset[j] == handCards[v].value) {
                        handCards[v].group = 0;
                    }
                }
            }
            return true;
        }
        int[] set3 = new int[3];
        for (int j = 0; j < 3; j++) {
            set3[j] = -1;
        }
        // Short chain: its cards are set aside and the rest must still form a meld; if so the
        // set-aside cards lose their group.
        for (int v = 0; v <= m; v++) {
            set3[v] = cset[v];
            cset[v] = -1;
        }
        int[] set2 = sortAscending(cset);
        if (!isStraight(set2) && !isSameRankSet(set2)) {
            return false;
        }
        for (int v = 0; v < 3; v++) {
            for (int j = 0; j < 10; j++) {
                if (set3[v] == handCards[j].value) {
                    handCards[j].group = 0;
                }
            }
        }
        return true;
    }

    /**
     * Server answer to an eat request. When refused, the local player gets an alert and the eat
     * offer again.
     */
    public final void applyEat(boolean accepted, int count, int prevActiveSeat, byte moveSlot) {
        int seatIdx;
        if ((seatIdx = seatIndexOf(activeSeat)) == -1) {
            return;
        }
        if (accepted) {
            dealActive = true;
            // The eaten card flies from targetSeat's avatar; update moves it toward activeSeat's
            // avatar.
            dealCard = new Card((byte) pendingCard, true);
            int seatOfTarget = seatIndexOf(targetSeat);
            dealCard.x = avatarPos[seatOrder[seatOfTarget]].x;
            dealCard.y = avatarPos[seatOrder[seatOfTarget]].y;
            int targetIdx;
            if ((targetIdx = seatIndexOf(targetSeat)) != -1) {
                int seatOfSeat = seatIndexOf(selectedSeat);
                if (targetIdx != seatOfSeat) {
                    // The eaten card leaves selectedSeat's played row; server slots then reset
                    // both rows' counts.
                    playedCards[targetIdx][playSlot[targetIdx]] = playedCards[seatOfSeat][playSlot[seatOfSeat]];
                }
                playedCards[seatOfSeat][playSlot[seatOfSeat]] = -1;
                selectedSeat = prevActiveSeat;
                playSlot[seatOfSeat] = moveSlot;
                turnCount[seatIdx] = playSlot[seatIdx];
                turnCount[seatOfSeat] = playSlot[seatOfSeat];
            }
            eatenCount[seatIdx]++;
            if (activeSeat == MainController.user.id) {
                // eatenMelds also becomes the group number for this meld, so the three eaten melds
                // use groups 1 to 3.
                eatenMelds++;
                if (indexOfEmpty(playedCards[myIndex]) == 3) {
                    showDownMenu();
                } else {
                    showPlayMenu();
                }

                // Each chosen card is copied to the first empty slot and then removed, which
                // leaves it at the end of the packed hand. Example: A B C D with B chosen gives A
                // C D B.
                for (int i = count - 1; i >= 0; i--) {
                    for (int j = 0; j < 10; j++) {
                        if (handCards[j].value == selectedCards[i]) {
                            handCards[j].group = (byte) eatenMelds;
                            handCards[findEmptySlot()] = handCards[j];
                            removeHandCard(j);
                        }
                    }
                }
                int i = findEmptySlot();
                // The eaten card joins the end of the hand in the same group.
                handCards[i] = new Card((byte) pendingCard, true);
                handCards[i].group = (byte) eatenMelds;
                // The eaten card is stored in the first free meld entry, so eatenCards keeps its
                // entries in the order they were eaten.
                for (int j = 0; j < 3; j++) {
                    if (eatenCards[j].value == -1) {
                        eatenCards[j] = handCards[i];
                        break;
                    }
                }
                clearHandMarks();
                autoArrange();
            }
            // Needs a free entry in the eater's row of three.
            eatenValues[seatIdx][indexOfEmpty(eatenValues[seatIdx])] = pendingCard;
            clearRaised();
            return;
        }
        if (activeSeat == MainController.user.id) {
            MainController.showOkAlert("Kh\u00f4ng ph\u1ea3i l\u00e0 ph\u1ecfm.");
            showEatMenu();
        }
    }

    /**
     * Returns any dragged card before asking the server for a card, then waits.
     */
    private void drawCard() {
        dropCard();
        clearMenu();
        showWaitMenu();
        PhomSender.getInstance().sendDraw(roomId, tableNo);
    }

    public final void insertSorted(int value) {
        int index = 0;
        // Picks the landing slot for a drawn card: the first empty slot, the first card with a
        // higher value, or the first eaten card, shifting later cards right. Example: 3, 10, 20
        // with 12 arriving stops at index 2 and moves 20 to slot 3; a full hand with no stop gives
        // -1.
        while (true) {
            if (index >= 10) {
                index = -1;
                break;
            }
            if (handCards[index].value == -1) {
                break;
            }
            if (handCards[index].value > value) {
                for (int j = 9; j > index; j--) {
                    handCards[j] = handCards[j - 1];
                }
                break;
            }
            if (!isEatenGroup(handCards[index].group)) {
                index++;
                continue;
            }
            // A drawn card goes before any eaten card, keeping eaten melds at the end.
            for (int j = 9; j > index; j--) {
                handCards[j] = handCards[j - 1];
            }
            break;
        }
        // The opened slot keeps a copy of the shifted card until update writes flyCard there on
        // landing.
        insertIndex = index;
        flyingActive = true;
        flyCard = new Card((byte) value, true);
    }

    /**
     * Records that activeSeat added move to one of their laid melds; refused answers change
     * nothing.
     */
    public final void addToMeld(boolean accepted, byte move) {
        int seatId;
        if ((seatId = seatIndexOf(activeSeat)) == -1) {
            return;
        }
        if (accepted) {
            if (MainController.user.id == activeSeat) {
                // The local player loses the card from the hand.
                for (int i = 0; i < 10 && handCards[i].value != -1; i++) {
                    if (move == handCards[i].value) {
                        clearSlot(i);
                        break;
                    }
                }
            }
            int j = 0;
            int[] cards = new int[6];
            for (int k = 0; k < 6; k++) {
                cards[k] = -1;
            }

            // Each -1 ends the meld collected so far, which is tested with move added; when it
            // fits, entries from k on shift right and move takes the separator's place at k.
            for (int k = 0; k < meldCards[seatId].length; k++) {
                if (meldCards[seatId][k] == -1) {
                    j = 0;
                    cards[5] = move;
                    sortAscending(cards);
                    if (isStraight(cards) || isSameRankSet(cards)) {
                        for (int l = 11; l > k; l--) {
                            if (l - 1 >= 0) {
                                meldCards[seatId][l] = meldCards[seatId][l - 1];
                            }
                        }
                        meldCards[seatId][k] = move;
                    }
                    for (int l = 0; l < 6; l++) {
                        cards[l] = -1;
                    }
                } else {
                    cards[j] = meldCards[seatId][k];
                    j++;
                }
            }
        }
    }

    /**
     * During a drag the cursor slot is skipped, because that empty slot is the travelling hole,
     * not free space; a full hand gives -1.
     */
    private int findEmptySlot() {
        for (int i = 0; i < 10; i++) {
            if (dragCard.value != -1 && i == selectedIndex) {
                continue;
            }
            if (handCards[i].value == -1) {
                return i;
            }
        }

        return -1;
    }

    /**
     * For a row filled from the front, this is the count of filled entries, or -1 when none is
     * empty.
     */
    private static int indexOfEmpty(int values[]) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == -1) {
                return i;
            }
        }
        return -1;
    }

    protected final void tryStartGame() {
        int seatCount = 0;
        int waitCount = 0;
        // The 5L makes the product long, so a large stake cannot overflow int. Example: stake 1000
        // needs 5000.
        if (MainController.user.getMoney() < stake * 5L) {
            MainController.showOkAlert("Ti\u1ec1n c\u1ee7a b\u1ea1n ph\u1ea3i g\u1ea5p 5 l\u1ea7n ti\u1ec1n c\u01b0\u1ee3c.");
            return;
        }
        for (int i = 0; i < players.size(); i++) {
            Player player;
            if ((player = (Player) players.elementAt(i)).id != MainController.user.id && player.id != -1) {
                if (player.ready) {
                    seatCount++;
                } else {
                    waitCount++;
                }
            }
        }

        // At least one other seated player is needed, and every other seated player must be ready.
        if (seatCount == 0 || waitCount > 0) {
            MainController.showOkAlert("\u0110\u1ed1i th\u1ee7 ch\u01b0a s\u1eb5n s\u00e0ng");
            return;
        }
        if (stake > MainController.user.getMoney()) {
            MainController.showOkAlert("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n c\u01b0\u1ee3c.");
            return;
        }

        // The wait command shows while the start request is pending.
        showWaitMenu();
        RequestSender.getInstance().sendStartGame(roomId, tableNo);
    }

    protected final void onBackPressed() {
        Action leaveCommand = new CardTableLeaveAction(this);
        // During a live round, not spectating, leaving needs confirmation in a dialog; otherwise
        // the leave action runs at once.
        if (inRound && !spectating) {
            MainController.showDialog(" N\u1ebfu tho\u00e1t b\u1ea1n s\u1ebd b\u1ecb x\u1eed ch\u00e1y. B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t kh\u00f4ng.", new CardTableActionCommand(this, "C\u00f3", leaveCommand), null, new CardTableStayCommand(this, "Kh\u00f4ng"));
        } else {
            leaveCommand.execute();
        }
    }

    public final boolean receiveMessage(int seat, String name, String text) {
        int seatIdx;
        // A name selects the seat by name match; without one the player id is used.
        if (name != null) {
            int i = 0;
            while (true) {
                if (i >= 4) {
                    i = -1;
                    break;
                }
                Player player;
                if ((player = (Player) players.elementAt(i)).name.equals(name)) {
                    break;
                }
                i++;
            }

            seatIdx = i;
        } else {
            seatIdx = seatIndexOf(seat);
        }
        if (seatIdx == -1) {
            return false;
        }
        MessageBubble b;
        (b = new MessageBubble()).setText(text);
        int j = 0;
        // Maps screen position to the bubble side as (position + 2) % 4: top 2, left 3, bottom 0,
        // right 1.
        switch (seatOrder[seatIdx]) {
            case 0:
                j = 2;
                break;

            case 1:
                j = 3;
                break;

            case 2:
                j = 0;
                break;

            case 3:
                j = 1;
                break;
        }
        b.setPlacement(60, j);
        // true when a bubble was placed, false when the sender is not seated here.
        return true;
    }

    /**
     * Empties the seat of the player who left and clears their cards on the table.
     */
    public final void resetSeat(int playerId) {
        for (int i = 0; i < players.size(); i++) {
            Player player;
            if ((player = (Player) players.elementAt(i)).id == playerId) {
                player.id = -1;
                player.setName("");
                player.setScore(0);
                player.ready = false;
                for (int j = 0; j < 4; j++) {
                    playedCards[i][j] = -1;
                }

                for (int j = 0; j < 3; j++) {
                    eatenValues[i][j] = -1;
                }

                for (int j = 0; j < meldCards.length; j++) {
                    meldCards[i][j] = -1;
                }

                for (int j = 0; j < bottomCards.length; j++) {
                    bottomCards[i][j] = -1;
                }

            }
        }
    }

    /**
     * Binds the screen to a table; players is kept by reference, so later seat changes in that
     * Vector show up here.
     */
    public final void bindTable(byte roomId, byte tableNo, int hostId, int stake, Vector players) {
        this.roomId = roomId;
        this.tableNo = tableNo;
        this.stake = stake;
        this.players = players;
        setHost(hostId);
        // Finds the local user's seat and rotates the layout; if absent, myIndex keeps its
        // previous value.
        for (int i = 0; i < players.size(); i++) {
            if (((Player) players.elementAt(i)).id != MainController.user.id) {
                continue;
            }
            myIndex = i;
            setSeatLayout();
            break;
        }

        MainController.user.ready = false;
        cooldown = 0;
    }

    /**
     * The host is marked ready, and paint draws the owner mark for the host instead.
     */
    public final void setHost(int hostId) {
        this.hostId = hostId;
        for (int i = 0; i < players.size(); i++) {
            Player player;
            if ((player = (Player) players.elementAt(i)).id == this.hostId) {
                player.ready = true;
            }
        }

    }

    public final void setReady(int playerId, boolean ready) {
        for (int i = 0; i < players.size(); i++) {
            Player player;
            if ((player = (Player) players.elementAt(i)).id == playerId) {
                player.ready = ready;
                ((Player) players.elementAt(i)).ready = ready;
                // Keeps the user's own flag in step with their seat entry.
                if (playerId == MainController.user.id) {
                    MainController.user.ready = ready;
                }
            }
        }

    }

    public final void setStake(int stake) {
        // A stake the user cannot cover five times over is refused; otherwise everyone must ready
        // again.
        if (MainController.user.getMoney() < stake * 5L) {
            MainController.showOkAlert("Ti\u1ec1n c\u1ee7a b\u1ea1n ph\u1ea3i g\u1ea5p 5 l\u1ea7n ti\u1ec1n c\u01b0\u1ee3c.");
            return;
        }
        this.stake = stake;
        for (int i = 0; i < players.size(); i++) {
            ((Player) players.elementAt(i)).ready = false;
        }

        MainController.user.ready = false;
    }

    /**
     * Player id to seat index 0 to 3, or -1; since empty seats have id -1, passing -1 returns the
     * first empty seat.
     */
    private int seatIndexOf(int playerId) {
        for (int i = 0; i < 4; i++) {
            Player player;
            if ((player = (Player) players.elementAt(i)).id == playerId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Sorts in place, moving -1 entries to the end, and returns the same array. Example: -1, 8, 3
     * becomes 3, 8, -1. isStraight and isSameRankSet therefore also reorder the array they are
     * given.
     */
    private static int[] sortAscending(int[] cards) {
        for (int i = 0; i < cards.length - 1; i++) {
            for (int j = i + 1; j < cards.length; j++) {
                int tmp;
                if (cards[j] == -1 || (tmp = cards[i]) <= cards[j] && tmp != -1) {
                    continue;
                }
                cards[i] = cards[j];
                cards[j] = tmp;
            }

        }

        return cards;
    }

    /**
     * Same ordering for Card objects by value, with value -1 cards last.
     */
    private static Card[] sortCards(Card[] cards) {
        for (int i = 0; i < cards.length - 1; i++) {
            for (int j = i + 1; j < cards.length; j++) {
                Card tmp;
                if (cards[j].value == -1 || ((tmp = cards[i]).value <= cards[j].value && tmp.value != -1)) {
                    continue;
                }
                cards[i] = cards[j];
                cards[j] = tmp;
            }

        }

        return cards;
    }

    /**
     * After sorting, each next card must have a quotient by 4 one higher and the same remainder,
     * with at least three cards. Example: 5, 9, 13 passes; 5, 9 fails, being two.
     */
    private boolean isStraight(int[] cards) {
        int[] sorted = sortAscending(cards);
        int k = 0;
        for (int l = 0; l < sorted.length - 1 && sorted[l + 1] != -1; l++) {
            if (sorted[l] - sorted[l + 1] == 0
                            || sorted[l + 1] / 4 - sorted[l] / 4 != 1
                            || sorted[l] % 4 - sorted[l + 1] % 4 != 0) {
                return false;
            }
            k++;
        }

        if (k > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * All cards must share the quotient by 4 with no duplicate value, at least three of them.
     * Example: 8, 9, 11 passes.
     */
    private boolean isSameRankSet(int[] cards) {
        int[] sorted = sortAscending(cards);
        int k = 0;
        for (int l = 0; l < sorted.length - 1 && sorted[l + 1] != -1; l++) {
            if (sorted[l] / 4 - sorted[l + 1] / 4 != 0 || (sorted[l] - sorted[l + 1]) == 0) {
                return false;
            }
            k++;
        }

        if (k > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joining a round in progress as a spectator: the server's played and eaten rows are taken by
     * reference and the local seat's rows are cleared.
     */
    public final void resetForRound(int timeLimit, int activeSeat, int prevActiveSeat, int[][] tmpPlayedCards, int[][] eatenValues, int selectedSeat) {
        resetState();
        spectating = true;
        stampTime();
        playedCards = tmpPlayedCards;
        this.eatenValues = eatenValues;
        this.timeLimit = timeLimit;
        this.activeSeat = activeSeat;
        targetSeat = prevActiveSeat;
        this.selectedSeat = selectedSeat;
        inRound = true;
        for (int i = 0; i < 4; i++) {
            playedCards[myIndex][i] = -1;
        }

        for (int i = 0; i < 3; i++) {
            this.eatenValues[myIndex][i] = -1;
        }

        for (int i = 0; i < meldCards.length; i++) {
            meldCards[myIndex][i] = -1;
        }

        for (int i = 0; i < bottomCards.length; i++) {
            bottomCards[myIndex][i] = -1;
        }

    }

    public final void showMoneyChange(int playerId, int amount, String text) {
        for (int i = 0; i < players.size(); i++) {
            Player player;
            if ((player = (Player) players.elementAt(i)) != null && player.id != -1 && player.id == playerId) {
                // Credits the amount, floats a signed label near the seat and shows the text as a
                // bubble.
                player.addMoney(amount);
                int id = player.id;
                if (amount != 0) {
                    String sign = "";
                    if (amount > 0) {
                        // Negative amounts already carry a minus sign, so only positives get "+":
                        // -500 shows "-500", 200 shows "+200".
                        sign = sign + "+";
                    }
                    String label = sign + amount;
                    int seat = seatIndexOf(id);
                    int y;
                    int x;
                    int direction;
                    switch (seatOrder[seat]) {
                        case 0:
                            direction = 1;
                            // frameCount jitter spreads labels for the same seat by 5 pixels per
                            // frame over four steps.
                            y = 20 + 5 * (Screen.frameCount % 4);
                            x = Screen.centerX;
                            break;
                        case 1:
                            direction = -1;
                            y = Screen.centerY - 50 + 5 * (Screen.frameCount % 4);
                            x = 30;
                            break;
                        case 2:
                            y = Screen.screenHeight - 100 + 5 * (Screen.frameCount % 4);
                            x = Screen.centerX - 30 + 10 * (Screen.frameCount % 6);
                            direction = -1;
                            break;
                        case 3:
                            direction = -1;
                            y = Screen.centerY - 50 + 5 * (Screen.frameCount % 4);
                            x = Screen.screenWidth - 30;
                            break;
                        default:
                            direction = 0;
                            y = Screen.centerY - 60;
                            x = Screen.centerX;
                            break;
                    }
                    Screen.addEffectText(label, x, y, direction);
                }
                receiveMessage(player.id, player.name, text);
            }
        }
    }

    public final void sendMessage(String text) {
        // Blank text is ignored; otherwise the text is sent and echoed locally.
        if (text.trim().equals("")) {
            return;
        }
        RequestSender.getInstance().sendChat(roomId, tableNo, text);
        receiveMessage(MainController.user.id, MainController.user.name, text);
    }

    public final void pointerPressed(int x, int y) {
        int index = -1;
        // Above the soft-key bar, a tap selects a hand card.
        if (Screen.pointerY < Screen.screenHeight - GameColors.barHeight) {
            // Scans from the right so overlapping cards resolve to the one drawn last; the first
            // card whose left edge and top lie before the pointer is hit.
            for (int i = handCards.length; --i >= 0;) {
                if (i > this.selectedIndex) {
                    handCards[i].x = this.anchor.x + i * 10 + 10;
                } else {
                    handCards[i].x = this.anchor.x + i * 10;
                }
                handCards[i].y = this.anchor.y - (i == this.selectedIndex ? 10 : 0) - 36;
                if (handCards[i].x - 27 < Screen.pointerX && handCards[i].y < Screen.pointerY) {
                    index = i;
                    break;
                }
            }

            int last = -1;
            if ((last = findEmptySlot()) == -1) {
                last = 9;
            } else {
                last--;
            }
            // Taps past the last card are ignored; during a drag the hole moves to the tapped
            // slot.
            if (index >= 0 && index <= last) {
                if (dragCard.value != -1) {
                    removeHandCard(selectedIndex);
                    insertCard(index);
                }

                selectedIndex = index;
                if (this.tapY == 0) {
                    this.tapY = Screen.pointerY;
                }
            }
        } else {
            // In the bar area, a tap in the centre third toggles chat input; other taps go to the
            // base handler.
            if (y > Screen.thirdHeight && y < Screen.twoThirdsHeight && x > Screen.thirdWidth && x < Screen.twoThirdsWidth) {
                if (MainController.isChatInputShown()) {
                    MainController.hideChatInput();
                } else {
                    MainController.openChatInput();
                }
            } else {
                super.pointerPressed(x, y);
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        if (Screen.pointerY < Screen.screenHeight - GameColors.barHeight) {
            // Releasing toggles the raise of the card under the cursor, or puts a dragged card
            // down through attachCard.
            if (cardSelected[selectedIndex] == -1) {
                if (dragCard.value != -1) {
                    attachCard();
                } else {
                    cardSelected[selectedIndex] = 0;
                }
            } else {
                cardSelected[selectedIndex] = -1;
            }

            tapY = 0;
            Screen.pointerReleasePending = false;
        } else {
            super.pointerReleased(x, y);
        }
    }

    /**
     * Dragging is ignored; the hand responds to press and release only.
     */
    public final void pointerDragged(int x, int y) {
    }

    static void showMenu(CardTable table) {
        CardTableMessagesCommand messagesMenu = new CardTableMessagesCommand(table, "Tin nhắn");
        ShowSettingsMenuCommand settingsMenu = new ShowSettingsMenuCommand(table, "Cài đặt..");
        CardTableLeaveCommand leaveGameMenu = new CardTableLeaveCommand(table, "Rời bàn");
        CardTableKickListCommand seatChangeMenu = new CardTableKickListCommand(table, "Đuổi..");
        Vector vector = new Vector();
        int playerCount = 0;
        // Counts seated players, since several entries depend on having company.
        for (int i = 0; i < table.players.size(); i++) {
            if (((Player) table.players.elementAt(i)).id != -1) {
                playerCount++;
            }
        }
        // Only the host outside a round gets settings, and the kick list also needs another
        // player.
        if (table.hostId == MainController.user.id && !table.inRound) {
            vector.addElement(settingsMenu);
            if (playerCount > 1) {
                vector.addElement(seatChangeMenu);
            }
        }
        if (playerCount > 1) {
            vector.addElement(MainController.emoticonCommand);
            vector.addElement(table.infoMenu);
        }
        vector.addElement(messagesMenu);
        vector.addElement(MainController.inviteFriendCommand);
        vector.addElement(MainController.feedbackCommand);
        vector.addElement(leaveGameMenu);
        Screen.mainMenu.open(vector, 0);
    }

    static void toggleReady(CardTable table) {
        // Same five-times rule as tryStartGame, then spectators are refused.
        if (MainController.user.getMoney() < table.stake * 5L) {
            MainController.showOkAlert("Tiền của bạn phải gấp 5 lần tiền cược.");
            return;
        }
        if (table.spectating) {
            MainController.showOkAlert("Bạn không thể sẵn sàng do bàn đang chơi.");
            return;
        }
        boolean ready;
        // Toggles the user's ready flag; becoming ready also needs money for one stake and starts
        // the 100-frame cooldown.
        if (ready = !((Player) table.players.elementAt(table.myIndex)).ready) {
            if (MainController.user.getMoney() < table.stake) {
                MainController.showOkAlert("Bạn không đủ tiền cược.");
                return;
            }
            table.cooldown = 100;
        }
        // update resets the left command every frame outside a round, so the wait command lasts
        // until the next frame.
        table.showWaitMenu();
        RequestSender.getInstance().sendReady(table.roomId, table.tableNo, ready);
    }

    static void playSelected(CardTable table) {
        table.dropCard();
        int count = 0;
        int lastIndex = -1;
        for (int i = 0; i < 10; i++) {
            // Exactly one raised card is allowed.
            if (table.cardSelected[i] == 0) {
                count++;
                lastIndex = i;
            }
        }
        if (count > 1) {
            MainController.showOkAlert("Bạn chỉ được đánh một lá.");
            return;
        }
        if (lastIndex == -1) {
            MainController.showOkAlert("Bạn chưa chọn bài.");
            return;
        }
        boolean canPlay;
        // A grouped card may go only if canRemove allows it, which may also regroup the hand.
        if (table.handCards[lastIndex].group == 0 || table.canRemove(lastIndex)) {
            canPlay = true;
        } else {
            MainController.showOkAlert("Nếu đánh lá này bạn sẽ phá phỏm");
            canPlay = false;
        }
        if (canPlay) {
            table.clearMenu();
            table.showWaitMenu();
            PhomSender.getInstance().sendDiscard(table.roomId, table.tableNo, table.handCards[lastIndex].value);
        }
    }

    static void submitMeld(CardTable table) {
        table.dropCard();
        // Gathers up to five raised cards; the eat request is built from them plus the discard on
        // the table.
        for (int i = 0; i < table.selectedCards.length; i++) {
            table.selectedCards[i] = -1;
        }
        int count = 0;
        for (int i = 0; i < 10; i++) {
            if (table.cardSelected[i] == 0) {
                if (count == 5) {
                    MainController.showOkAlert("Bạn chọn quá nhiều bài.");
                    return;
                }
                table.selectedCards[count] = table.handCards[i].value;
                count++;
            }
        }
        if (count < 2) {
            MainController.showOkAlert("Nâng ít nhất 2 lá để ăn.");
            return;
        }
        int[] cards = new int[6];
        for (int i = 0; i < 5; i++) {
            if (table.selectedCards[i] != -1) {
                cards[i] = table.selectedCards[i];
            } else {
                cards[i] = -1;
            }
        }
        // Example: raised 17 and 21 with 25 on the table have quotients 4, 5, 6 and remainder 1,
        // so kind becomes 1.
        cards[5] = table.pendingCard;
        byte kind = -1;
        if (table.isStraight(cards)) {
            kind = 1;
        }
        if (table.isSameRankSet(cards)) {
            kind = 0;
        }
        if (kind == -1) {
            MainController.showOkAlert("Không phải là phỏm.");
            return;
        }
        // Each chosen card must be able to leave its current group without breaking a meld.
        for (int i = 0; i < cards.length; i++) {
            if (cards[i] != -1) {
                for (int j = 0; j < 10; j++) {
                    if (cards[i] == table.handCards[j].value) {
                        if (!table.canRemove(j)) {
                            MainController.showOkAlert("Không phải là phỏm.");
                            return;
                        }
                        break;
                    }
                }
            }
        }
        table.clearMenu();
        table.showWaitMenu();
        // selectedCards is kept so applyEat can regroup the same cards when the server answers.
        PhomSender.getInstance().sendEat(table.roomId, table.tableNo, table.selectedCards, kind);
    }

    static void drawCard(CardTable table) {
        table.drawCard();
    }

    static void closeRound(CardTable table) {
        // Returns to the lobby view and ends the result display.
        table.inRound = false;
        table.revealing = false;
    }

    static void showPasswordDialog(CardTable table) {
        MainController.showInputDialog("Đặt mật khẩu", new CardTableSetPasswordCommand(table, "OK"), MainController.cancelCommand, 3);
    }
}
