import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A singleton table screen. slots holds Player entries; an id of -1 marks an empty seat.
 */
public final class ChessTableScreen extends BaseScreen implements MessageListener {
  /**
   * Created on the first getInstance call. The packet handler and the commands all use this one
   * instance.
   */
  private static ChessTableScreen instance;

  /**
   * Set from outside this class and null until then; every method that walks it needs it assigned
   * first.
   */
  public Vector slots;

  public byte roomId;

  public byte tableId;

  /**
   * The bet amount for this table. Becoming ready needs at least this much money.
   */
  int bet;

  private int hostId;

  /**
   * The game speed sent with the start request: 0 fast, 1 normal, 2 slow.
   */
  public byte speed = 1;

  /**
   * Starts at -1, which is not a valid index, so tryReady needs it set to the local player's slot
   * first.
   */
  int myIndex = -1;

  private MenuCommand startButton;

  private MenuCommand readyButton;

  private MenuCommand infoButton;

  private MenuCommand messageButton;

  /**
   * Ticks left before the ready toggle reappears. tryReady sets it to 50 on becoming ready, and
   * each update lowers it by one down to 0.
   */
  private int cooldown;

  /**
   * A value of 0 means no throttle window is open.
   */
  private long chatThrottleStart = 0L;

  /**
   * Cleared after a bubble is shown; update sets it again once the window has passed.
   */
  boolean canShowChat = true;

  public final void onEnter() {
    super.onEnter();
  }

  public static ChessTableScreen getInstance() {
    if (instance == null)
      instance = new ChessTableScreen();
    return instance;
  }

  /**
   * The captions given here are overwritten by update on every frame for the local player's role.
   */
  public ChessTableScreen() {
    readyButton = new ChessTableReadyCommand(this, "Sẵn sàng");
    startButton = new StartCommand(this, "Bắt đầu");
    this.messageButton = new ChessTableMessagesCommand(this, "Tin nhắn");
    this.infoButton = new InfoCommand(this, "Thông tin");
    ImageResources.loadChessResources();
  }

  /**
   * Empties every slot whose id matches, by setting the id to -1.
   */
  public final void clearSlot(int playerId) {
    for (byte i = 0; i < this.slots.size(); i++) {
      Player slot = (Player) this.slots.elementAt(i);
      // The entry stays in the vector, and only its id marks the seat as empty.
      if (slot.id == playerId)
        slot.id = -1;
    }
  }

  /**
   * Stores this id as the host's and also flags the host ready. The flag is not cleared on
   * earlier hosts.
   */
  public final void setHostId(int playerId) {
    this.hostId = playerId;
    for (byte i = 0; i < this.slots.size(); i++) {
      Player slot = (Player) this.slots.elementAt(i);
      if (slot.id == this.hostId)
        slot.ready = true;
    }
  }

  public final void update() {
    super.update();
    if (this.cooldown > 0)
      this.cooldown--;
    // The host, when it is the local player, gets Start. It is shown only when both of
    // the first two seats are taken and every other player in them is ready. The loop reads only
    // slots 0 and 1, so slots must hold at least two entries.
    if (this.hostId == MainController.user.id) {
      this.startButton.caption = "Bắt đầu";
      boolean allReady = true;
      for (byte i = 0; i < 2; i++) {
        Player slot = (Player) this.slots.elementAt(i);
        if (slot.id == -1) {
          allReady = false;
        } else if (slot.id != MainController.user.id && !slot.ready) {
          allReady = false;
        }
      }
      if (allReady) {
        this.leftCommand = this.startButton;
      } else {
        this.leftCommand = null;
      }
    } else {
      // Any other player gets the Ready toggle. It is hidden while the cooldown runs after
      // becoming ready.
      this.leftCommand = this.readyButton;
      for (byte i = 0; i < 2; i++) {
        Player slot = (Player) this.slots.elementAt(i);
        if (slot.id == MainController.user.id)
          if (slot.ready) {
            this.readyButton.caption = "Không s.sàng";
            if (this.cooldown > 0)
              this.leftCommand = null;
          } else {
            this.readyButton.caption = "Sẵn sàng";
          }
      }
    }
    this.rightCommand = null;
    // Chat is throttled here: once a second has passed since the first message of a burst, the
    // timer is reset and showing chat is allowed again.
    if (System.currentTimeMillis() - this.chatThrottleStart < 1000L)
      return;
    this.chatThrottleStart = 0L;
    this.canShowChat = true;
  }

  /**
   * This clears every seat's flag, including the host flag that setHostId set.
   */
  public final void resetReady() {
    for (byte i = 0; i < this.slots.size(); i++) {
      Player slot = (Player) this.slots.elementAt(i);
      slot.ready = false;
    }
  }

  public final void onSlotMessage(int playerId, String text) {
    // The throttle window starts at the first message; later messages inside that window are
    // dropped until update opens it again.
    if (this.chatThrottleStart == 0L)
      this.chatThrottleStart = System.currentTimeMillis();
    if (!this.canShowChat)
      return;
    MessageBubble messageBubble = new MessageBubble();
    // Messages from the local player are placed in position 0 and everyone else's in position 2.
    int placement = (MainController.user.id == playerId) ? 0 : 2;
    messageBubble.setText(text);
    messageBubble.setPlacement(30, placement);
    this.canShowChat = false;
  }

  public final void sendMessage(String text) {
    // Blank or whitespace-only text is neither shown nor sent.
    if (text.trim().equals(""))
      return;
    // The local copy is shown first, so it also counts against the chat throttle.
    onSlotMessage(MainController.user.id, text);
    // The message is sent even when the local bubble was dropped by the throttle.
    RequestSender.getInstance().sendChat(this.roomId, this.tableId, text);
  }

  public final void keyPressed(int keyCode) {
    // While the chat input is closed, a key that opens it is consumed and not passed on.
    if (!MainController.isChatInputShown() && MainController.tryOpenChatInput(keyCode))
      return;
    super.keyPressed(keyCode);
  }

  public final void pointerDragged(int x, int y) {
    // Drags are passed on only while a modal is open or when they start inside the bottom
    // background strip.
    if (Screen.mainMenu.visible || y > Screen.screenHeight - bottomBarImage.getHeight())
      super.pointerDragged(x, y);
  }

  public final void pointerPressed(int x, int y) {
    super.pointerPressed(x, y);
  }

  private void drawSlots(Graphics g) {
    for (byte i = 0; i < this.slots.size(); i++) {
      Player slot = (Player) this.slots.elementAt(i);
      Image image = Icons.getAvatar(slot.avatarId).image;
      String moneyText = slot.moneyText;
      // The local player is drawn along the bottom edge and other players at the top. An empty
      // seat is skipped in both cases.
      if (MainController.user.id == slot.id) {
        if (slot.id == -1)
          continue;
        if (image != null)
          g.drawImage(image, Screen.centerX, Screen.screenHeight - GameColors.barHeight,
              Graphics.BOTTOM | Graphics.HCENTER);
        Fonts.font.drawString(g, slot.name, Screen.centerX + 20,
            Screen.screenHeight - GameColors.barHeight - 40, Graphics.TOP | Graphics.LEFT);
        Fonts.smallFont.drawString(g, moneyText, Screen.centerX + 20, Screen.screenHeight
            - GameColors.barHeight - 40 + Fonts.font.getHeight() + 1, Graphics.TOP | Graphics.LEFT);
        Fonts.font.drawString(g, "" + ((Screen.screenWidth >= 240) ? "Cấp độ: " : "Lv:")
            + slot.progress.level + "+" + slot.progress.percent + "%", Screen.centerX + 20,
            Screen.screenHeight - GameColors.barHeight - Fonts.font.getHeight(), Graphics.TOP | Graphics.LEFT);
        // For the host, the host icon takes the place of the ready mark, so a host never shows
        // both.
        if (slot.id == this.hostId) {
          g.drawImage(ImageResources.owner, Screen.centerX - 50, Screen.screenHeight - 45, Graphics.HCENTER | Graphics.VCENTER);
          continue;
        }
        if (slot.ready)
          g.drawImage(ImageResources.ok, Screen.centerX - 50, Screen.screenHeight - 45, Graphics.HCENTER | Graphics.VCENTER);
        continue;
      }
      if (slot.id == -1)
        continue;
      if (image != null)
        g.drawImage(image, Screen.centerX, 1, Graphics.TOP | Graphics.HCENTER);
      Fonts.font.drawString(g, slot.name, Screen.centerX + 20, 1, 0);
      Fonts.smallFont.drawString(g, moneyText, Screen.centerX + 20, Fonts.font.getHeight() + 1,
          Graphics.TOP | Graphics.LEFT);
      Fonts.font.drawString(g, "" + ((Screen.screenWidth >= 240) ? "Cấp độ: " : "Lv:")
          + slot.progress.level + "+" + slot.progress.percent + "%", Screen.centerX + 20,
          (Fonts.font.getHeight() << 1) + 2, Graphics.TOP | Graphics.LEFT);
      if (slot.id == this.hostId) {
        g.drawImage(ImageResources.owner, Screen.centerX - 50, 20, Graphics.HCENTER | Graphics.VCENTER);
        continue;
      }
      if (slot.ready)
        g.drawImage(ImageResources.ok, Screen.centerX - 50, 20, Graphics.HCENTER | Graphics.VCENTER);
    }
  }

  protected final void paintContent(Graphics g) {
    g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
    g.translate(this.slideX, 0);
    // Screens narrower than 240 pixels get the short currency suffix.
    if (Screen.screenWidth >= 240) {
      Fonts.font.drawString(g, "Cược: " + MathUtil.formatMoney(this.bet) + " "
          + "win", Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
    } else {
      Fonts.font.drawString(g, "Cược: " + MathUtil.formatMoney(this.bet) + "$", Screen.centerX,
          Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
    }
    drawSlots(g);
    // Undoes every translation applied during painting, so the next drawing starts at the origin.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
  }

  public final boolean receiveMessage(int playerId, String sender, String text) {
    onSlotMessage(playerId, text);
    return false;
  }

  // Toggles the local ready state; becoming ready needs enough money for the bet
  static void tryReady(ChessTableScreen screen) {
    // ready is the ready state being asked for, the opposite of the current flag. Only becoming
    // ready is checked against the bet and starts the 50-tick cooldown.
    boolean ready = !((Player) screen.slots.elementAt(screen.myIndex)).ready;
    if (ready) {
      // Money equal to the bet is enough; only a lower balance is refused.
      if (MainController.user.getMoney() < screen.bet) {
        MainController.showOkAlert("Bạn không thể sẵn sàng do không đủ tiền cược");
        return;
      }
      screen.cooldown = 50;
    }
    // The notice and the request go out for both directions of the toggle.
    MainController.showNotice("Đang sẵn sàng...");
    RequestSender.getInstance().sendReady(screen.roomId, screen.tableId, ready);
  }

  static void showMainMenu(ChessTableScreen screen) {
    ChessTableSettingsCommand tableSettingsCommand = new ChessTableSettingsCommand(screen,
        "Cài đặt..");
    ChessTableLeaveCommand leaveTableCommand = new ChessTableLeaveCommand(screen, "Rời bàn");
    ChessTableKickCommand kickCommand = new ChessTableKickCommand(screen, "Đuổi..");
    boolean tableFull = true;
    // tableFull stays true only if no seat is empty; a full table gets kick, thanks and info
    // instead of invite.
    for (byte i = 0; i < screen.slots.size(); i++) {
      Player slot = (Player) screen.slots.elementAt(i);
      if (slot.id == -1) {
        tableFull = false;
        break;
      }
    }
    Vector vector = new Vector();
    // Only the host gets the settings entry, followed by either kick or invite.
    if (screen.hostId == MainController.user.id) {
      vector.addElement(tableSettingsCommand);
      if (tableFull) {
        vector.addElement(kickCommand);
      } else {
        vector.addElement(MainController.inviteFriendCommand);
      }
    }
    if (tableFull) {
      vector.addElement(MainController.emoticonCommand);
      vector.addElement(screen.infoButton);
    }
    // Messages and leave are always offered, as the last two entries.
    vector.addElement(screen.messageButton);
    vector.addElement(leaveTableCommand);
    Screen.mainMenu.open(vector, 0);
  }

  static void showSpeedMenu(ChessTableScreen screen) {
    FastSpeedCommand fastSpeedCommand = new FastSpeedCommand(screen, "Nhanh");
    NormalSpeedCommand normalSpeedCommand = new NormalSpeedCommand(screen,
        "Bình thường");
    SlowSpeedCommand slowSpeedCommand = new SlowSpeedCommand(screen, "Chậm");
    // Fresh commands are built each time this menu opens, listed fast, normal, slow.
    Vector vector = new Vector();
    vector.addElement(fastSpeedCommand);
    vector.addElement(normalSpeedCommand);
    vector.addElement(slowSpeedCommand);
    Screen.mainMenu.open(vector, 0);
  }

  static void showPasswordDialog(ChessTableScreen screen) {
    MainController.showInputDialog("Đặt mật khẩu", new ChessTableSetPasswordCommand(screen, "OK"),
        MainController.cancelCommand, 3);
  }
}
