import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SocialJobsTest {

    // "Bạn bè": the list shows the friend found by "Thêm bạn" (online, with the status line),
    // and "Xóa bạn" takes the friend off the list.
    @Test
    public void addAFriendThenDeleteIt() throws Exception {
        ClientHarness.login("i14ann", "pw");
        Peer bob = new Peer("i14bob", "pw");
        // The sixth field is the status text that the friend list shows below.
        bob.send(41, new Object[] { "", new Byte((byte) 0), new Integer(0), "", "", "Đang vui", "", new Byte((byte) -1) });
        // Waiting for the peer's answer before the list opens means the status is already set when
        // the list is requested.
        bob.await(10);
        final PlayerListScreen list = openFriendList();
        // The size of 1 checked later relies on this login starting with no friends.
        assertEquals(0, friends(list).size());

        new PlayerListAddFriendCommand(list, "Thêm bạn").execute();
        waitForOverlay("Nhập tên bạn muốn thêm:");
        MainController.inputDialog.inputField.setText("i14bob");
        MainController.inputDialog.clickAction.execute();
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return friends(list).size() == 1;
            }
        });
        Player friend = (Player) friends(list).elementAt(0);
        assertEquals("i14bob", friend.name);
        assertTrue(friend.ready);
        assertEquals("Đang vui", text(((Object[]) field(list, "statusLabels"))[0]));

        new PlayerListDeleteFriendCommand(list, "Xóa bạn").execute();
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return friends(list).size() == 0;
            }
        });
        bob.close();
    }

    // "Thêm bạn" checks the nick: fewer than 4 characters is refused by the client, a nick the
    // stand-in does not know gets the client's message.
    @Test
    public void addFriendChecksTheNick() throws Exception {
        ClientHarness.login("i14amy", "pw");
        PlayerListScreen list = openFriendList();
        new PlayerListAddFriendCommand(list, "Thêm bạn").execute();
        MainController.inputDialog.inputField.setText("");
        MainController.inputDialog.clickAction.execute();
        waitForOverlay("Bạn phải nhập ít nhất 4 ký tự");

        new PlayerListAddFriendCommand(list, "Thêm bạn").execute();
        MainController.inputDialog.inputField.setText("i14nobody");
        MainController.inputDialog.clickAction.execute();
        waitForOverlay("Không tìm thấy nick bạn vừa nhập");
        assertEquals(0, friends(list).size());
    }

    // "Chat" opens the friend's tab; a line typed in the chat input reaches the friend, and the
    // friend's answer lands in the same tab.
    @Test
    public void chatWithAFriendInItsTab() throws Exception {
        ClientHarness.login("i14cal", "pw");
        Peer dee = new Peer("i14dee", "pw");
        befriend(dee);
        PlayerListScreen list = openFriendList();
        list.middleCommand.execute();
        assertEquals(1, PlayerListScreen.getCurrentTab(list));
        assertEquals("i14dee", PlayerListScreen.getTabNames(list).elementAt(1));
        assertTrue(MainController.isChatInputShown());

        MainController.chatInput.setText("xin chào");
        MainController.chatInput.clickAction.execute();
        Packet p = dee.await(5);
        // The chat frame reads as the sender's id, then the sender's nick, then the text.
        assertEquals(MainController.user.id, p.getInputStream().readInt());
        assertEquals("i14cal", p.getInputStream().readUTF());
        assertEquals("xin chào", p.getInputStream().readUTF());

        dee.send(5, new Object[] { new Integer(MainController.user.id), "chào bạn" });
        // The tab is keyed by the friend's nick and already holds the sent line, so size 2 means
        // the answer arrived. Each entry is a String[] whose first element is "nick: text".
        final Vector tab = (Vector) PlayerListScreen.getMessagesByFriend(list).get("i14dee");
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return tab.size() == 2;
            }
        });
        assertEquals("i14dee: chào bạn", ((String[]) tab.elementAt(1))[0]);
        dee.close();
    }

    // "Nhắn tin" sends a private message to the selected friend; an empty one is not sent, and a
    // second one right after is held back.
    @Test
    public void privateMessageReachesTheFriend() throws Exception {
        ClientHarness.login("i14eli", "pw");
        Peer fox = new Peer("i14fox", "pw");
        befriend(fox);
        PlayerListScreen list = openFriendList();
        // Sends close together are refused, so a cooldown left by an earlier test is waited out.
        // The last step below relies on that refusal.
        waitForCooldown();
        new PlayerListMessageCommand(list, "Nhắn tin").execute();
        waitForOverlay("Gửi đến i14fox:");
        // An empty text sends nothing and leaves the same dialog open.
        MainController.inputDialog.inputField.setText("");
        MainController.inputDialog.clickAction.execute();
        assertEquals("Gửi đến i14fox:", overlayText());

        MainController.inputDialog.inputField.setText("hẹn mai chơi");
        MainController.inputDialog.clickAction.execute();
        waitForOverlay("Đã gửi tin nhắn");
        Packet p = fox.await(5);
        p.getInputStream().readInt();
        assertEquals("i14eli", p.getInputStream().readUTF());
        assertEquals("hẹn mai chơi", p.getInputStream().readUTF());

        new PlayerListMessageCommand(list, "Nhắn tin").execute();
        waitForOverlay("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
        fox.close();
    }

    // "Tin nhắn": messages that came while away are listed; "Xem" reads one, "Trả lời" answers
    // the sender, "Kết bạn" befriends the sender, "Xóa" and "Xóa hết" empty the inbox.
    @Test
    public void inboxReadReplyBefriendDelete() throws Exception {
        ClientHarness.login("i14gus", "pw");
        Peer hal = new Peer("i14hal", "pw");
        MainController.showHome(1);
        final MessageScreen inbox = MainController.messageScreen;
        // The message screen is shared between tests, so leftovers are cleared. The size of 2 then
        // counts only these two messages.
        inbox.messages.removeAllElements();
        hal.send(5, new Object[] { new Integer(MainController.user.id), "tin một" });
        hal.send(5, new Object[] { new Integer(MainController.user.id), "tin hai" });
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return inbox.messages.size() == 2;
            }
        });
        assertTrue(Screen.messageBadge.visible);

        new HomeMessagesCommand(null, "Chọn").execute();
        ClientHarness.waitForScreen(MessageScreen.class);
        // The newest message sits at index 0: reading it shows "tin hai", and deleting it leaves
        // "tin một". This loop has no press limit.
        while (inbox.selectedIndex != 0) {
            press(8);
        }
        inbox.leftCommand.execute();
        waitForOverlay("tin hai");
        assertTrue(((InboxMessage) inbox.messages.elementAt(0)).read);

        // Replying too soon after an earlier send is refused, so the cooldown is waited out first.
        waitForCooldown();
        Screen.overlay.leftAction.execute();
        waitForOverlay("Gửi đến i14hal:");
        MainController.inputDialog.inputField.setText("đã đọc");
        MainController.inputDialog.clickAction.execute();
        waitForOverlay("Đã gửi tin nhắn");
        Packet p = hal.await(5);
        p.getInputStream().readInt();
        assertEquals("i14gus", p.getInputStream().readUTF());
        assertEquals("đã đọc", p.getInputStream().readUTF());
        Screen.overlay.cancelAction.execute();

        inbox.middleCommand.execute();
        menuItem("Kết bạn").execute();
        waitForOverlay("Đã thêm bạn");
        Screen.overlay.cancelAction.execute();

        inbox.middleCommand.execute();
        menuItem("Xóa").execute();
        assertEquals(1, inbox.messages.size());
        assertEquals("tin một", ((InboxMessage) inbox.messages.elementAt(0)).text);
        inbox.middleCommand.execute();
        menuItem("Xóa hết").execute();
        assertEquals(0, inbox.messages.size());
        Screen.mainMenu.visible = false;
        hal.close();
    }

    // "Phòng chờ" (from "Mời bạn chơi"): the players online and at no table, with "Mời".
    @Test
    public void waitingRoomListsThePlayersAtNoTable() throws Exception {
        ClientHarness.login("i14ida", "pw");
        Peer jon = new Peer("i14jon", "pw");
        new RequestWaitingPlayersCommand(null, "Phòng chờ").execute();
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                // The listType values used in these tests are 0 for "Top đại gia", 1 for a game's
                // "Cao thủ", 2 for "Bạn bè" and 3 for "Phòng chờ".
                return Screen.isScreen(MainController.listScreen) && MainController.listScreen.listType == 3;
            }
        });
        PlayerListScreen list = MainController.listScreen;
        assertEquals("Phòng chờ", list.title);
        assertTrue(names(list).contains("i14jon"));
        assertTrue(list.middleCommand instanceof PlayerListInviteCommand);
        jon.close();
    }

    // "Xếp hạng": the categories from the stand-in; "Top đại gia" lists its accounts richest
    // first, a game's "Cao thủ" list its players with their level.
    @Test
    public void topListsShowTheStandInsAccounts() throws Exception {
        ClientHarness.start();
        // Accounts stay on the shared server between tests, so each is added only once. The assert
        // on the first row needs this balance to exceed every other account's.
        if (ClientHarness.server.password("i14rich") == null) {
            ClientHarness.server.addAccount("i14rich", "pw", 900000000000L);
        }
        ClientHarness.login("i14kim", "pw");
        new HomeRankingCommand(null, "Chọn").execute();
        ClientHarness.waitForScreen(ScoreboardScreen.class);
        ScoreboardScreen board = MainController.scoreboardScreen;
        assertEquals("Top đại gia", ((Object[]) board.items.elementAt(0))[1]);
        assertEquals(7, board.items.size());

        board.leftCommand.execute();
        waitForList(0, "Top đại gia");
        Vector rich = friends(MainController.listScreen);
        assertEquals("i14rich", ((Player) rich.elementAt(0)).name);
        for (int i = 1; i < rich.size(); i++) {
            assertTrue(((Player) rich.elementAt(i - 1)).getMoney() >= ((Player) rich.elementAt(i)).getMoney());
        }

        MainController.listScreen.rightCommand.execute();
        ClientHarness.waitForScreen(ScoreboardScreen.class);
        // One press moves the board from the first category to the second, "Cao thủ Caro".
        press(8);
        board.leftCommand.execute();
        waitForList(1, "Cao thủ Caro");
        assertTrue(friends(MainController.listScreen).size() > 0);
    }

    // "Xếp hạng" by touch and by page: a tap below the last category requests nothing; a top
    // list reloaded with a row far down selected opens at its top; a tap above the first row
    // while the list springs back from a pull selects no row; "Thông tin" on a page past the last
    // asks nothing; after an empty category list "Top đại gia" still opens.
    @Test
    public void rankingListsByTouchAndByPage() throws Exception {
        ClientHarness.start();
        // These ten accounts ensure the first top page holds the ten rows asserted below.
        for (int i = 0; i < 10; i++) {
            if (ClientHarness.server.password("i28top" + i) == null) {
                ClientHarness.server.addAccount("i28top" + i, "pw", 1000 + i);
            }
        }
        ClientHarness.login("i28ola", "pw");
        new HomeRankingCommand(null, "Chọn").execute();
        ClientHarness.waitForScreen(ScoreboardScreen.class);
        ScoreboardScreen board = MainController.scoreboardScreen;
        // This y is just under the last category row: 20 px per row plus 10 below the bar. With 7
        // categories that is barHeight + 150.
        int below = GameColors.barHeight + 20 * board.items.size() + 10;
        board.pointerPressed(10, below);
        board.pointerReleased(10, below);
        assertEquals(0, board.selectedIndex);

        board.leftCommand.execute();
        waitForList(0, "Top đại gia");
        PlayerListScreen list = MainController.listScreen;
        assertEquals(10, friends(list).size());
        // This has no press limit; it relies on key 8 moving the selection one row further down
        // the list.
        while (PlayerListScreen.getSelectedIndex(list) != 9) {
            press(8);
        }
        nextList(list, "Cập nhật danh sách");
        assertEquals(0, list.targetY);

        // The drags pull the list down past its top, and the release starts the spring back. The
        // press just under the bar lands while it is still moving.
        list.pointerDragged(10, 60);
        list.pointerDragged(10, 200);
        list.pointerReleased(10, 200);
        list.pointerPressed(10, GameColors.barHeight + 5);
        assertEquals(0, PlayerListScreen.getSelectedIndex(list));

        // This pages forward until a page comes back empty, so the next "Thông tin" has no row to
        // ask about.
        while (friends(list).size() > 0) {
            nextList(list, "Xem thêm");
        }
        list.middleCommand.execute(); // "Thông tin"
        assertEquals(null, Screen.overlay);

        // Calling this directly feeds the screen an empty category list, as an answer with no
        // categories would.
        LobbyActions.showRankingCategories(new Vector()); // packet 78 with no categories
        ClientHarness.waitForScreen(ScoreboardScreen.class);
        board.leftCommand.execute();
        assertEquals(null, Screen.overlay);
        board.rightCommand.execute();
        // With no categories, the board's commands open nothing, so the top list is opened by its
        // own command.
        new TopRichCommand(null, "Top đại gia").execute();
        waitForList(0, "Top đại gia");
    }

    // "Bản thân": each field edited with "Sửa" and saved with "Đóng" comes back on the next view.
    @Test
    public void ownProfileEditedAndSaved() throws Exception {
        ClientHarness.login("i14lea", "pw");
        PersonalInfoForm form = openProfile();
        assertNotNull(((ImageBox) form.contentPanel.getItem(0)).image); // the avatar in the header
        assertEquals("Họ tên: (chưa nhập)", row(form, 2));

        edit(form, 2, "Lê Thị Lea");
        focusRow(form, 3);
        press(13);
        menuItem("Nữ").execute();
        // A birth year of 1800 is refused and the dialog asks again, so the same dialog then takes
        // 1990.
        edit(form, 4, "1800");
        assertEquals("Xin nhập năm sinh:", overlayText());
        MainController.inputDialog.inputField.setText("1990");
        MainController.inputDialog.clickAction.execute();
        edit(form, 5, "12 Hàng Bạc");
        edit(form, 6, "012345678");
        edit(form, 7, "0912345678");
        focusRow(form, 8);
        press(13);
        // This waits for the menu to be visible with its five entries before picking one.
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return Screen.mainMenu.visible && Screen.mainMenu.items.size() == 5;
            }
        });
        menuItem("Đà Nẵng").execute();
        Screen.mainMenu.visible = false;
        // Row 1 of the content panel is the status line. The loop tries at most 20 presses.
        for (int k = 0; k < 20 && form.contentPanel.getFocusedIndex() != 1; k++) {
            press(2);
        }
        press(13);
        waitForOverlay("Cập nhật trạng thái của bạn:");
        MainController.inputDialog.inputField.setText("Đang rảnh");
        MainController.inputDialog.clickAction.execute();

        form.leftCommand.execute();
        waitForOverlay("Đã lưu thông tin cá nhân.");
        // The saved message is cleared so that openProfile's wait for no overlay can end.
        Screen.clearOverlay();
        form = openProfile();
        assertEquals("Họ tên: Lê Thị Lea", row(form, 2));
        assertEquals("Giới tính: Nữ", row(form, 3));
        assertEquals("Sinh năm: 1990", row(form, 4));
        assertEquals("Địa chỉ: 12 Hàng Bạc", row(form, 5));
        assertEquals("Số CMND: 012345678", row(form, 6));
        assertEquals("Số điện thoại: 0912345678", row(form, 7));
        assertEquals("Tỉnh/Tp: Đà Nẵng", row(form, 8));
        assertEquals("Đang rảnh", text(form.contentPanel.getItem(1)));
    }

    // "Tài sản" lists what the player owns; "Thành tích" → "Xem" on a game shows its stats, and
    // "Q.lại" goes back to the game list.
    @Test
    public void profileAssetsAndStats() throws Exception {
        Peer self = new Peer("i14max", "pw");
        // The same nick sends this before the client logs in as it, and the peer is closed first.
        // The asset "Avatar 2" checked below comes from it.
        self.send(43, new Object[] { new Short((short) 2) });
        self.await(43);
        self.close();
        ClientHarness.login("i14max", "pw");
        final PersonalInfoForm form = openProfile();
        focusRow(form, 0);
        press(6);
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return PersonalInfoForm.getTabs(form).getTab(1).size() == 1 && Screen.overlay == null;
            }
        });
        Object asset = PersonalInfoForm.getTabs(form).getTab(1).get(0);
        assertEquals("Avatar 2", ((RecordStorage) field(asset, "info")).name);

        // Key 6 moves to the next tab, and key 5 opens the game's five stat rows. A second 5
        // returns to the list of six games.
        press(6);
        assertEquals(2, PersonalInfoForm.getTabs(form).getSelectedIndex());
        press(5);
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return PersonalInfoForm.getTabs(form).getSelectedTab().size() == 5;
            }
        });
        TabContent stats = PersonalInfoForm.getTabs(form).getSelectedTab();
        assertEquals("Kinh nghiệm: 0", text(stats.get(0)));
        assertEquals("Thắng: 0", text(stats.get(1)));
        assertEquals("Bỏ cuộc: 0", text(stats.get(4)));
        press(5);
        assertEquals(6, PersonalInfoForm.getTabs(form).getSelectedTab().size());
    }

    // Down the "Thông tin" rows and back up shows the first row again, the rows' labels starting
    // no timer thread per move; the page painted under a translation (a scrolled parent) leaves
    // it as it was, the tabs' own list inside included.
    @Test
    public void profileRowsScrollBackAndKeepThePaintOrigin() throws Exception {
        ClientHarness.login("i14ola", "pw");
        PersonalInfoForm form = openProfile();
        // Threads named "Timer-" are counted before and after the moves, so a label that starts a
        // java.util.Timer per focus change shows up as a difference.
        int timers = timerThreads();
        focusRow(form, 8);
        focusRow(form, 0);
        assertEquals(0, field(TabPage.getList((TabPage) PersonalInfoForm.getTabs(form).getTab(0)), "offset"));
        assertEquals(timers, timerThreads());

        Graphics g = Image.createImage(Screen.screenWidth, Screen.screenHeight).getGraphics();
        // The -7 translation stands for a scrolled parent, and paintItems must leave it as it
        // found it.
        g.translate(0, -7);
        form.contentPanel.paintItems(g);
        assertEquals(-7, g.getTranslateY());
    }

    // The page's widgets: a tab removed before the selected one, or one added after the selected
    // first tab went, leaves the selection on its tab. A list moves from no focused row, stays
    // put when every row is hidden, loses its scroll range when cleared, and lays a grid too
    // narrow for one column out as a single column.
    @Test
    public void tabsAndListsKeepTheirSelectionAndRange() throws Exception {
        ItemSelector tabs = new ItemSelector(0, 0, 200, 200);
        tabs.addItem("Thông tin");
        tabs.addItem("Tài sản");
        tabs.addItem("Thành tích");
        TabContent stats = tabs.getTab(2);
        // Removing a tab before the selected one shifts indices, but the selection must stay on
        // the same tab.
        tabs.setSelectedIndex(2);
        tabs.removeTab(tabs.getTab(1));
        assertEquals(stats, tabs.getSelectedTab());
        tabs.setSelectedIndex(0);
        tabs.removeTab(tabs.getTab(0));
        tabs.addItem("Chi tiết");
        assertEquals("Chi tiết", TabPage.getTitle((TabPage) tabs.getSelectedTab()));

        final ItemList list = new ItemList(0, 0, 100, 60);
        for (int i = 0; i < 3; i++) {
            list.addItem(new Widget(0, 0, 80, 20));
        }
        list.setLayout(1);
        final Object[] moved = new Object[1];
        ClientHarness.start();
        // Running on the frame loop's thread keeps the key from being taken by another layer. The
        // item removes itself so it runs once, and any Throwable is stored in moved[0] so it is
        // not lost on that thread.
        new ActivatableItem() { // on the frame loop's thread, so no other layer takes the key
            public void updateAnimation() {
                Screen.tickables.removeElement(this);
                Screen.keyPressedState[8] = true;
                try {
                    moved[0] = Boolean.valueOf(list.handleKeys());
                } catch (Throwable e) {
                    moved[0] = e;
                }
            }
        }.activate();
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return moved[0] != null;
            }
        });
        assertEquals(Boolean.TRUE, moved[0]);
        assertEquals(0, list.getFocusedIndex());
        list.cyclic = true;
        for (int i = 0; i < 3; i++) {
            list.getItem(i).visible = false;
        }
        // With cyclic on and every row hidden, the move must end where it began instead of
        // looping.
        assertEquals(0, list.moveFocus(true, 0, 1));
        list.clear();
        list.addItem(new Widget(0, 0, 80, 20));
        // Cleared and refilled with one 20 px row in a 60 px view, the content is shorter than the
        // view, so the range goes below zero.
        assertTrue(((Integer) field(list, "maxScroll")).intValue() < 0);

        // The grid is 40 px wide and each item is 60 px, so layout 2 cannot fit even one column.
        // Both items must share one x, one under the other.
        ItemList grid = new ItemList(0, 0, 40, 100);
        grid.addItem(new Widget(0, 0, 60, 20));
        grid.addItem(new Widget(0, 0, 60, 20));
        grid.setLayout(2);
        assertEquals(grid.getItem(0).x, grid.getItem(1).x);
    }

    // "Thông tin" on a top list shows the player's popup; its "Thêm bạn" adds the player.
    @Test
    public void anotherPlayersInfo() throws Exception {
        ClientHarness.start();
        if (ClientHarness.server.password("i14top") == null) {
            ClientHarness.server.addAccount("i14top", "pw", 950000000000L);
        }
        ClientHarness.login("i14ned", "pw");
        new TopRichCommand(null, "Top đại gia").execute();
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return Screen.isScreen(MainController.listScreen) && MainController.listScreen.listType == 0 && Screen.overlay == null;
            }
        });
        MainController.listScreen.middleCommand.execute();
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return Screen.overlay instanceof PlayerInfoScreen;
            }
        });
        PlayerInfoScreen info = (PlayerInfoScreen) Screen.overlay;
        assertEquals("i14top", info.name);
        assertEquals("950.000.000.000", info.money);
        assertEquals("0", info.wins);

        info.clickAction.execute();
        waitForOverlay("Đã thêm bạn");
        Screen.clearOverlay();
        PlayerListScreen list = openFriendList();
        assertTrue(names(list).contains("i14top"));
    }

    // ---------------------------------------------------------------------------------------------

    static PlayerListScreen openFriendList() throws InterruptedException {
        Screen.clearOverlay();
        MainController.showHome(1);
        new HomeFriendsCommand(null, "Chọn").execute();
        waitForList(2, "Bạn bè");
        return MainController.listScreen;
    }

    /** Adds the peer as a friend the way the inbox's "Kết bạn" does (packet 32). */
    static void befriend(Peer peer) throws InterruptedException {
        Screen.clearOverlay();
        RequestSender.getInstance().sendAddFriend(peer.id);
        waitForOverlay("Đã thêm bạn");
        Screen.clearOverlay();
    }

    static PersonalInfoForm openProfile() throws InterruptedException {
        // the screen shows before the answer's record fills it (and clears the overlay again)
        final ProfileData before = MainController.profileForm == null ? null : MainController.profileForm.profile;
        MainController.showHome(1);
        new HomeProfileCommand(null, "Chọn").execute();
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return Screen.isScreen(MainController.profileForm) && MainController.profileForm.profile != before
                        && Screen.overlay == null;
            }
        });
        return MainController.profileForm;
    }

    static void waitForList(final int type, final String title) throws InterruptedException {
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                PlayerListScreen list = MainController.listScreen;
                // The overlay must also be gone, so any message over the list has closed.
                return list != null && Screen.isScreen(list) && list.listType == type && title.equals(list.title)
                        && Screen.overlay == null;
            }
        });
    }

    /** Runs the list's menu entry that asks for a page, and waits for that page. */
    static void nextList(final PlayerListScreen list, String caption) throws InterruptedException {
        final Vector before = friends(list);
        list.leftCommand.execute();
        menuItem(caption).execute();
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                // This compares identity, not contents, so it holds once the answer installs a new
                // vector, even if that page has the same rows.
                return friends(list) != before && Screen.overlay == null;
            }
        });
    }

    static void waitForCooldown() throws InterruptedException {
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return Screen.messageCooldown <= 0;
            }
        });
    }

    static int timerThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t.getName().startsWith("Timer-") ? 1 : 0;
        }
        return n;
    }

    static Vector friends(PlayerListScreen list) {
        return PlayerListScreen.getPlayers(list);
    }

    static Vector names(PlayerListScreen list) {
        Vector names = new Vector();
        for (int i = 0; i < friends(list).size(); i++) {
            names.addElement(((Player) friends(list).elementAt(i)).name);
        }
        return names;
    }

    static String row(PersonalInfoForm form, int i) {
        return text(PersonalInfoForm.getTabs(form).getTab(0).get(i));
    }

    static void focusRow(PersonalInfoForm form, int row) throws InterruptedException {
        for (int k = 0; k < 20 && PersonalInfoForm.getTabs(form).getFocusedIndex() != row; k++) {
            // Key 8 is pressed while the target row is below the focus, and key 2 otherwise. After
            // at most 20 presses, the assert reports a miss.
            press(PersonalInfoForm.getTabs(form).getFocusedIndex() < row ? 8 : 2);
        }
        assertEquals(row, PersonalInfoForm.getTabs(form).getFocusedIndex());
    }

    /** Focuses a row of the "Thông tin" tab, presses "Sửa" and answers its dialog with OK. */
    static void edit(PersonalInfoForm form, int row, String value) throws InterruptedException {
        focusRow(form, row);
        press(13);
        assertTrue(Screen.overlay == MainController.inputDialog);
        MainController.inputDialog.inputField.setText(value);
        MainController.inputDialog.clickAction.execute();
    }

    /** A key as the user presses it: the state is set and the screen's next frame takes it. */
    static void press(final int key) throws InterruptedException {
        // The flag is set, and the screen clears it when a frame takes the key. The extra 100 ms
        // lets that frame's effects settle.
        Screen.keyPressedState[key] = true;
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return !Screen.keyPressedState[key];
            }
        });
        Thread.sleep(100);
    }

    static MenuCommand menuItem(String caption) {
        assertTrue(Screen.mainMenu.visible);
        for (int i = 0; i < Screen.mainMenu.items.size(); i++) {
            MenuCommand c = (MenuCommand) Screen.mainMenu.items.elementAt(i);
            if (caption.equals(c.caption)) {
                // The menu is hidden before its command is returned, so the command runs with the
                // menu closed.
                Screen.mainMenu.visible = false;
                return c;
            }
        }
        throw new AssertionError("no menu item " + caption);
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The text a label (ScrollingLabel, ImageBox) shows. */
    static String text(Object label) {
        try {
            // The field is looked up on ScrollingLabel, not on label.getClass(), because
            // getDeclaredField does not find inherited fields and subclasses such as ImageBox
            // would miss it.
            Field f = ScrollingLabel.class.getDeclaredField("text");
            f.setAccessible(true);
            return (String) f.get(label);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the message box or input dialog on top, its lines joined by spaces, or null. */
    static String overlayText() {
        Object o = Screen.overlay;
        if (o == null) {
            return null;
        }
        try {
            String[] lines = (String[]) field(o, "lines");
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < lines.length; i++) {
                b.append(i > 0 ? " " : "").append(lines[i]);
            }
            return b.toString();
        } catch (Exception e) {
            // An overlay without a lines field falls back to its toString.
            return o.toString();
        }
    }

    static void waitForOverlay(final String text) throws InterruptedException {
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return text.equals(overlayText());
            }
        });
    }

}
