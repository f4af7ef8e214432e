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
  public final void clearSlot(int paramInt) {
    for (byte b = 0; b < this.slots.size(); b++) {
      Player slot = (Player) this.slots.elementAt(b);
      if (slot.id == paramInt)
        slot.id = -1;
    }
  }

  /**
   * Marks the slot with this id as the selected one and also flags it ready. The flag is not
   * cleared on slots that were selected before.
   */
  public final void selectSlot(int paramInt) {
    this.selectedSlotId = paramInt;
    for (byte b = 0; b < this.slots.size(); b++) {
      Player slot = (Player) this.slots.elementAt(b);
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
    if (this.selectedSlotId == MainController.selectedRoom.id) {
      ((MenuCommand2) this.startButton).caption = "Bắt đầu";
      boolean bool = true;
      for (byte b = 0; b < 2; b++) {
        Player slot = (Player) this.slots.elementAt(b);
        if (slot.id == -1) {
          bool = false;
        } else if (slot.id != MainController.selectedRoom.id && !slot.ready) {
          bool = false;
        }
      }
      if (bool) {
        this.leftCommand = this.startButton;
      } else {
        this.leftCommand = null;
      }
    } else {
      // Any other player gets the Ready toggle. It is hidden while the cooldown runs after
      // becoming ready.
      this.leftCommand = this.readyButton;
      for (byte b = 0; b < 2; b++) {
        Player slot = (Player) this.slots.elementAt(b);
        if (slot.id == MainController.selectedRoom.id)
          if (slot.ready) {
            ((MenuCommand2) this.readyButton).caption = "Không s.sàng";
            if (this.cooldown > 0)
              this.leftCommand = null;
          } else {
            ((MenuCommand2) this.readyButton).caption = "Sẵn sàng";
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
    for (byte b = 0; b < this.slots.size(); b++) {
      Player slot = (Player) this.slots.elementAt(b);
      slot.ready = false;
    }
  }

  public final void onSlotMessage(int paramInt, String paramString) {
    // The throttle window starts at the first message; later messages inside that window are
    // dropped until updateAnimation opens it again.
    if (this.lastClickTime == 0L)
      this.lastClickTime = System.currentTimeMillis();
    if (!this.canSubmit)
      return;
    MessageBubble messageBubble = new MessageBubble();
    // Messages from the local player are placed in position 0 and everyone else's in position 2.
    int b = (MainController.selectedRoom.id == paramInt) ? 0 : 2;
    messageBubble.setText(paramString);
    messageBubble.setPlacement(30, b);
    this.canSubmit = false;
  }

  public final void sendMessage(String paramString) {
    // Blank or whitespace-only text is neither shown nor sent.
    if (paramString.trim().equals(""))
      return;
    onSlotMessage(MainController.selectedRoom.id, paramString);
    RequestSender sender = RequestSender.getInstance();
    sender.sendChat(this.slotType, this.slotSubtype, paramString);
  }

  public final void keyPressed(int paramInt) {
    if (!MainController.isWaitDialogShown() && MainController.tryShowWaitDialog(paramInt))
      return;
    super.keyPressed(paramInt);
  }

  public final void pointerDragged(int paramInt1, int paramInt2) {
    // Drags are passed on only while a modal is open or when they start inside the bottom
    // background strip.
    if (Screen.mainMenu.visible || paramInt2 > Screen.screenHeight - bottomBarImage.getHeight())
      super.pointerDragged(paramInt1, paramInt2);
  }

  public final void pointerPressed(int paramInt1, int paramInt2) {
    super.pointerPressed(paramInt1, paramInt2);
  }

  private void drawSlots(Graphics paramGraphics) {
    for (byte b = 0; b < this.slots.size(); b++) {
      Player slot = (Player) this.slots.elementAt(b);
      Image image = Icons.getAvatar(slot.rank).image;
      String str = slot.moneyText;
      // The local player is drawn along the bottom edge and other players at the top. An empty
      // seat is skipped in both cases.
      if (MainController.selectedRoom.id == slot.id) {
        if (slot.id == -1)
          continue;
        if (image != null)
          paramGraphics.drawImage(image, Screen.centerX, Screen.screenHeight - GameColors.boardMargin,
              Screen.topBarHeight);
        Fonts.font.drawString(paramGraphics, slot.name, Screen.centerX + 20,
            Screen.screenHeight - GameColors.boardMargin - 40, Fonts.anchorLeft);
        Fonts.smallFont.drawString(paramGraphics, str, Screen.centerX + 20, Screen.screenHeight
            - GameColors.boardMargin - 40 + Fonts.font.getHeight() + 1, Fonts.anchorLeft);
        Fonts.font.drawString(paramGraphics, "" + ((Screen.screenWidth >= 240) ? "Cấp độ: " : "Lv:")
            + slot.progress.level + "+" + slot.progress.percent + "%", Screen.centerX + 20,
            Screen.screenHeight - GameColors.boardMargin - Fonts.font.getHeight(), Fonts.anchorLeft);
        if (slot.id == this.selectedSlotId) {
          paramGraphics.drawImage(ImageResources.owner, Screen.centerX - 50, Screen.screenHeight - 45, 3);
          continue;
        }
        if (slot.ready)
          paramGraphics.drawImage(ImageResources.ok, Screen.centerX - 50, Screen.screenHeight - 45, 3);
        continue;
      }
      if (slot.id == -1)
        continue;
      if (image != null)
        paramGraphics.drawImage(image, Screen.centerX, 1, Screen.margin);
      Fonts.font.drawString(paramGraphics, slot.name, Screen.centerX + 20, 1, 0);
      Fonts.smallFont.drawString(paramGraphics, str, Screen.centerX + 20, Fonts.font.getHeight() + 1,
          Fonts.anchorLeft);
      Fonts.font.drawString(paramGraphics, "" + ((Screen.screenWidth >= 240) ? "Cấp độ: " : "Lv:")
          + slot.progress.level + "+" + slot.progress.percent + "%", Screen.centerX + 20,
          (Fonts.font.getHeight() << 1) + 2, Fonts.anchorLeft);
      if (slot.id == this.selectedSlotId) {
        paramGraphics.drawImage(ImageResources.owner, Screen.centerX - 50, 20, 3);
        continue;
      }
      if (slot.ready)
        paramGraphics.drawImage(ImageResources.ok, Screen.centerX - 50, 20, 3);
    }
  }

  protected final void paintContent(Graphics paramGraphics) {
    paramGraphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
    paramGraphics.translate(this.slideX, 0);
    if (Screen.screenWidth >= 240) {
      Fonts.font.drawString(paramGraphics, "Cược: " + MathUtil.formatMoney(this.bet) + " "
          + "win", Screen.centerX, Screen.centerY - 15, Fonts.anchorCenter);
    } else {
      Fonts.font.drawString(paramGraphics, "Cược: " + MathUtil.formatMoney(this.bet) + "$", Screen.centerX,
          Screen.centerY - 15, Fonts.anchorCenter);
    }
    drawSlots(paramGraphics);
    // Undoes every translation applied during painting, so the next drawing starts at the origin.
    paramGraphics.translate(-paramGraphics.getTranslateX(), -paramGraphics.getTranslateY());
    paramGraphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
  }

  public final boolean receiveMessage(int paramInt, String paramString1, String paramString2) {
    onSlotMessage(paramInt, paramString2);
    return false;
  }

  // Toggles the local ready state; becoming ready needs enough money for the bet
  static void tryReady(RoomScreen paramRoomScreen) {
    // bool is the ready state being asked for, the opposite of the current flag. Only becoming
    // ready is checked against the bet and starts the 50-tick cooldown.
    boolean bool = !((Player) paramRoomScreen.slots.elementAt(paramRoomScreen.pendingIndex)).ready;
    if (bool) {
      if (MainController.selectedRoom.getMoney() < paramRoomScreen.bet) {
        MainController.showOkAlert("Bạn không thể sẵn sàng do không đủ tiền cược");
        return;
      }
      paramRoomScreen.cooldown = 50;
    }
    MainController.showNotice("Đang sẵn sàng...");
    RequestSender sender = RequestSender.getInstance();
    byte b2 = paramRoomScreen.slotType;
    byte b1 = paramRoomScreen.slotSubtype;
    sender.sendReady(b2, b1, bool);
  }

  static void showMainMenu(RoomScreen paramRoomScreen) {
    TableSettingsCommand tableSettingsCommand = new TableSettingsCommand(paramRoomScreen,
        "Cài đặt..");
    LeaveTableCommand2 leaveTableCommand = new LeaveTableCommand2(paramRoomScreen, "Rời bàn");
    SwapCommand swapCommand = new SwapCommand(paramRoomScreen, "Đuổi..");
    byte b2 = 1;
    // b2 stays 1 only if no seat is empty; a full table gets swap, thanks and info instead of
    // invite.
    for (byte b = 0; b < paramRoomScreen.slots.size(); b++) {
      Player slot = (Player) paramRoomScreen.slots.elementAt(b);
      if (slot.id == -1) {
        b2 = 0;
        break;
      }
    }
    Vector vector = new Vector();
    if (paramRoomScreen.selectedSlotId == MainController.selectedRoom.id) {
      vector.addElement(tableSettingsCommand);
      if (b2 != 0) {
        vector.addElement(swapCommand);
      } else {
        vector.addElement(MainController.inviteFriendCommand);
      }
    }
    if (b2 != 0) {
      vector.addElement(MainController.thanksCommand);
      vector.addElement(paramRoomScreen.infoButton);
    }
    vector.addElement(paramRoomScreen.messageButton);
    vector.addElement(leaveTableCommand);
    Screen.mainMenu.open(vector, 0);
  }

  static void showSpeedMenu(RoomScreen paramRoomScreen) {
    FastSpeedCommand fastSpeedCommand = new FastSpeedCommand(paramRoomScreen, "Nhanh");
    NormalSpeedCommand normalSpeedCommand = new NormalSpeedCommand(paramRoomScreen,
        "Bình thường");
    SlowSpeedCommand slowSpeedCommand = new SlowSpeedCommand(paramRoomScreen, "Chậm");
    Vector vector = new Vector();
    vector.addElement(fastSpeedCommand);
    vector.addElement(normalSpeedCommand);
    vector.addElement(slowSpeedCommand);
    Screen.mainMenu.open(vector, 0);
  }

  static void showPasswordDialog(RoomScreen paramRoomScreen) {
    MainController.showMessage("Đặt mật khẩu", new OkCommand2(paramRoomScreen, "OK"),
        MainController.cancelCommand, 3);
  }
}
