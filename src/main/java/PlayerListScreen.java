/*
 * Shows one page of players and, beside it, private chats held in tabs. setList installs a page
 * and resets the chat state. switchTab and the key and pointer handlers move between the list tab
 * and the chat tabs and drive the scroll fields inherited from BaseScreen (scrollY, targetY,
 * offsetY). Incoming chat enters through receiveMessage and outgoing chat through sendMessage, and
 * both store wrapped lines in messagesByFriend under the friend's name. The command classes act on
 * this screen through its static accessors, which return the live fields.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Player list screen (top lists, friends, waiting room) with chat tabs. Tab 0 is the list; each
 * later tab is one chat, and tabNames, tabIds and unreadFlags stay aligned so that tab n uses
 * tabIds and unreadFlags at index n - 1.
 */
public final class PlayerListScreen extends BaseScreen implements MessageListener {
   /**
    * Selects list behavior. Type 0 pages with requestRichList. Type 1 pages with requestTopPlayers
    * and shows level. Type 2 shows the on/off icon and friend menu items. Type 3 has no list menu
    * items and uses the invite command.
    */
   public int listType;
   /**
    * The shown rows, as Player objects. Without the onlineOnly filter this is the very Vector
    * passed to setList, not a copy.
    */
   private Vector players;
   /**
    * Index into both players and statusLabels; -1 when the list is empty.
    */
   private int selectedIndex;
   /**
    * Zero-based page number of the current list; only setList changes it.
    */
   private int page;
   /**
    * The command objects are built once in the constructor and handed out as soft keys or menu
    * entries.
    */
   private MenuCommand addFriendItem;
   private MenuCommand deleteItem;
   private MenuCommand refreshItem;
   private MenuCommand viewMoreItem;
   private MenuCommand menuItem;
   /**
    * Set by the first pointerDragged and cleared by pointerReleased, so a release after a drag
    * only settles the scroll and selects nothing.
    */
   private boolean dragging;
   private int lastDragY;
   /**
    * Maps a friend name to a Vector of String[]. Each String[] is one message wrapped into
    * screen-width lines, with at most 50 messages per friend.
    */
   private Hashtable messagesByFriend = new Hashtable();
   /**
    * Tab labels: index 0 is the list title, and later entries are friend names that are also the
    * keys of messagesByFriend.
    */
   private Vector tabNames = new Vector(1);
   /**
    * Integer user ids that sendMessage uses to address the current chat tab.
    */
   private Vector tabIds = new Vector();
   private int currentTab = 0;
   /**
    * Holds "1" or "0" strings rather than booleans; compared with equals in switchTab and
    * paintTitleBar.
    */
   private Vector unreadFlags = new Vector();
   /**
    * Horizontal scroll of the tab strip in pixels; update eases it toward targetTabScroll, which
    * switchTab sets.
    */
   private int tabScroll;
   /**
    * Working value of switchTab: the width of the tabs up to the current one, less the screen
    * width.
    */
   private int tabStripWidth;
   private int targetTabScroll;
   private MenuCommand infoItem;
   private MenuCommand chatItem;
   private MenuCommand messageItem;
   private MenuCommand inviteItem;
   /**
    * Passed unchanged to requestTopPlayers; it is static, so every instance shares it.
    */
   public static byte pageMode = -1;
   /**
    * When set, setList keeps only players whose ready flag is true, and the center command
    * becomes the invite item.
    */
   public static boolean onlineOnly;
   /**
    * One per entry in players, indexed the same way; rebuilt in setList, so its length
    * always matches players.size() after that call.
    */
   private ScrollingLabel[] statusLabels;

   /**
    * Menu goes on the left and close on the right; setList chooses the center command from the
    * list type.
    */
   public PlayerListScreen() {
      this.listType = 0;
      this.addFriendItem = new PlayerListAddFriendCommand(this, "Th\u00eam b\u1ea1n");
      this.refreshItem = new PlayerListRefreshCommand(this, "C\u1eadp nh\u1eadt danh s\u00e1ch");
      this.viewMoreItem = new PlayerListNextPageCommand(this, "Xem th\u00eam");
      this.deleteItem = new PlayerListDeleteFriendCommand(this, "X\u00f3a b\u1ea1n");
      this.infoItem = new PlayerListInfoCommand(this, "Th\u00f4ng tin");
      this.messageItem = new PlayerListMessageCommand(this, "Nh\u1eafn tin");
      this.chatItem = new PlayerListOpenChatCommand(this, "Chat");
      this.inviteItem = new PlayerListInviteCommand(this, "M\u1eddi");
      this.menuItem = new PlayerListMenuCommand(this, "Menu");
      this.leftCommand = this.menuItem;
      this.rightCommand = new PlayerListCloseCommand(this, "\u0110\u00f3ng");
      // Placeholder for tab 0 so tabNames is never empty before setList replaces it with the
      // title.
      this.tabNames.addElement("");
   }

   /**
    * Runs every frame: eases the tab strip and animates the status labels.
    */
   public final void update() {
      super.update();
      if(this.tabScroll != this.targetTabScroll) {
         // Moves half the remaining distance each frame with an arithmetic shift, so approaching
         // from above ends exactly: 10 toward 0 goes 5, 2, 1, 0.
         this.tabScroll = this.tabScroll + (this.targetTabScroll - this.tabScroll >> 1);
         // A -1 step is snapped to 0 so the strip never scrolls left of its start.
         if(this.tabScroll == -1) {
            this.tabScroll = 0;
         }
      }

      // statusLabels is only created in setList, so this throws if update runs before the
      // first list arrives.
      int i = this.statusLabels.length;

      while(true) {
         --i;
         if(i < 0) {
            return;
         }

         this.statusLabels[i].updateAnimation();
      }
   }

   public final void switchTab(int i) {
      // Out-of-range indexes wrap: with three tabs, -1 selects tab 2 and 3 selects tab 0.
      if(i < 0) {
         i = this.tabNames.size() - 1;
      }

      if(i > this.tabNames.size() - 1) {
         i = 0;
      }

      this.currentTab = i;
      int w = 0;
      this.tabStripWidth = 0;

      // The current tab is drawn with up to 10 characters and the others with 3, matching
      // paintTitleBar. The loop stops at the current tab, so the strip width here only covers tabs up
      // to and including it.
      for(int n = 0; n < this.tabNames.size(); ++n) {
         if(n == this.currentTab) {
            this.tabStripWidth += Fonts.font.stringWidth(MathUtil.truncate((String)this.tabNames.elementAt(n), 10)) + (GameColors.padding << 1);
            w = this.tabStripWidth;
            break;
         }

         this.tabStripWidth += Fonts.font.stringWidth(MathUtil.truncate((String)this.tabNames.elementAt(n), 3)) + (GameColors.padding << 1);
      }

      this.tabStripWidth -= Screen.screenWidth;
      // Scrolls so the current tab's right edge sits gap pixels inside the screen edge. With width
      // 176, right edge 200 and gap 4 this gives 28, putting the edge at 172.
      this.targetTabScroll = GameColors.gap + w - Screen.screenWidth;
      if(this.targetTabScroll > this.tabStripWidth) {
         this.targetTabScroll = this.tabStripWidth + GameColors.gap;
      }

      // A tab that already fits, such as one with its right edge at 100 on a 176-pixel screen,
      // needs no scroll, so the target is clamped to 0.
      if(this.targetTabScroll < 0) {
         this.targetTabScroll = 0;
      }

      // Back on the list: the chat input is hidden and offsetY becomes the largest list scroll.
      if(this.currentTab == 0) {
         MainController.hideChatInput();
         // With 10 rows of 40 pixels, screen height 208 and barHeight 20 this gives 400 - 208 + 40
         // = 232.
         this.offsetY = this.players.size() * 40 - Screen.screenHeight + (GameColors.barHeight << 1);
         if(this.offsetY < 0) {
            this.offsetY = 0;
         }

         // Scrolls just far enough to show the bottom of the selected row. Row 3 on that screen
         // gives 160 - 168 = -8, which is clamped to 0.
         this.targetY = (this.selectedIndex + 1) * 40 - Screen.screenHeight + (GameColors.barHeight << 1);
         if(this.targetY < 0) {
            this.targetY = 0;
         }

         if(this.targetY > this.offsetY) {
            // When clamping, this adds padding past offsetY, which differs from the plain
            // offsetY clamp used in pointerReleased.
            this.targetY = this.offsetY + GameColors.padding;
         }

         // scrollY jumps straight to the target instead of easing.
         this.scrollY = this.targetY;
         // Restores the menu soft key, which chat tabs replace with the emoticon command.
         this.leftCommand = this.menuItem;
      } else {
         // Opening a chat tab marks it read; its flag sits at currentTab - 1.
         if(this.unreadFlags.elementAt(this.currentTab - 1).equals("1")) {
            this.unreadFlags.setElementAt("0", this.currentTab - 1);
         }

         this.leftCommand = MainController.emoticonCommand;
         MainController.openChatInput();
         ChatInputField.autoCloseEnabled = false;
         // Sets offsetY and targetY to the bottom of this chat, and scrollY jumps there. A tab
         // without history keeps the targetY it had before.
         this.updateScrollLimit();
         this.scrollY = this.targetY;
      }
   }

   protected final void onSelect() {
      // An empty list (a page past the last one) has no row to ask about.
      if(this.selectedIndex < 0) {
         return;
      }

      Player friend = (Player)this.players.elementAt(this.selectedIndex);
      MainController.showPleaseWait();
      RequestSender.getInstance().requestPlayerInfo(friend.id);
      // The player's avatar id is kept for the info screen, which paints that avatar.
      PlayerInfoScreen.avatarId = friend.avatarId;
   }

   protected final void onNextPage() {
      if(this.listType == 0) {
         // Pages are 0-based here. Next asks for page + 1, while reloadPage resends the current
         // page number.
         RequestSender.getInstance().requestRichList(this.page + 1);
      } else {
         // requestTopPlayers also carries the static pageMode.
         RequestSender.getInstance().requestTopPlayers(this.page + 1, pageMode);
      }

      // The notice is shown after the request is sent. page is not changed here; setList sets it.
      MainController.showNotice("L\u1ea5y danh s\u00e1ch..");
   }

   /**
    * Asks again for the same page, using the same request kind as onNextPage.
    */
   protected final void reloadPage() {
      if(this.listType == 0) {
         RequestSender.getInstance().requestRichList(this.page);
         MainController.showNotice("L\u1ea5y danh s\u00e1ch..");
      } else {
         RequestSender.getInstance().requestTopPlayers(this.page, pageMode);
         MainController.showNotice("L\u1ea5y danh s\u00e1ch..");
      }
   }

   protected final void onDelete() {
      // Needs a valid selectedIndex, which is the only case where showMenu offers the delete item.
      // The list itself is not changed here.
      int id = ((Player)this.players.elementAt(this.selectedIndex)).id;
      RequestSender.getInstance().sendRemoveFriend(id);
      MainController.showNotice("\u0110ang x\u00f3a...");
   }

   protected final void onAddFriend() {
      // PlayerListFindFriendCommand reads the typed name when OK is chosen.
      MainController.showInputDialog("Nh\u1eadp t\u00ean b\u1ea1n mu\u1ed1n th\u00eam:", new PlayerListFindFriendCommand(this, "OK"), MainController.cancelCommand, 3);
   }

   /**
    * Menu content depends on listType, and the feedback entry is added whenever the game is
    * online.
    */
   protected final void showMenu() {
      Vector vector = new Vector();
      // Type 3 gets no list entries.
      if(this.listType != 3) {
         if(this.listType == 2) {
            vector.addElement(this.addFriendItem);
            // Delete and message need a selected row, so an empty friends list offers only add
            // friend.
            if(this.selectedIndex >= 0 && this.selectedIndex < this.players.size()) {
               vector.addElement(this.deleteItem);
               vector.addElement(this.messageItem);
            }
         } else {
            // Types 0 and 1 offer refresh and next page.
            vector.addElement(this.refreshItem);
            vector.addElement(this.viewMoreItem);
         }
      }

      if(GameColors.online) {
         vector.addElement(MainController.feedbackCommand);
      }

      Screen.mainMenu.open(vector, 0);
   }

   protected final void promptMessage() {
      // Does nothing without a selected row.
      if(this.selectedIndex >= 0 && this.selectedIndex < this.players.size()) {
         // Screen.messageCooldown is shared with MessageSendReplyCommand, which sets it to 100
         // after a send. While it is above 0, only a wait message is shown.
         if(Screen.messageCooldown > 0) {
            MainController.showOkMessage("B\u1ea1n v\u1eeba g\u1eedi tin. Xin ch\u1edd gi\u00e2y l\u00e1t \u0111\u1ec3 c\u00f3 th\u1ec3 g\u1eedi th\u00eam m\u1ed9t tin n\u1eefa.");
         } else {
            Player friend = (Player)this.players.elementAt(this.selectedIndex);
            // PlayerListSendMessageCommand handles the typed text on OK.
            MainController.showInputDialog((new StringBuffer()).append("G\u1eedi \u0111\u1ebfn ").append(friend.name).append(":").toString(), new PlayerListSendMessageCommand(this, "OK"), MainController.cancelCommand, 0);
         }
      }
   }

   protected final void paintContent(Graphics g) {
      int i = 0;
      // The list is drawn on tab 0. Any other tab, or a screen whose players were released, draws
      // chat history instead.
      if(this.players != null && this.currentTab == 0) {
         // Moves below the title bar and clips to the area between the two bars, 10 pixels taller
         // on screens narrower than 150.
         g.translate(0, GameColors.barHeight);
         g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight - (GameColors.barHeight << 1) + (Screen.screenWidth < 150?10:0));
         // Applies the horizontal slide and the vertical scroll, so each row is drawn at content y
         // i = index * 40.
         g.translate(this.slideX, -this.scrollY);
         int count = this.players.size();

         for(int index = 0; index < count; ++index) {
            Player friend = (Player)this.players.elementAt(index);
            if(index == this.selectedIndex) {
               // The selected row gets a red filled box with a light gray outline.
               ImageUtils.drawBorder(g, GameColors.colorRed, GameColors.colorDarkRed, 1, i + 1, Screen.screenWidth - 3, 40, false);
               g.setColor(GameColors.colorLightGray);
               g.drawRoundRect(1, i + 1, Screen.screenWidth - 3, 40, GameColors.radius, GameColors.radius);
            }

            // The name sits right of a 40-pixel avatar column, and the avatar is centered in that
            // column at x padding + 20.
            Fonts.font.drawString(g, friend.name, GameColors.padding + 40, i + 1, Graphics.TOP | Graphics.LEFT);
            Image avatar;
            if((avatar = Icons.getAvatar(friend.avatarId).image) != null) {
               g.drawImage(avatar, GameColors.padding + 20, i + 20, Graphics.HCENTER | Graphics.VCENTER);
            }

            switch(this.listType) {
            // Case 2 falls through to case 0, so friend rows show both the on/off icon and the
            // money line.
            case 2:
               g.drawImage(friend.ready?Icons.on:Icons.off, Screen.screenWidth - GameColors.padding, i + 20, Graphics.RIGHT | Graphics.VCENTER);
            case 0:
            case 3:
               Fonts.boldFont.drawString(g, friend.moneyText, GameColors.padding + 40, i + Fonts.font.getHeight(), Graphics.TOP | Graphics.LEFT);
               break;
            // Top-player rows show level+percent instead of money, for example 5+40%.
            case 1:
               Fonts.boldFont.drawString(g, (new StringBuffer()).append("C\u1ea5p \u0111\u1ed9: ").append(friend.progress.level).append("+").append(friend.progress.percent).append("%").toString(), GameColors.padding + 40, i + 1 + Fonts.font.getHeight(), Graphics.TOP | Graphics.LEFT);
               break;
            }

            if(this.listType == 0 || this.listType == 1) {
               // The rank counts across pages: page 2 with 10 rows shows 21 for its first row.
               Fonts.font.drawString(g, String.valueOf(page * count + index + 1), Screen.screenWidth - (GameColors.padding << 1), i + Fonts.font.getHeight(), Graphics.TOP | Graphics.RIGHT);
            }

            if(friend.profile != null && friend.profile.statusText != null) {
               // setList builds statusLabels with one label per row at the same index.
               this.statusLabels[index].paint(g);
            }

            i += 40;
         }

      } else {
         // Chat view: the same translation and clip, but without the narrow-screen extra height.
         g.translate(0, GameColors.barHeight);
         g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight - (GameColors.barHeight << 1));
         g.translate(this.slideX, -this.scrollY);
         // History is looked up by the current tab's name; the title tab normally has none.
         if(this.messagesByFriend != null && this.messagesByFriend.containsKey(this.tabNames.elementAt(this.currentTab))) {
            Vector messages = (Vector)this.messagesByFriend.get(this.tabNames.elementAt(this.currentTab));
            for(int n = 0; n < messages.size(); ++n) {
               String[] lines;
               // A message counts as our own when its first line starts with the user's name,
               // as written by sendMessage.
               boolean own = (lines = (String[])messages.elementAt(n))[0].startsWith(MainController.user.name);

               for(int line = 0; line < lines.length; ++line) {
                  if(own) {
                     Fonts.smallFont.drawString(g, lines[line], GameColors.padding, i, Graphics.TOP | Graphics.LEFT);
                  } else {
                     Fonts.boldFont.drawString(g, lines[line], GameColors.padding, i, Graphics.TOP | Graphics.LEFT);
                  }

                  // Line advance uses smallFont height for both fonts, as updateScrollLimit does.
                  i += Fonts.smallFont.getHeight() + GameColors.padding;
               }
            }

         }
      }
   }

   protected final void paintTitleBar(Graphics g) {
      // The tab strip is drawn only for the friend list while online; other lists use the base
      // title bar.
      if(GameColors.online && this.listType == 2) {
         // Resets translation to the screen origin, clips to the bar plus its underline row, and
         // shifts left by tabScroll.
         g.translate(-g.getTranslateX(), -g.getTranslateY());
         g.setClip(0, 0, Screen.screenWidth, GameColors.barHeight + 1);
         g.translate(-this.tabScroll, 0);
         g.setColor(GameColors.colorLightGray);
         g.drawLine(0, GameColors.barHeight, Screen.screenWidth, GameColors.barHeight);
         int tabCount = 0;
         if(this.tabNames != null) {
            tabCount = this.tabNames.size();
         }

         int x = 0;

         for(int tab = 0; tab < tabCount; ++tab) {
            String label;
            int labelWidth;
            // Label truncation must match switchTab and pointerReleased, which measure the same
            // widths: 10 characters for the current tab and 3 for the others.
            if(this.currentTab == tab) {
               label = MathUtil.truncate((String)this.tabNames.elementAt(tab), 10);
               labelWidth = Fonts.font.stringWidth(label);
               g.setColor(GameColors.colorLightGray);
               g.drawRect(x, 0, labelWidth + (GameColors.padding << 1), GameColors.barHeight);
               ImageUtils.drawBorder(g, GameColors.colorRed, GameColors.colorDarkRed, x + 1, 1, labelWidth + (GameColors.padding << 1) - 2, GameColors.barHeight, false);
            } else {
               label = MathUtil.truncate((String)this.tabNames.elementAt(tab), 3);
               labelWidth = Fonts.font.stringWidth(label);
               g.setColor(GameColors.colorLightGray);
               g.drawRect(x, 0, labelWidth + (GameColors.padding << 1), GameColors.barHeight);
               // An unread tab blinks: it is filled in 7 of every 10 frames, when frameCount
               // modulo 10 is 3 to 9.
               if(tab > 0 && this.unreadFlags.elementAt(tab - 1).equals("1") && Screen.frameCount % 10 > 2) {
                  g.setColor(GameColors.unreadTabColor);
                  g.fillRect(x, 1, labelWidth + (GameColors.padding << 1), GameColors.barHeight - 1);
               }
            }

            Fonts.font.drawString(g, label, x + GameColors.padding, GameColors.padding, Graphics.TOP | Graphics.LEFT);
            // Tabs sit side by side, each as wide as its label plus padding on both sides.
            x += labelWidth + (GameColors.padding << 1);
         }

      } else {
         super.paintTitleBar(g);
      }
   }

   public final void paintSoftKeys(Graphics g) {
      if(this.currentTab == 0) {
         super.paintSoftKeys(g);
      } else {
         // Chat tabs skip the focused-item lookup and draw only the soft-key bar and the
         // commands.
         g.translate(-g.getTranslateX(), -g.getTranslateY());
         g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
         // The image is pinned to the bottom-right corner.
         g.drawImage(this.bottomBarImage, Screen.screenWidth, Screen.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         // Decides whose commands the bar shows: an open overlay first, then the main menu, then
         // the chat input, then this screen.
         if(Screen.overlay != null) {
            this.paintCommands(g, Screen.overlay.leftAction, Screen.overlay.clickAction, Screen.overlay.cancelAction);
         } else if(Screen.mainMenu.visible) {
            this.paintCommands(g, Screen.mainMenu.leftAction, Screen.mainMenu.clickAction, Screen.mainMenu.cancelAction);
         } else if(MainController.isChatInputShown()) {
            this.paintCommands(g, MainController.chatInput.leftAction, MainController.chatInput.clickAction, MainController.chatInput.cancelAction);
         } else {
            if(this.currentTab == 0) {
               this.paintCommands(g, this.leftCommand, this.middleCommand, this.rightCommand);
            } else {
               // Chat tabs show no center command.
               this.paintCommands(g, this.leftCommand, null, this.rightCommand);
            }

         }
      }
   }

   public final void processKeys() {
      // Records whether state 8 or 2 was pressed, so the list scroll target is recomputed below.
      boolean changed = false;
      if(Screen.keyPressedState[8]) {
         // Each flag is cleared as it is handled, so super.processKeys sees it unset.
         Screen.keyPressedState[8] = false;
         // State 8 moves the selection forward and wraps from the last row to 0. Only the list tab
         // with rows reacts.
         if(this.currentTab == 0 && this.players.size() > 0) {
            // The enabled status label follows the selection.
            this.statusLabels[this.selectedIndex].setEnabled(false);
            ++this.selectedIndex;
            if(this.selectedIndex == this.players.size()) {
               this.selectedIndex = 0;
            }

            this.statusLabels[this.selectedIndex].setEnabled(true);
         }

         changed = true;
      } else if(Screen.keyPressedState[2]) {
         Screen.keyPressedState[2] = false;
         // State 2 moves the selection back and wraps from 0 to the last row.
         if(this.currentTab == 0 && this.players.size() > 0) {
            this.statusLabels[this.selectedIndex].setEnabled(false);
            --this.selectedIndex;
            if(this.selectedIndex < 0) {
               this.selectedIndex = this.players.size() - 1;
            }

            this.statusLabels[this.selectedIndex].setEnabled(true);
         }

         changed = true;
      }

      // States 4 and 6 switch to the previous or next tab, and switchTab wraps at both ends.
      if(Screen.keyPressedState[4]) {
         Screen.keyPressedState[4] = false;
         this.switchTab(this.currentTab - 1);
      } else if(Screen.keyPressedState[6]) {
         Screen.keyPressedState[6] = false;
         this.switchTab(this.currentTab + 1);
      }

      if(changed && this.currentTab == 0) {
         // Same scroll rule as switchTab plus padding: index 5 with padding 2, height 208 and
         // barHeight 20 gives 2 + 240 - 208 + 40 = 74.
         this.targetY = GameColors.padding + (this.selectedIndex + 1) * 40 - Screen.screenHeight + (GameColors.barHeight << 1);
         if(this.targetY < 0) {
            this.targetY = 0;
         }

         if(this.targetY > this.offsetY) {
            this.targetY = this.offsetY + GameColors.padding;
         }
      }

      super.processKeys();
   }

   /**
    * Replaces the list and clears all chat tabs, messages and unread state. Every player needs a
    * non-null profile, because its statusText (the status line) is read below.
    */
   public final void setList(int listType, Vector list, int page, String title) {
      this.listType = listType;
      // With onlineOnly, a new Vector keeps only ready players, and the caller's Vector is left as
      // it was.
      if(onlineOnly) {
         this.players = new Vector();

         for(int i = 0; i < list.size(); ++i) {
            Player player;
            if((player = (Player)list.elementAt(i)).ready) {
               this.players.addElement(player);
            }
         }
      } else {
         // Otherwise the caller's Vector is stored as is.
         this.players = list;
      }

      this.page = page;
      this.title = title;
      // Fresh collections drop every chat tab, and the new tab 0 is labeled with title.
      this.tabNames = new Vector(1);
      this.messagesByFriend = new Hashtable();
      this.tabIds = new Vector();
      this.unreadFlags = new Vector();
      this.tabNames.addElement(title);
      // The scroll starts at the top.
      this.targetY = 0;
      this.scrollY = 0;
      if(this.players.size() > 0) {
         this.selectedIndex = 0;
      } else {
         this.selectedIndex = -1;
      }

      // Must run after the new players and selection are set, since switchTab(0) reads
      // players.size() and scrolls to selectedIndex. statusLabels is rebuilt only after it, and
      // that is safe because switchTab does not touch statusLabels.
      this.switchTab(0);
      // Picks the center command. The friend list chats when online and messages when not. Types 0
      // and 1 show info. Type 3 or the online filter use invite with no left command. Any other
      // type keeps the previous center command.
      if(listType != 3 && !onlineOnly) {
         if(listType == 2) {
            if(GameColors.online) {
               this.middleCommand = this.chatItem;
            } else {
               this.middleCommand = this.messageItem;
            }
         } else if(listType == 0 || listType == 1) {
            this.middleCommand = this.infoItem;
         }
      } else {
         this.middleCommand = this.inviteItem;
         this.leftCommand = null;
      }

      // Each label sits below the name and money lines of its row: for row 2 with a 12-pixel font,
      // y = 1 + 80 + 24 = 105. Its width leaves room for the avatar column and the on/off icon.
      this.statusLabels = new ScrollingLabel[this.players.size()];

      for(int i = 0; i < this.statusLabels.length; ++i) {
         Player player = (Player)this.players.elementAt(i);
         this.statusLabels[i] = new ScrollingLabel(player.profile.statusText, Fonts.smallFont, Fonts.smallFont, 40, 1 + i * 40 + (Fonts.font.getHeight() << 1), Screen.screenWidth - GameColors.padding - 40 - Icons.on.getWidth() - GameColors.padding, Fonts.smallFont.getHeight());
      }
   }

   public final void keyPressed(int key) {
      // On a chat tab with the chat input hidden, a positive key code is offered to
      // tryOpenChatInput. If that takes the key, the base handler never gets it.
      if(this.currentTab > 0 && key > 0 && !MainController.isChatInputShown() && MainController.tryOpenChatInput(key)) {
         ;
      } else {
         super.keyPressed(key);
      }
   }

   public final void pointerPressed(int x, int y) {
      // Only taps in the list area of tab 0 select rows; everything else goes to the base handler.
      // For example, y 70 with scrollY 0 and barHeight 20 gives row 1.
      if(this.currentTab == 0 && y < Screen.screenHeight - this.bottomBarImage.getHeight() && y > GameColors.barHeight) {
         int row;
         // Converts the screen y to a row. Rows past the end are ignored, and so are negative
         // rows, which a negative scroll (overscroll above the top) can give.
         if((row = (y + this.scrollY - GameColors.barHeight) / 40) <= this.players.size() - 1 && row >= 0) {
            this.statusLabels[this.selectedIndex].setEnabled(false);
            this.selectedIndex = row;
            this.statusLabels[this.selectedIndex].setEnabled(true);
         }

      } else {
         super.pointerPressed(x, y);
      }
   }

   public final void pointerReleased(int x, int y) {
      // A release that ends a drag clamps the target: past the end to offsetY, and above the top
      // to -padding.
      if(this.dragging) {
         this.dragging = false;
         if(this.targetY > this.offsetY) {
            this.targetY = this.offsetY;
         }

         if(this.targetY < 0) {
            this.targetY = -GameColors.padding;
         }
      } else {
         int iy;
         // A tap on the title bar picks a tab.
         if(y < GameColors.barHeight) {
            // find the tab under the pointer; -1 when none is hit
            if(y <= GameColors.barHeight) {
               // Converts the tap to strip coordinates and walks the tabs with the widths
               // paintTitleBar draws, until a right edge passes it. With tabScroll 28 and x 10 the
               // point is 38; widths 30 and 50 give edges 30 and 80, so tab 1 is chosen.
               int stripX = x + this.tabScroll;
               int right = 0;
               int tabCount = 0;
               if(this.tabNames != null) {
                  tabCount = this.tabNames.size();
               }

               for(int tab = 0; tab < tabCount; ++tab) {
                  int labelWidth;
                  if(this.currentTab == tab) {
                     String label = MathUtil.truncate((String)this.tabNames.elementAt(tab), 10);
                     labelWidth = Fonts.font.stringWidth(label);
                  } else {
                     String label = MathUtil.truncate((String)this.tabNames.elementAt(tab), 3);
                     labelWidth = Fonts.font.stringWidth(label);
                  }

                  if((right += labelWidth + (GameColors.padding << 1)) > stripX) {
                     this.switchTab(tab);
                     return;
                  }
               }
            }

            // A tap past the last tab reaches switchTab(-1), which wraps to the last tab.
            this.switchTab(-1);
         } else if(y < Screen.screenHeight - this.bottomBarImage.getHeight()) {
            // A tap in the content area: on the list it may run the center command, and on a chat
            // tab it opens the input.
            if(this.currentTab == 0) {
               iy = (y + this.scrollY - GameColors.barHeight) / 40;
               // Only a tap on the row that is already selected runs the center command. The first
               // tap just selects the row, in pointerPressed.
               if(iy <= this.players.size() - 1 && iy >= 0 && this.selectedIndex == iy && this.middleCommand != null) {
                  this.middleCommand.execute();
               }
            } else {
               MainController.openChatInput();
            }
         } else {
            // Taps on the bottom bar go to the base handler.
            super.pointerReleased(x, y);
         }
      }

   }

   public final void pointerDragged(int x, int y) {
      if(!this.dragging) {
         this.dragging = true;
         this.lastDragY = y;
      }

      // Dragging moves the offset directly and allows overscroll. pointerReleased clamps the
      // target afterward.
      this.targetY = this.scrollY = this.scrollY + this.lastDragY - y;
      // Storing y makes each event scroll only by its own movement: going from 100 to 80 adds 20
      // to scrollY.
      this.lastDragY = y;
   }

   public final void sendMessage(String text) {
      // Must run on a chat tab, since currentTab - 1 indexes tabIds. Blank or whitespace-only text
      // is neither sent nor shown.
      if(!text.trim().equals("")) {
         RequestSender.getInstance().sendMessage(((Integer)this.tabIds.elementAt(this.currentTab - 1)).intValue(), text);
         // The local echo starts with the user's name, which paintContent uses to draw it as the
         // user's own line.
         if(this.messagesByFriend.containsKey(this.tabNames.elementAt(this.currentTab))) {
            String[] lines = Fonts.font.wrap((new StringBuffer()).append(MainController.user.name).append(": ").append(text).toString(), Screen.screenWidth - GameColors.padding);
            ((Vector)this.messagesByFriend.get(this.tabNames.elementAt(this.currentTab))).addElement(lines);
            // Keeps at most 50 messages and drops the oldest.
            if(((Vector)this.messagesByFriend.get(this.tabNames.elementAt(this.currentTab))).size() > 50) {
               ((Vector)this.messagesByFriend.get(this.tabNames.elementAt(this.currentTab))).removeElementAt(0);
            }

            // Scrolls the chat to its new bottom.
            this.updateScrollLimit();
         }
      }
   }

   public final boolean receiveMessage(int id, String name, String message) {
      // Returns whether the message was taken; when offline it returns false and records nothing.
      if(!GameColors.online) {
         return false;
      } else {
         // Tabs are matched by name. A known name appends to that history and flags the tab unread
         // unless it is the tab being shown.
         if(this.tabNames.indexOf(name) >= 0) {
            String line = (new StringBuffer()).append(name).append(": ").append(message).toString();
            String[] lines = Fonts.font.wrap(line, Screen.screenWidth - GameColors.padding);
            ((Vector)this.messagesByFriend.get(name)).addElement(lines);
            if(((Vector)this.messagesByFriend.get(name)).size() > 50) {
               ((Vector)this.messagesByFriend.get(name)).removeElementAt(0);
            }

            if(this.currentTab != this.tabNames.indexOf(name)) {
               this.unreadFlags.setElementAt("1", this.tabNames.indexOf(name) - 1);
            }
         } else {
            // An unknown name opens a new tab at the end, with its id, history and flag appended
            // together.
            Vector messages = new Vector();
            String[] lines = Fonts.font.wrap((new StringBuffer()).append(name).append(": ").append(message).toString(), Screen.screenWidth - GameColors.padding);
            messages.addElement(lines);
            this.messagesByFriend.put(name, messages);
            this.tabNames.addElement(name);
            this.tabIds.addElement(new Integer(id));
            // The first chat tab opened this way is switched to at once and marked read; later
            // ones stay in the background, flagged unread.
            if(this.tabNames.size() == 2) {
               this.unreadFlags.addElement("0");
               this.switchTab(1);
            } else {
               this.unreadFlags.addElement("1");
            }
         }

         // Works on the current tab only, so the view snaps to the bottom of the shown chat even
         // when the message went to another tab.
         this.updateScrollLimit();
         return true;
      }
   }

   private void updateScrollLimit() {
      // Does nothing when the current tab has no history, as on the title tab.
      if(this.messagesByFriend.containsKey(this.tabNames.elementAt(this.currentTab))) {
         int lineCount = 0;
         int i = ((Vector)this.messagesByFriend.get(this.tabNames.elementAt(this.currentTab))).size();

         while(true) {
            --i;
            if(i < 0) {
               break;
            }

            lineCount += ((String[])((Vector)this.messagesByFriend.get(this.tabNames.elementAt(this.currentTab))).elementAt(i)).length;
         }

         // Scrolls to the bottom of the chat. Extra space is left for the chat input (chatInput
         // height) and for the two header bars.
         this.offsetY = GameColors.padding + lineCount * (Fonts.smallFont.getHeight() + GameColors.padding) - Screen.screenHeight + (GameColors.barHeight << 1) + MainController.chatInput.height;
         // With 20 lines, small font 10, padding 2, height 208, barHeight 20 and chat input 30
         // this gives 2 + 240 - 208 + 40 + 30 = 104. A short chat goes negative and is set to
         // -padding.
         if(this.offsetY < 0) {
            this.offsetY = -GameColors.padding;
         }

         this.targetY = this.offsetY;
      }
   }

   /**
    * Static accessors for the command classes. They return the live fields, so callers that add or
    * remove tabs must keep tabNames, tabIds and unreadFlags aligned.
    */
   static int getCurrentTab(PlayerListScreen screen) {
      return screen.currentTab;
   }

   static int getSelectedIndex(PlayerListScreen screen) {
      return screen.selectedIndex;
   }

   static Vector getPlayers(PlayerListScreen screen) {
      return screen.players;
   }

   static Vector getTabNames(PlayerListScreen screen) {
      return screen.tabNames;
   }

   static Vector getTabIds(PlayerListScreen screen) {
      return screen.tabIds;
   }

   static Hashtable getMessagesByFriend(PlayerListScreen screen) {
      return screen.messagesByFriend;
   }

   static Vector getUnreadFlags(PlayerListScreen screen) {
      return screen.unreadFlags;
   }

   static void inviteSelected(PlayerListScreen screen) {
      // An empty list sends nothing; otherwise the selected player, at index 0 or above, is
      // invited.
      if(screen.players.size() > 0) {
         Player friend = (Player)screen.players.elementAt(screen.selectedIndex);
         RequestSender.getInstance().sendInvite(friend.id);
      }

   }

   /**
    * Clears the screen state and nulls the collections so they can be garbage collected. After
    * this the screen cannot be reused until setList is called again. It also resets the
    * static onlineOnly filter.
    */
   static void closeScreen(PlayerListScreen screen) {
      screen.goBack(null);
      // players is emptied in place, so without the online filter the Vector passed to setList is
      // emptied too.
      screen.players.removeAllElements();
      screen.players = null;
      // messagesByFriend stands as the check that the chat collections still exist.
      if(screen.messagesByFriend != null) {
         screen.messagesByFriend.clear();
         screen.tabIds.removeAllElements();
         screen.unreadFlags.removeAllElements();
      }

      screen.tabNames.removeAllElements();
      screen.messagesByFriend = null;
      screen.tabIds = null;
      screen.unreadFlags = null;
      screen.tabNames = null;
      onlineOnly = false;
   }
}
