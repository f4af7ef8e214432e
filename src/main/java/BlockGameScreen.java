/*
 * Runs one player's side of a falling-block match on a board of 10 columns and 22 rows, each row a
 * BlockRow. startGame must run first: it resets the state, builds the rows, sizes the cells to the
 * screen and deals the first piece from the static pieceSequence. On each tick, update drops the
 * piece on a timer, finishes line-clear animations and deals the next piece. Keys, touch drags and
 * ticks all feed handleAction, which moves and locks pieces, starts clears and sends reports
 * through BlockGameSender. setOpponentState, addOpponentLines and loadRows bring in the opponent's
 * state, and paintContent draws both players' panels around the board.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BlockGameScreen extends BaseScreen implements MessageListener {
   /**
    * Cleared when a new piece spawns into occupied cells or endGame runs; while false, spawns and
    * row removal stop and keys go to the base screen.
    */
   private boolean acceptingInput = true;
   /**
    * Start of the current fall interval; 0 means unset, and update sets it again on the next tick
    * after each automatic fall.
    */
   private long idleStartMillis = 0L;
   private Tetromino currentPiece;
   private Tetromino nextPiece;
   /**
    * Ghost copy of the falling piece resting where a hard drop would put it; null right after a
    * lock.
    */
   private Tetromino dropPreview = null;
   /**
    * Index 0 is the top row and 21 the bottom; an entry is replaced, not edited, when rows shift.
    */
   private BlockRow[] rows;
   private int cellSize = 0;
   private final Vector pendingLines = new Vector();
   private static BlockGameScreen instance;
   private int lineCount = 0;
   /**
    * Rows that the next handleAction call pushes in at the bottom when networked, then set back to
    * 0.
    */
   private int garbageRows = 0;
   public boolean inGame;
   public Vector entries;
   private int repeatCooldown;
   public byte roomId;
   public byte tableId;
   private static byte[] pieceSequence = null;
   /**
    * Position in pieceSequence of the piece shown as next; it wraps to 0 after the last entry.
    */
   private short sequenceIndex = 0;
   /**
    * Sequence position of the falling piece, sent as one byte in the placement report.
    */
   private short currentPieceIndex = -1;
   /**
    * Numbers each networked line report, starting at 1 after startGame.
    */
   private short packetSeq = 1;
   private boolean layoutDone = false;
   private boolean running = false;
   private int pressCount = 0;
   /**
    * Time of the last repeated key action; further key actions wait until 110 ms have passed, and
    * 0 means no wait.
    */
   private long repeatStartMillis = 0L;
   private boolean chatEnabled = true;
   private int dropIntervalMillis = 500;
   private static int level = 1;
   /**
    * Set by each lock so that touch drags pause for one second and don't carry on into the next
    * piece.
    */
   private boolean awaitingDelay = false;
   private long lockStartMillis = 0L;
   /**
    * Start of the current clear animation; 0 while none is running.
    */
   private long clearStartMillis = 0L;
   private boolean clearing = false;
   private MenuCommand dropCommand;
   private MenuCommand okCommand;
   private MenuCommand menuCommand;
   private MenuCommand messageCommand;
   private MenuCommand infoCommand;
   private MenuCommand chatOnCommand;
   private MenuCommand chatOffCommand;
   private MenuCommand keySettingsCommand;
   private ProgressBarRenderer opponentBar = null;
   private final KeySettings keyMap;
   private boolean pieceActive = false;
   private boolean networked = false;
   private boolean spawnPending = false;
   /**
    * Only index 0 is read: while it is true, the timed fall in update is held back.
    */
   private boolean[] keyHeld = new boolean[3];
   /**
    * Set by the first drag event and cleared on release, so that releasing after a drag does not
    * also count as a tap.
    */
   private boolean touchActive = false;
   private int pressX = 0;
   private int pressY = 0;
   private int boardPixelHeight;
   private int boardPixelWidth;
   private int boardOffsetY;

   public final void setNetworked(boolean val) {
      this.networked = val;
   }

   public static void setPieceSequence(byte[] seq) {
      pieceSequence = seq;
   }

   public final boolean isRunning() {
      return this.running;
   }

   public final void stop() {
      this.running = false;
   }

   public static BlockGameScreen getInstance() {
      // Created on the first call and reused after that.
      return instance == null ? (instance = new BlockGameScreen()) : instance;
   }

   /**
    * The opponent bar's progress holds the opponent's stack height and its maximum holds their
    * line count, which paintContent shows as the opponent's lines.
    */
   public final void setOpponentState(byte stackHeight, byte lines, byte garbage) {
      this.opponentBar.setProgress(stackHeight);
      this.opponentBar.setMaxProgress(lines);
      this.garbageRows = garbage;
   }

   public final void addOpponentLines(int lines) {
      this.opponentBar.setMaxProgress(this.opponentBar.getMaxProgress() + lines);
   }

   public BlockGameScreen() {
      // Commands are built once. update puts menuCommand and dropCommand on the soft keys during
      // play and okCommand after the game ends.
      this.okCommand = new CloseAction(this, "OK");
      this.dropCommand = new BlockGameDropAction(this, "");
      this.menuCommand = new BlockGameMenuCommand(this, "Menu");
      this.messageCommand = new BlockGameMessagesCommand(this, "Tin nhắn");
      this.infoCommand = new BlockGamePlayerInfoCommand(this, "Thông tin");
      this.chatOnCommand = new EnableCommand(this, "Bật chat");
      this.chatOffCommand = new DisableCommand(this, "Tắt chat");
      this.keySettingsCommand = new BlockGameKeySettingsCommand(this, "Cài đặt phím");
      this.leftCommand = this.menuCommand;
      this.middleCommand = null;
      this.opponentBar = new ProgressBarRenderer();
      this.keyMap = KeySettings.getInstance();
   }

   protected final void onExit() {
      this.running = false;
      BlockGameTableScreen.getInstance().transition(-1);
   }

   protected static void showMessages() {
      MainController.showMessageScreen();
   }

   protected final void showPlayerList() {
      Vector items = new Vector();

      // Entries whose id is -1 are empty seats, so the list offers only seated players other than
      // the local user.
      for(int i = 0; i < this.entries.size(); ++i) {
         Player player;
         if ((player = (Player)this.entries.elementAt(i)).id != MainController.user.id && player.id != -1) {
            items.addElement(new SelectPlayerCommand(null, player.name, player));
         }
      }

      Screen.mainMenu.open(items, 0);
   }

   public final void endGame() {
      this.leftCommand = null;
      this.rightCommand = this.okCommand;
      this.acceptingInput = false;
      this.inGame = false;
   }

   protected final void showMenu() {
      BlockGameOfferDrawCommand drawAction = new BlockGameOfferDrawCommand(this, ChessStrings.labelOfferDraw);
      BlockGameResignAction resignAction = new BlockGameResignAction(this, ChessStrings.labelResign);
      BlockGameLeaveAction leaveAction = new BlockGameLeaveAction(this, ChessStrings.labelLeaveGame);
      // The emoticon and player-info entries are offered only when no seat is empty, that is, when
      // no entry has id -1.
      boolean seatsFull = true;

      for(int i = 0; i < this.entries.size(); ++i) {
         if (((Player)this.entries.elementAt(i)).id == -1) {
            seatsFull = false;
            break;
         }
      }

      Vector v = new Vector();
      v.addElement(drawAction);
      v.addElement(resignAction);
      if (this.chatEnabled) {
         v.addElement(this.chatOffCommand);
      } else {
         v.addElement(this.chatOnCommand);
      }

      if (seatsFull) {
         v.addElement(MainController.emoticonCommand);
         v.addElement(this.infoCommand);
      }

      v.addElement(this.messageCommand);
      v.addElement(this.keySettingsCommand);
      v.addElement(leaveAction);
      Screen.mainMenu.open(v, 0);
   }

   public static void showAlert(String message) {
      MainController.showOkAlert(message);
   }

   public final void setOpponentHeight(byte stackHeight) {
      this.opponentBar.setProgress(stackHeight);
   }

   /**
    * Requires a non-empty pieceSequence. After startGame nextPiece is null, so the first piece is
    * built from pieceSequence[0]; after that each spawn promotes nextPiece and builds a new
    * preview from the advanced index. With a sequence of length 3 and index 2, the index wraps to
    * 0.
    */
   private void spawnNextPiece() {
      if (!this.acceptingInput) {
         return;
      }
      this.pieceActive = true;
      this.currentPieceIndex = this.sequenceIndex;
      this.currentPiece = this.nextPiece != null ? this.nextPiece : Tetromino.create(pieceSequence[this.sequenceIndex]);
      if (this.sequenceIndex < pieceSequence.length - 1) {
         ++this.sequenceIndex;
      } else {
         this.sequenceIndex = 0;
      }

      this.nextPiece = Tetromino.create(pieceSequence[this.sequenceIndex]);
      // A new piece that overlaps settled cells ends local play. acceptingInput turns false and
      // later spawns do nothing.
      if (this.collides(this.currentPiece)) {
         this.acceptingInput = false;
      }

   }

   public final void startGame() {
      this.pieceActive = true;
      level = 1;
      this.awaitingDelay = false;
      this.clearing = false;
      this.clearStartMillis = 0L;
      this.currentPieceIndex = -1;
      this.packetSeq = 1;
      this.garbageRows = 0;
      this.lineCount = 0;
      this.sequenceIndex = 0;
      this.acceptingInput = true;
      this.dropIntervalMillis = 500;
      this.dropPreview = null;
      this.nextPiece = null;
      this.currentPiece = null;
      // The bar is replaced so that the opponent's height and line count from the last game don't
      // carry over.
      if (this.opponentBar != null) {
         this.opponentBar = null;
      }

      this.opponentBar = new ProgressBarRenderer();
      this.chatEnabled = true;
      Screen.resetKeys();
      this.inGame = true;
      // Fresh, empty rows; collides treats any non-null cell in them as occupied.
      this.rows = new BlockRow[22];

      for(int i = 0; i < this.rows.length; ++i) {
         this.rows[i] = new BlockRow();
      }

      this.spawnNextPiece();
      this.running = true;
      // Cell size is worked out on the first game only and kept afterwards. With screenWidth 240
      // the width gives 18; if 300 pixels remain above the bar, 18 * 21 = 378 is too tall, so the
      // size becomes 300 / 21 = 14.
      if (this.cellSize == 0) {
         // cell size fits 13 columns across and 21 rows above the margin
         int cw = Screen.screenWidth / 13;
         int ch = Screen.screenHeight - GameColors.barHeight;
         if (cw * 21 > ch) {
            cw = ch / 21;
         }

         this.cellSize = cw;
      }

      this.boardPixelHeight = this.cellSize * 21;
      this.boardPixelWidth = this.cellSize * 10;
      // Places the bottom of the board one pixel above the bottom bar.
      this.boardOffsetY = Screen.screenHeight - this.boardPixelHeight - GameColors.barHeight - 1;
   }

   public final void update() {
      super.update();
      // spawnPending is set after a lock or after a clear finishes. The next piece is dealt on the
      // following tick.
      if (this.spawnPending) {
         this.spawnPending = false;
         this.spawnNextPiece();
      }

      // repeatCooldown counts down once per tick and stops at 0.
      if (this.repeatCooldown > 0) {
         --this.repeatCooldown;
      }

      this.middleCommand = null;
      if (!this.inGame) {
         this.rightCommand = this.okCommand;
         this.leftCommand = null;
      } else {
         this.leftCommand = this.menuCommand;
         this.rightCommand = this.dropCommand;
         this.middleCommand = null;
      }

      if (this.idleStartMillis == 0L) {
         this.idleStartMillis = System.currentTimeMillis();
      }

      // Action 7 is the timed fall. With a 500 ms interval the piece drops one row about every
      // half second, and the next tick starts a new interval.
      if (this.inGame && System.currentTimeMillis() - this.idleStartMillis > this.dropIntervalMillis && !this.keyHeld[0]) {
         this.handleAction(7);
         this.idleStartMillis = 0L;
      }

      // Full rows are removed 500 ms after a clear starts, once the animation has had time to
      // play.
      if (this.clearing && System.currentTimeMillis() - this.clearStartMillis > 500L) {
         this.clearStartMillis = 0L;
         this.clearing = false;
         if (this.acceptingInput) {
            // Rows are scanned from the top down. Each full row is removed by moving every row
            // above it down one place and putting an empty row at the top. Rows 20 and 21 both
            // full: row 20 is removed first, then row 21 still holds the old full bottom row and
            // is removed as well.
            for(int row = 0; row <= 21; ++row) {
               if (this.rows[row].isFull()) {
                  for(int r = row; r > 0; --r) {
                     this.rows[r] = this.rows[r - 1];
                     this.rows[r].moveTo(r);
                  }

                  this.rows[0] = new BlockRow();
                  this.rows[row].settleAnimation();
               }
            }
         }

         // The next piece is dealt here, and not at lock time, whenever the lock cleared lines.
         this.spawnPending = true;
      }

   }

   /**
    * Applies one move to the falling piece. 1 and 2 are rotations, 3 and 4 are sideways moves, 5
    * and 7 move down one row, and 6 is a hard drop. The move is tried on a copy, and the copy is
    * kept only if it fits, so a blocked move leaves the piece unchanged. This method is
    * synchronized because ticks, keys and touch all call it.
    */
   public final synchronized void handleAction(int actionId) {
      if (!this.pieceActive) {
         return;
      }
      // Works on a copy, so collides can test a candidate while the falling piece stays unchanged.
      Tetromino next = this.currentPiece.copy();
      boolean shouldLock = false;
      switch(actionId) {
         case 1:
            next.rotate(true);
            // When the turn hits something and leaves the piece past an edge, the opposite turn is
            // tried together with a sideways move away from that edge. If that fits, it replaces
            // the plain turn.
            if (this.collides(next)) {
               if (isOutsideLeft(next)) {
                  next.rotate(false);
                  next.moveRight();
                  if (!this.collides(next)) {
                     this.currentPiece = next;
                     break;
                  }
               }

               if (isOutsideRight(next)) {
                  next.rotate(false);
                  next.moveLeft();
                  if (!this.collides(next)) {
                     this.currentPiece = next;
                     break;
                  }
               }
            }
            if (!this.collides(next)) {
                this.currentPiece = next;
            }
            break;
        case 2:
            next.rotate(false);
            if (this.collides(next)) {
               if (isOutsideLeft(next)) {
                  next.rotate(true);
                  next.moveRight();
                  if (!this.collides(next)) {
                     this.currentPiece = next;
                     break;
                  }
               } else if (isOutsideRight(next)) {
                  next.rotate(true);
                  next.moveLeft();
                  if (!this.collides(next)) {
                     this.currentPiece = next;
                     break;
                  }
               }
            }
            if (!this.collides(next)) {
                this.currentPiece = next;
            }
            break;
        case 3:
            next.moveLeft();
            if (!this.collides(next)) {
                this.currentPiece = next;
            }
            break;
        case 4:
            next.moveRight();
            if (!this.collides(next)) {
                this.currentPiece = next;
            }
            break;
        case 5:
        case 7:
            next.fall();
            if (!this.collides(next)) {
               this.currentPiece = next;
            } else {
               shouldLock = true;
            }
            break;
        case 6:
            // The loop ends because the falling piece always fits where it starts. undoFall steps
            // back from the first position that overlaps.
            while (!this.collides(next)) {
                next.fall();
            }
            next.undoFall();
            this.currentPiece = next;
            shouldLock = true;
            break;
      }
      if (shouldLock) {
         // Locking copies each cell of the piece into its row, so those cells become occupied for
         // collision checks.
         for(int i = 0; i < this.currentPiece.cells.length; ++i) {
            int col = this.currentPiece.cells[i].column;
            int row = this.currentPiece.cells[i].row;
            this.rows[row].cells[col] = this.currentPiece.cells[i];
         }

         this.pieceActive = false;
         this.spawnPending = true;
         this.awaitingDelay = true;
         this.dropPreview = null;
         int clearCount = 0;
         // Full rows are marked only when no clear is already running. Marks alternate, so the 1st
         // and 3rd full rows animate opening and the 2nd and 4th closing.
         if (!this.clearing) {
            for(int row = 0; row <= 21; ++row) {
               if (this.rows[row].isFull()) {
                  if (clearCount++ % 2 == 0) {
                     this.rows[row].startOpening();
                  } else {
                     this.rows[row].startClosing();
                  }

                  this.clearing = true;
                  // Only the first full row sets the start time, so every row marked in this lock
                  // finishes in the same tick.
                  if (this.clearStartMillis == 0L) {
                     this.clearStartMillis = System.currentTimeMillis();
                  }
               }
            }
         }

         // When lines were cleared, update starts the next spawn after the animation instead of on
         // the next tick.
         if (clearCount > 0) {
            this.spawnPending = false;
         }

         this.lineCount += clearCount;
         if (this.networked) {
            BlockGameSender sender = BlockGameSender.getInstance();
            // Scans upward from the bottom for the first row with no cells. The value sent is the
            // number of rows below it: with rows 19 to 21 occupied and row 18 empty, 21 - 18 = 3.
            // With no empty row it stays 21.
            int emptyRows = 21;

            int idx;
            for(idx = 21; idx >= 0; --idx) {
               boolean empty = true;
               BlockRow r = this.rows[idx];

               for(int i = 0; i < r.cells.length; ++i) {
                  if (r.cells[i] != null) {
                     empty = false;
                     break;
                  }
               }

               if (empty) {
                  emptyRows = 21 - idx;
                  break;
               }
            }

            // Line report: room, table, lines cleared by this lock, the row count found above,
            // then the packet sequence number as a short.
            Packet message = new Packet(21);
            try {
               message.getOutputStream().writeByte(this.roomId);
               message.getOutputStream().writeByte(this.tableId);
               message.getOutputStream().writeByte((byte)clearCount);
               message.getOutputStream().writeByte((byte)emptyRows);
               message.getOutputStream().writeShort(this.packetSeq);
            } catch (Exception e) {
               // write errors are ignored, the message is sent as is
            }
            sender.connection.sendPacket(message);
            message.close();
            ++this.packetSeq;
            // Once the game has ended, an extra two-byte message carrying the room and table is
            // sent after the report.
            if (!this.acceptingInput) {
               BlockGameSender.getInstance().sendResign(this.roomId, this.tableId);
            }
         } else {
            BlockGameSender sender = BlockGameSender.getInstance();
            // Placement report: the room and table, the sequence index of the piece, its origin,
            // its rotation and its kind, each as one byte.
            byte held = (byte)this.currentPieceIndex;
            byte originX = (byte)this.currentPiece.getOriginX();
            byte originY = (byte)this.currentPiece.getOriginY();
            byte rotation = (byte)this.currentPiece.getRotation();
            byte kind = (byte)this.currentPiece.getKind();
            Packet message = new Packet(21);
            try {
               message.getOutputStream().writeByte(this.roomId);
               message.getOutputStream().writeByte(this.tableId);
               message.getOutputStream().writeByte(held);
               message.getOutputStream().writeByte(originX);
               message.getOutputStream().writeByte(originY);
               message.getOutputStream().writeByte(rotation);
               message.getOutputStream().writeByte(kind);
            } catch (Exception e) {
               // write errors are ignored, the message is sent as is
            }
            sender.connection.sendPacket(message);
            message.close();
         }
      } else {
         // When the move did not lock the piece, the ghost is worked out again by letting a copy
         // fall until it collides and then stepping it back one row.
         this.dropPreview = this.currentPiece.copy();
         Tetromino clone = this.dropPreview.copy();
         while (!this.collides(clone)) {
            clone.fall();
         }
         clone.undoFall();
         this.dropPreview = clone;
      }

      if (this.networked) {
         // Rows move up by garbageRows. The bottom rows that open up are refilled through
         // BlockRow.createGarbage, using a random value below 10 for each row.
         int shift = this.garbageRows;

         for(int i = 0; i <= 21; ++i) {
            int gap = MathUtil.nextRandom(10);
            // i + shift stays at most 21 here, because i < 22 - shift.
            if (i < 21 - shift + 1) {
               this.rows[i] = this.rows[i + shift];
            } else {
               this.rows[i] = BlockRow.createGarbage(gap, i);
            }

            this.rows[i].moveTo(i);
         }

         this.pendingLines.removeAllElements();
         this.garbageRows = 0;
      }

   }

   /**
    * Level 1 to 5 maps to a fall interval from 500 ms down to 100 ms in 100 ms steps. Any other
    * value still changes level but keeps the current interval.
    */
   public final void setLevel(byte lvl) {
      if (lvl == level) {
         return;
      }
      level = lvl;
      switch(lvl) {
      case 1:
         this.dropIntervalMillis = 500;
         break;
      case 2:
         this.dropIntervalMillis = 400;
         break;
      case 3:
         this.dropIntervalMillis = 300;
         break;
      case 4:
         this.dropIntervalMillis = 200;
         break;
      case 5:
         this.dropIntervalMillis = 100;
      }

   }

   public final void keyPressed(int keyCode) {
      // Key presses reach the base screen only while chat is enabled.
      if (this.chatEnabled) {
         super.keyPressed(keyCode);
      }

   }

   public final void processKeys() {
      // keyCodes slots used here: 0 and 1 are the two rotations, 2 left, 3 right, 4 down and 5
      // hard drop.
      int[] keys = this.keyMap.keyCodes;
      if (!this.acceptingInput) {
         super.processKeys();
      } else if (this.repeatStartMillis == 0L || System.currentTimeMillis() - this.repeatStartMillis >= 110L) {
         this.repeatStartMillis = 0L;
         // While chat is on, keys go to the base screen instead of the mapped game keys, though
         // the held-state checks below still run.
         if (this.chatEnabled) {
            super.processKeys();
         } else if (Screen.lastKeyPressed == keys[0]) {
            Screen.lastKeyPressed = Screen.clearKeyCode;
            this.handleAction(1);
            if (this.repeatStartMillis == 0L) {
               this.repeatStartMillis = System.currentTimeMillis();
            }
            return;
         } else if (Screen.lastKeyPressed == keys[1]) {
            Screen.lastKeyPressed = Screen.clearKeyCode;
            this.handleAction(2);
            if (this.repeatStartMillis == 0L) {
               this.repeatStartMillis = System.currentTimeMillis();
            }
            return;
         } else if (Screen.lastKeyPressed == keys[5]) {
            Screen.lastKeyPressed = Screen.clearKeyCode;
            this.handleAction(6);
            return;
         } else if (Screen.lastKeyPressed == keys[4]) {
            this.repeatStartMillis = 0L;
            // Down, right and left only set held flags in Screen.keyHeldState (slots 8, 6 and 4).
            // The checks below turn a held flag into one action per pass, and a release clears it.
            Screen.keyHeldState[8] = true;
            Screen.lastKeyPressed = Screen.clearKeyCode;
         } else if (Screen.lastKeyPressed == keys[3]) {
            Screen.keyHeldState[6] = true;
            Screen.lastKeyPressed = Screen.clearKeyCode;
         } else if (Screen.lastKeyPressed == keys[2]) {
            Screen.keyHeldState[4] = true;
            Screen.lastKeyPressed = Screen.clearKeyCode;
         } else if (Screen.lastKeyReleased == keys[4]) {
            Screen.keyHeldState[8] = false;
            Screen.lastKeyReleased = Screen.clearKeyCode;
         } else if (Screen.lastKeyReleased == keys[3]) {
            Screen.keyHeldState[6] = false;
            Screen.lastKeyReleased = Screen.clearKeyCode;
         } else if (Screen.lastKeyReleased == keys[2]) {
            Screen.lastKeyReleased = Screen.clearKeyCode;
            Screen.keyHeldState[4] = false;
         } else {
            super.processKeys();
         }

         // Only one held direction acts per pass, in this order: slot 2 rotates, slot 8
         // soft-drops, slot 4 moves left, slot 6 moves right.
         if (Screen.keyHeldState[2]) {
            this.handleAction(1);
            if (this.repeatStartMillis == 0L) {
               this.repeatStartMillis = System.currentTimeMillis();
            }

         } else if (Screen.keyHeldState[8]) {
            // Soft drop clears the repeat wait, so it acts on every pass with no 110 ms gap.
            // Sideways moves and held rotation start the wait.
            this.repeatStartMillis = 0L;
            this.handleAction(5);
         } else if (Screen.keyHeldState[4]) {
            if (this.repeatStartMillis == 0L) {
               this.repeatStartMillis = System.currentTimeMillis();
            }

            this.handleAction(3);
         } else if (Screen.keyHeldState[6]) {
            if (this.repeatStartMillis == 0L) {
               this.repeatStartMillis = System.currentTimeMillis();
            }

            this.handleAction(4);
         }
      }
   }

   /**
    * True when any cell sits left of column 0; used only to choose a kick direction after a
    * rotation collides.
    */
   private static boolean isOutsideLeft(Tetromino piece) {
      for(int i = 0; i < piece.cells.length; ++i) {
         int col = piece.cells[i].column;
         if (col < 0) {
            return true;
         }
      }

      return false;
   }

   /**
    * True when any cell sits at column 10 or beyond, right of the board's last column.
    */
   private static boolean isOutsideRight(Tetromino piece) {
      for(int i = 0; i < piece.cells.length; ++i) {
         int col = piece.cells[i].column;
         if (col >= 10) {
            return true;
         }
      }

      return false;
   }

   /**
    * A piece collides when any cell falls outside columns 0 to 9 or rows 0 to 21, or lands on an
    * occupied cell.
    */
   private boolean collides(Tetromino piece) {
      for(int i = 0; i < piece.cells.length; ++i) {
         int row = piece.cells[i].row;
         int col = piece.cells[i].column;
         if (col < 0 || col >= 10 || row < 0 || row > 21) {
            return true;
         }

         if (this.rows[row].cells[col] != null) {
            return true;
         }
      }

      return false;
   }

   /**
    * Moves the rows up by shiftAmount and fills the bottom rows from gapColumns, one byte per new
    * row. gapColumns must hold at least shiftAmount entries.
    */
   public final void loadRows(int shiftAmount, byte[] gapColumns) {
      int index = 0;

      // Rows with index below 22 - shiftAmount are copied from shiftAmount places below, and the
      // rest are built from gapColumns in order. With shiftAmount 1, rows 0 to 20 take rows 1 to
      // 21 and row 21 is built from gapColumns[0].
      for(int i = 0; i <= 21; ++i) {
         if (i < 21 - shiftAmount + 1) {
            this.rows[i] = this.rows[i + shiftAmount];
         } else {
            this.rows[i] = BlockRow.createGarbage(gapColumns[index], i);
            ++index;
         }

         this.rows[i].moveTo(i);
      }

      this.pendingLines.removeAllElements();
   }

   /**
    * Shows the opponent's stack at the full 21 rows, but only in networked play.
    */
   public final void fillOpponentBar() {
      if (this.networked) {
         this.opponentBar.setProgress(21);
      }

   }

   public final void pointerPressed(int x, int y) {
      // A press on the board itself is not passed on while the menu is hidden; board taps are
      // handled on release.
      if (Screen.mainMenu.visible || y > Screen.screenHeight - bottomBarImage.getHeight()) {
         super.pointerPressed(x, y);
      }

   }

   public final void pointerReleased(int x, int y) {
      // A release after a drag only ends the drag. A release on the board without a drag rotates
      // once, and presses in the bottom bar or with the menu open go to the base screen.
      if (this.touchActive) {
         this.touchActive = false;
      } else if (!Screen.mainMenu.visible && y <= Screen.screenHeight - bottomBarImage.getHeight()) {
         Screen.resetKeys();
         this.handleAction(1);
      } else {
         super.pointerReleased(x, y);
      }

   }

   public final void pointerDragged(int x, int y) {
      if (this.acceptingInput) {
         // After a lock, the first drag event only starts a one-second timer, and later events are
         // ignored until it runs out.
         if (this.awaitingDelay) {
            if (this.lockStartMillis == 0L) {
               this.lockStartMillis = System.currentTimeMillis();
               return;
            }

            if (System.currentTimeMillis() - this.lockStartMillis < 1000L) {
               return;
            }

            this.awaitingDelay = false;
            this.lockStartMillis = 0L;
         }

         if (!this.touchActive) {
            this.touchActive = true;
            this.pressX = x;
            this.pressY = y;
         }

         // pressY stays fixed during a drag. Once the finger is more than one cell below it, each
         // event soft-drops, and more than two cells below it hard-drops.
         if (this.pressY < y - this.cellSize) {
            if (y - this.pressY > this.cellSize << 1) {
               this.handleAction(6);
            } else {
               this.handleAction(5);
            }
         } else if (x - this.pressX >= this.cellSize) {
            this.handleAction(4);
            this.pressX = x;
         } else if (x + this.cellSize <= this.pressX) {
            this.handleAction(3);
            this.pressX = x;
         }

      }
   }

   /**
    * Incoming chat is passed to the table screen for display. Returning true marks the message as
    * handled.
    */
   public final boolean receiveMessage(int playerId, String name, String message) {
      BlockGameTableScreen.getInstance().postChat(playerId, message);
      return true;
   }

   public final void sendMessage(String text) {
      // Blank or whitespace-only text is not sent. Sent text is also shown locally through
      // receiveMessage.
      if (!text.trim().equals("")) {
         RequestSender.getInstance().sendChat(this.roomId, this.tableId, text);
         this.receiveMessage(GameApp.user.id, GameApp.user.name, text);
      }
   }

   private void paintBoard(Graphics g, int size) {
      // Each translate(-getTranslateX(), -getTranslateY()) puts the origin back at the screen
      // corner before the next part is placed. The opponent bar sits just right of the board.
      g.translate(this.boardPixelWidth + 1, this.boardOffsetY);
      this.opponentBar.paint(g, size);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.translate(1, this.boardOffsetY);
      if (this.dropPreview != null) {
         this.dropPreview.drawGhost(g, size);
      }

      g.setColor(GameColors.colorDarkGray);

      int y;
      // Draws vertical lines at columns 0 to 9 and horizontal lines at rows 0 to 20. The drawRect
      // below adds the right and bottom edges.
      for(y = 0; y < 10; ++y) {
         g.drawLine(y * size, 0, y * size, this.boardPixelHeight);
      }

      for(y = 0; y < 21; ++y) {
         g.drawLine(0, y * size, this.boardPixelWidth, y * size);
      }

      for(y = 0; y <= 21; ++y) {
         this.rows[y].draw(g, size);
      }

      // The falling piece is drawn only while one is active, so nothing is drawn between a lock
      // and the next spawn.
      if (this.pieceActive) {
         this.currentPiece.draw(g, size);
      }

      g.setColor(GameColors.colorLightGray);
      g.drawRect(0, 0, this.boardPixelWidth, this.boardPixelHeight);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.translate(this.boardPixelWidth + size + size, size / 2);
      Fonts.smallFont.drawString(g, "Cấp: " + level, 0, 0, Graphics.TOP | Graphics.LEFT);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.translate(this.boardPixelWidth - size, (Screen.screenHeight - size * 21) / 2 + size);
      // nextPiece is set by the first spawn in startGame, so painting relies on startGame having
      // run.
      this.nextPiece.draw(g, size);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
   }

   protected final void paintContent(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
      // Chat bubble positions depend on cellSize, so they are worked out on the first paint after
      // startGame sized the cells, and once only.
      if (!this.layoutDone) {
         // chat bubble positions for the local player and the opponent
         BlockGameTableScreen localLayout = BlockGameTableScreen.getInstance();
         int localX = this.cellSize * 15;
         // Screens narrower than 240 pixels use a smaller bottom offset: 122 pixels instead of
         // 139.
         int localY = Screen.screenWidth < 240 ? Screen.screenHeight - 122 : Screen.screenHeight - 139;
         localLayout.chatRightX = localX;
         localLayout.localChatY = localY;
         localLayout.localIconX = localX;
         localLayout.localIconY = localLayout.localChatY + 18;
         BlockGameTableScreen remoteLayout = BlockGameTableScreen.getInstance();
         int remoteX = this.cellSize * 15;
         int remoteY = this.cellSize * 3 + (Screen.screenHeight - this.cellSize * 21 >> 2) + 32;
         remoteLayout.remoteChatY = remoteY;
         remoteLayout.remoteIconX = remoteX;
         remoteLayout.remoteIconY = remoteLayout.remoteChatY - 8;
         this.layoutDone = true;
      }

      for(int i = 0; i < this.entries.size(); ++i) {
         Player p = (Player)this.entries.elementAt(i);
         Image img = Icons.getAvatar(p.avatarId).image;
         String name = p.name, coins = p.moneyText, levelText = "Lv: " + p.progress.level + "+" + p.progress.percent + "%";
         // The local player's panel sits at the bottom and shows the local line count. The
         // opponent's panel is drawn near the top and shows the opponent bar's maximum instead.
         // Entries with id -1 are skipped.
         if (GameApp.user.id == p.id) {
            // Checked after the id match, so a local user whose id is -1 gets no panel.
            if (p.id == -1) {
               continue;
            }

            if (img != null) {
               g.drawImage(img, this.cellSize * 13, Screen.screenWidth < 240 ?
                       Screen.screenHeight - 56 - 16 + this.cellSize : Screen.screenHeight - 63 - 16 + this.cellSize, Graphics.BOTTOM | Graphics.LEFT);
            }

            Fonts.boldFont.drawString(g, name, this.cellSize * 12, Screen.screenWidth < 240 ?
                    Screen.screenHeight - 56 - 18 + this.cellSize : Screen.screenHeight - 63 - 17 + this.cellSize, Graphics.TOP | Graphics.LEFT);
            Fonts.smallFont.drawString(g, coins, this.cellSize * 12, Screen.screenWidth < 240 ?
                    Screen.screenHeight - 40 - 23 + 4 + this.cellSize : Screen.screenHeight - 47 - 24 + this.cellSize + 4, Graphics.TOP | Graphics.LEFT);
            Fonts.boldFont.drawString(g, "Dòng: " + this.lineCount, this.cellSize * 12, (Screen.screenWidth < 240 ?
                    (Screen.screenHeight - 55) + 9 + this.cellSize : (Screen.screenHeight - 62) + 9 + this.cellSize), Graphics.TOP | Graphics.LEFT);
         } else if (p.id != -1) {
            // The opponent's text is shifted down by the avatar's height, so it starts below the
            // image, or at the image's top when there is no avatar.
            int imgHeight = img != null ? img.getHeight() : 0;
            if (img != null) {
               g.drawImage(img, this.cellSize * 13, this.cellSize * 3 + (Screen.screenHeight - this.cellSize * 21) / 2 - 8 + this.cellSize, Graphics.TOP | Graphics.LEFT);
            }

            Fonts.boldFont.drawString(g, name, this.cellSize * 12, this.cellSize * 3 + imgHeight + (Screen.screenHeight - this.cellSize * 21) / 2 - 8 + this.cellSize, Graphics.TOP | Graphics.LEFT);
            Fonts.smallFont.drawString(g, coins, this.cellSize * 12, this.cellSize * 3 + imgHeight + (Screen.screenHeight - this.cellSize * 21) / 2 + 12 - 10 + this.cellSize + 4, Graphics.TOP | Graphics.LEFT);
            Fonts.boldFont.drawString(g, "Dòng: " + this.opponentBar.getMaxProgress(), this.cellSize * 12, this.cellSize * 3 + imgHeight + (Screen.screenHeight - this.cellSize * 21) / 2 + 26 - 5 + this.cellSize, Graphics.TOP | Graphics.LEFT);
         }
      }

      this.paintBoard(g, this.cellSize);
   }

   /**
    * Static accessor for the chat on and off commands. It returns the value it set.
    */
   static boolean setChatEnabled(BlockGameScreen screen, boolean enabled) {
      screen.chatEnabled = enabled;
      return enabled;
   }

   /**
    * The screen argument is not used; the shared key configuration screen is shown.
    */
   static void showKeySettings(BlockGameScreen screen) {
      GameApp.keyConfigScreen.show();
   }

}
