import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A singleton table screen. slots holds Player entries; an id of -1 marks an empty seat.
 */
public final class RoomScreen extends BaseScreen implements MessageListener {
  private static RoomScreen instance;

  public Vector slots;

  public byte slotType;

  public byte slotSubtype;

  int bet;

  private int selectedSlotId;

  /**
   * This is the default state used by this screen.
   */
  public byte defaultState = 1;

  /**
   * Starts at -1, which is not a valid index, so tryReady needs it set to the local player's slot
   * first.
   */
  int pendingIndex = -1;

  private MenuCommand2 startButton;

  private MenuCommand2 readyButton;

  private MenuCommand2 infoButton;

  private MenuCommand2 messageButton;

  private int cooldown;

  private long lastClickTime = 0L;

  boolean canSubmit = true;

  public final void onEnter() {
    super.onEnter();
  }

  public static RoomScreen getInstance() {
    if (instance == null)
      instance = new RoomScreen();
    return instance;
  }

  public RoomScreen() {
    readyButton = new ReadyCommand2(this, "Sẵn sàng");
    startButton = new StartCommand(this, "Bắt đầu");
    this.messageButton = new MessageCommand2(this, "Tin nhắn");
    this.infoButton = new InfoCommand(this, "Thông tin");
    ImageResources.loadChessResources();
  }

  /**
   * Empties every slot whose id matches, by setting the id to -1.
   */
  public final void clearSlot(int playerId) {
    for (byte i = 0; i < this.slots.size(); i++) {
      Player slot = (Player) this.slots.elementAt(i);
      if (slot.id == playerId)
        slot.id = -1;
    }
  }

  /**
   * Marks the slot with this id as the selected one and also flags it ready. The flag is not
   * cleared on slots that were selected before.
   */
  public final void selectSlot(int playerId) {
    this.selectedSlotId = playerId;
    for (byte i = 0; i < this.slots.size(); i++) {
      Player slot = (Player) this.slots.elementAt(i);
      if (slot.id == this.selectedSlotId)
        slot.ready = true;
    }
  }

  public final void update() {
    super.update();
    if (this.cooldown > 0)
      this.cooldown--;
    // The selected player, when it is the local player, gets Start. It is shown only when both of
    // the first two seats are taken and every other player in them is ready. The loop reads only
    // slots 0 and 1, so slots must hold at least two entries.
    if (this.selectedSlotId == MainController.user.id) {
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
    // timer is reset and submitting is allowed again.
    if (System.currentTimeMillis() - this.lastClickTime < 1000L)
      return;
    this.lastClickTime = 0L;
    this.canSubmit = true;
  }

  public final void resetReady() {
    for (byte i = 0; i < this.slots.size(); i++) {
      Player slot = (Player) this.slots.elementAt(i);
      slot.ready = false;
    }
  }

  public final void onSlotMessage(int playerId, String text) {
    // The throttle window starts at the first message; later messages inside that window are
    // dropped until updateAnimation opens it again.
    if (this.lastClickTime == 0L)
      this.lastClickTime = System.currentTimeMillis();
    if (!this.canSubmit)
      return;
    MessageBubble messageBubble = new MessageBubble();
    // Messages from the local player are placed in position 0 and everyone else's in position 2.
    int placement = (MainController.user.id == playerId) ? 0 : 2;
    messageBubble.setText(text);
    messageBubble.setPlacement(30, placement);
    this.canSubmit = false;
  }

  public final void sendMessage(String text) {
    // Blank or whitespace-only text is neither shown nor sent.
    if (text.trim().equals(""))
      return;
    onSlotMessage(MainController.user.id, text);
    RequestSender.getInstance().sendChat(this.slotType, this.slotSubtype, text);
  }

  public final void keyPressed(int keyCode) {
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
      Image image = Icons.getAvatar(slot.rank).image;
      String moneyText = slot.moneyText;
      // The local player is drawn along the bottom edge and other players at the top. An empty
      // seat is skipped in both cases.
      if (MainController.user.id == slot.id) {
        if (slot.id == -1)
          continue;
        if (image != null)
          g.drawImage(image, Screen.centerX, Screen.screenHeight - GameColors.boardMargin,
              Screen.topBarHeight);
        Fonts.font.drawString(g, slot.name, Screen.centerX + 20,
            Screen.screenHeight - GameColors.boardMargin - 40, Fonts.anchorLeft);
        Fonts.smallFont.drawString(g, moneyText, Screen.centerX + 20, Screen.screenHeight
            - GameColors.boardMargin - 40 + Fonts.font.getHeight() + 1, Fonts.anchorLeft);
        Fonts.font.drawString(g, "" + ((Screen.screenWidth >= 240) ? "Cấp độ: " : "Lv:")
            + slot.progress.level + "+" + slot.progress.percent + "%", Screen.centerX + 20,
            Screen.screenHeight - GameColors.boardMargin - Fonts.font.getHeight(), Fonts.anchorLeft);
        if (slot.id == this.selectedSlotId) {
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
        g.drawImage(image, Screen.centerX, 1, Screen.margin);
      Fonts.font.drawString(g, slot.name, Screen.centerX + 20, 1, 0);
      Fonts.smallFont.drawString(g, moneyText, Screen.centerX + 20, Fonts.font.getHeight() + 1,
          Fonts.anchorLeft);
      Fonts.font.drawString(g, "" + ((Screen.screenWidth >= 240) ? "Cấp độ: " : "Lv:")
          + slot.progress.level + "+" + slot.progress.percent + "%", Screen.centerX + 20,
          (Fonts.font.getHeight() << 1) + 2, Fonts.anchorLeft);
      if (slot.id == this.selectedSlotId) {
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
    if (Screen.screenWidth >= 240) {
      Fonts.font.drawString(g, "Cược: " + MathUtil.formatMoney(this.bet) + " "
          + "win", Screen.centerX, Screen.centerY - 15, Fonts.anchorCenter);
    } else {
      Fonts.font.drawString(g, "Cược: " + MathUtil.formatMoney(this.bet) + "$", Screen.centerX,
          Screen.centerY - 15, Fonts.anchorCenter);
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
  static void tryReady(RoomScreen screen) {
    // ready is the ready state being asked for, the opposite of the current flag. Only becoming
    // ready is checked against the bet and starts the 50-tick cooldown.
    boolean ready = !((Player) screen.slots.elementAt(screen.pendingIndex)).ready;
    if (ready) {
      if (MainController.user.getMoney() < screen.bet) {
        MainController.showOkAlert("Bạn không thể sẵn sàng do không đủ tiền cược");
        return;
      }
      screen.cooldown = 50;
    }
    MainController.showNotice("Đang sẵn sàng...");
    RequestSender.getInstance().sendReady(screen.slotType, screen.slotSubtype, ready);
  }

  static void showMainMenu(RoomScreen screen) {
    TableSettingsCommand tableSettingsCommand = new TableSettingsCommand(screen,
        "Cài đặt..");
    LeaveTableCommand2 leaveTableCommand = new LeaveTableCommand2(screen, "Rời bàn");
    SwapCommand swapCommand = new SwapCommand(screen, "Đuổi..");
    boolean tableFull = true;
    // tableFull stays true only if no seat is empty; a full table gets swap, thanks and info
    // instead of invite.
    for (byte i = 0; i < screen.slots.size(); i++) {
      Player slot = (Player) screen.slots.elementAt(i);
      if (slot.id == -1) {
        tableFull = false;
        break;
      }
    }
    Vector vector = new Vector();
    if (screen.selectedSlotId == MainController.user.id) {
      vector.addElement(tableSettingsCommand);
      if (tableFull) {
        vector.addElement(swapCommand);
      } else {
        vector.addElement(MainController.inviteFriendCommand);
      }
    }
    if (tableFull) {
      vector.addElement(MainController.emoticonCommand);
      vector.addElement(screen.infoButton);
    }
    vector.addElement(screen.messageButton);
    vector.addElement(leaveTableCommand);
    Screen.mainMenu.open(vector, 0);
  }

  static void showSpeedMenu(RoomScreen screen) {
    FastSpeedCommand fastSpeedCommand = new FastSpeedCommand(screen, "Nhanh");
    NormalSpeedCommand normalSpeedCommand = new NormalSpeedCommand(screen,
        "Bình thường");
    SlowSpeedCommand slowSpeedCommand = new SlowSpeedCommand(screen, "Chậm");
    Vector vector = new Vector();
    vector.addElement(fastSpeedCommand);
    vector.addElement(normalSpeedCommand);
    vector.addElement(slowSpeedCommand);
    Screen.mainMenu.open(vector, 0);
  }

  static void showPasswordDialog(RoomScreen screen) {
    MainController.showInputDialog("Đặt mật khẩu", new OkCommand2(screen, "OK"),
        MainController.cancelCommand, 3);
  }
}
