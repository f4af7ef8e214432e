/*
 * Builds the player's profile screen from MainController.user and a ProfileData, then rewrites its
 * labels as server replies arrive through updateProfile, fillList, onOptionChosen and
 * populateProvinces. The constructor runs on an empty ProfileData, so fields show their "(chưa
 * nhập)" text until updateProfile supplies real values. onAction picks an edit action by which of
 * the avatar, status or tabs widget is enabled and, on tab 0, by the focused row index, so the
 * order rows are added in the constructor must match its switch cases. Command classes reach
 * private state through the static accessors at the end, and release drops the widgets and clears
 * MainController.profileForm.
 */
import java.util.Vector;

/**
 * Profile screen with three tabs: personal fields (tab 0), assets (tab 1, filled once from
 * profile.assets) and achievements (tab 2, filled once by fillList). Any item click routes to
 * rightCommand, which edits the focused field.
 */
public final class PersonalInfoForm extends BaseScreen {

	/**
	 * Starts empty and is replaced whole by updateProfile.
	 */
	ProfileData profile = new ProfileData();
	private int gap;
	private ImageBox avatarItem;
	private ImageBox nameItem;
	private ImageBox balanceItem;
	private ImageBox fullNameItem;
	private ImageBox genderItem;
	private ImageBox birthYearItem;
	private ImageBox addressItem;
	private ImageBox idNumberItem;
	private ImageBox phoneItem;
	private ImageBox provinceItem;
	private ImageBox statusItem;
	/**
	 * Keeps updateProfile from building the assets tab more than once; cleared by release and
	 * resetAssetsLoaded.
	 */
	private boolean assetsLoaded;
	private ItemSelector tabs;
	private MenuEntry[] entries;
	private String[] detailLines;
	/**
	 * Set only when a code matches in onOptionChosen and never reset there, so a later unmatched
	 * code reuses the previous label.
	 */
	private String selectedLabel;
	public boolean modified;
	private MenuCommand savedEditCommand;

	public PersonalInfoForm() {
		super("Thông tin cá nhân");
		assetsLoaded = false;
		savedEditCommand = null;
		gap = GameColors.gap;
		super.contentPanel = new ItemList();
		super.contentPanel.scrollable = false;
		super.leftCommand = new ProfileCloseCommand(this, "Đóng");
		super.rightCommand = new ProfileEditCommand(this, "Sửa");
		super.middleCommand = new ProfileMenuCommand(this, "Menu");
		// Placed at (gap, gap) and then moved down by barHeight to clear the title bar; the image
		// may still be the placeholder until relayout looks it up again.
		avatarItem = new ImageBox(GameColors.gap, gap, Icons.getAvatar(MainController.user.avatarId).image);
		avatarItem.clickAction = super.rightCommand;
		avatarItem.y += GameColors.barHeight;
		// Enabled first, so the avatar is where focus starts and onAction opens the avatar shop.
		avatarItem.setEnabled(true);
		// Sits right of the avatar and 5 px below its top.
		statusItem = new ImageBox(avatarItem.x + avatarItem.width + GameColors.gap,
				avatarItem.y + 5, "Bạn đang nghĩ gì?");
		statusItem.clickAction = super.rightCommand;
		statusItem.font = Fonts.smallFont;
		// The tab area starts one gap below the avatar and runs to one barHeight above the
		// bottom edge, centred horizontally.
		int tabsY = avatarItem.y + avatarItem.height + GameColors.gap;
		// Example: a 240x320 screen with gap 4, barHeight 20 and a 50 px avatar at y=24 gives
		// tabsY=78, width 232, height 320-78-20=222 and x=(240-232)/2=4.
		int tabsWidth = Screen.screenWidth - 2 * GameColors.gap;
		int tabsHeight = Screen.screenHeight - tabsY - GameColors.barHeight;
		int tabsX = (Screen.screenWidth - tabsWidth) / 2;
		tabs = new ItemSelector(tabsX, tabsY, tabsWidth, tabsHeight);
		tabs.listener = new ProfileTabChangeAction(this);
		nameItem = new ImageBox(GameColors.margin, 0, new StringBuffer().append(
				"Tên: ").append(MainController.user.name).toString());
		balanceItem = new ImageBox(GameColors.margin, 0, new StringBuffer().append(
				"Tiền: ").append(MainController.user.winText).toString());
		String fullNameText = new StringBuffer().append("Họ tên:")
				.append(
						profile.name == null || "".equals(profile.name) ? "(chưa nhập)"
								: profile.name).toString();
		fullNameItem = new ImageBox(GameColors.margin, 0, fullNameText);
		// Gender 1 shows "Nam", 0 shows not entered, and any other value shows "Nữ".
		String genderText = new StringBuffer().append("Giới tính: ").append(
				profile.gender == 1 ? "Nam"
						: profile.gender != 0 ? "Nữ" : "(chưa nhập)").toString();
		genderItem = new ImageBox(GameColors.margin, 0, genderText);
		String birthYearText = new StringBuffer().append("Sinh năm: ").append(
				profile.birthYear != 0 ? String.valueOf(profile.birthYear)
						: "(chưa nhập)").toString();
		birthYearItem = new ImageBox(GameColors.margin, 0, birthYearText);
		String address;
		// Only the first wrapped line is shown, wrapped to the screen width less a margin on each
		// side.
		if (profile.homeAddress == null || "".equals(profile.homeAddress))
			address = "(chưa nhập)";
		else
			address = Fonts.font.wrap(profile.homeAddress, Screen.screenWidth - (GameColors.margin << 1))[0];
		addressItem = new ImageBox(GameColors.margin, 0, new StringBuffer().append(
				"Địa chỉ: ").append(address).toString());
		String idNumber;
		if (profile.idNumber == null || "".equals(profile.idNumber))
			idNumber = "(chưa nhập)";
		else
			idNumber = profile.idNumber;
		idNumberItem = new ImageBox(GameColors.margin, 0, new StringBuffer().append(
				"Số CMND: ").append(idNumber).toString());
		if (profile.phone == null || "".equals(profile.phone))
			phoneItem = new ImageBox(GameColors.margin, 0, "Số điện thoại: (chưa nhập)");
		else
			phoneItem = new ImageBox(GameColors.margin, 0, new StringBuffer().append(
					"Số điện thoại: ").append(profile.phone).toString());
		// A provinceCode of -1 means no province is set.
		if (profile.provinceCode == -1)
			provinceItem = new ImageBox(GameColors.margin, 0, "Tỉnh/Tp: (chưa nhập)");
		else
			provinceItem = new ImageBox(GameColors.margin, 0, new StringBuffer().append(
					"Tỉnh/Tp:").append(CodeNameTable.nameOf(profile.provinceCode))
					.toString());
		super.contentPanel.addItem(avatarItem);
		super.contentPanel.addItem(statusItem);
		super.contentPanel.addItem(tabs);
		// Adding order fixes the tab indices 0, 1 and 2 that getTab and getSelectedIndex checks
		// rely on.
		tabs.addItem("Thông tin");
		tabs.addItem("Tài sản");
		tabs.addItem("Thành tích");
		TabContent infoPage = tabs.getTab(0);
		// Row order is the index onAction switches on: 0 name through 8 province.
		infoPage.add(nameItem);
		infoPage.add(balanceItem);
		infoPage.add(fullNameItem);
		infoPage.add(genderItem);
		infoPage.add(birthYearItem);
		infoPage.add(addressItem);
		infoPage.add(idNumberItem);
		infoPage.add(phoneItem);
		infoPage.add(provinceItem);
		// Only tab 0 has rows at this point; rows added later in fillList and updateProfile carry
		// their own click actions.
		for (int tab = tabs.getItemCount(); --tab >= 0;) {
			TabContent page = tabs.getTab(tab);
			for (int row = 0; row < page.size(); row++) {
				Widget widget = (Widget) page.get(row);
				widget.clickAction = super.rightCommand;
			}

		}

		// offsetY is measured from the last content item (the tabs), plus two margins and a gap;
		// it is clamped to 0 when everything fits.
		Widget last = super.contentPanel.getItem(super.contentPanel.getItemCount() - 1);
		// Example: the tabs ending at 78+222=300 on a 320 px screen with barHeight 20 and gap 4
		// give 300-320+40+4=24.
		super.offsetY = (last.y + last.height - Screen.screenHeight + (GameColors.barHeight << 1))
				+ gap;
		if (super.offsetY < 0)
			super.offsetY = 0;
	}

	/**
	 * Null lists are ignored, and once entries is set every later call is ignored. Rows stack down
	 * from y=5, each a gap below the last, and the first is enabled so focus starts there; each
	 * row's command carries its entry's code.
	 */
	public final void fillList(MenuEntry[] list) {
		if (list != null && entries == null) {
			entries = list;
			int y = 5;
			TabContent page = tabs.getTab(2);
			for (int j = 0; j < list.length; j++) {
				ImageBox row = new ImageBox(GameColors.margin, y, list[j].label);
				row.width = tabs.width - (GameColors.margin << 1);
				row.clickAction = new ProfileAchievementsCommand(this,
						"Xem", list[j].code);
				y += row.height + GameColors.gap;
				page.add(row);
				if (j == 0)
					row.setEnabled(true);
			}

		}
	}

	/**
	 * Checks avatar, status, then tabs; the first one enabled decides the action and the rest are
	 * skipped.
	 */
	protected final void onAction() {
		if (avatarItem.enabled) {
			MainController.showNotice("Xin chờ...");
			RequestSender.getInstance().requestAvatarShop();
			return;
		}
		if (statusItem.enabled) {
			MainController.showInputDialog("Cập nhật trạng thái của bạn:", new UpdateStatusCommand(this,
					"Ok"), MainController.cancelCommand, 0);
			// updateProfile stores this placeholder sentence when the status is empty; blanking it
			// first means the dialog opens empty instead of showing the prompt text.
			if (profile.statusText != null
					&& profile.statusText
							.compareTo("Bạn đang nghĩ gì ?") == 0)
				profile.statusText = "";
			MainController.inputDialog.inputField.setText(profile.statusText);
			return;
		}
		if (tabs.enabled) {
			// On the assets and achievements tabs nothing happens here.
			if (tabs.getSelectedIndex() == 0) {
				switch (tabs.getFocusedIndex()) {
				case 0:
					MainController.showOkMessage("Không thể đổi tên tài khoản");
					return;

				case 1:
					MainController.requestTopUpList();
					return;

				case 2:
					MainController.showInputDialog(
							"Xin nhập họ tên của bạn:", new SetNameCommand(this,
									"Ok"), MainController.cancelCommand, 0);
					MainController.inputDialog.inputField.setText(profile.name);
					return;

				case 3:
					GenderMaleCommand male = new GenderMaleCommand(this,
							"Nam");
					GenderFemaleCommand female = new GenderFemaleCommand(
							this, "Nữ");
					NoAnswerCommand noAnswer = new NoAnswerCommand(
							this, "Không cho biết");
					Vector vector = new Vector();
					vector.addElement(male);
					vector.addElement(female);
					vector.addElement(noAnswer);
					Screen.mainMenu.open(vector, 2);
					return;

				case 4:
					MainController.showInputDialog(
							"Xin nhập năm sinh:", new BirthYearCommand(this,
									"OK"), MainController.cancelCommand, 1);
					// Appending to a StringBuffer turns the int into text, so an unset year of 0
					// opens the field with "0".
					MainController.inputDialog.inputField.setText(new StringBuffer()
							.append(profile.birthYear).append("").toString());
					return;

				case 5:
					MainController.showInputDialog(
							"Xin nhập địa chỉ của bạn:", new AddressCommand(this,
									"OK"), MainController.cancelCommand, 0);
					MainController.inputDialog.inputField.setText(profile.homeAddress);
					return;

				case 6:
					MainController.showInputDialog(
							"Xin nhập số CMND:", new IdNumberCommand(this,
									"OK"), MainController.cancelCommand, 1);
					MainController.inputDialog.inputField.setText(profile.idNumber);
					return;

				case 7:
					MainController.showInputDialog(
							"Xin nhập số điện thoại:", new PhoneCommand(this,
									"OK"), MainController.cancelCommand, 1);
					MainController.inputDialog.inputField.setText(profile.phone);
					return;

				case 8:
					MainController.showPleaseWait();
					RequestSender.getInstance().requestList(3);
					return;
				}
			}
			return;
		}
	}

	protected final void showMenu() {
		Vector vector = new Vector();
		vector.addElement(MainController.giftWinCommand);
		vector.addElement(new ProfileChangePasswordCommand(this, "Đổi mật khẩu"));
		// Updating assets is offered only while the assets tab (index 1) is selected.
		if (tabs.getSelectedIndex() == 1)
			vector.addElement(new UpdateAssetsCommand(this,
					"Cập nhật tài sản.."));
		Screen.mainMenu.open(vector, 0);
	}

	/**
	 * While the placeholder shows, the avatar is looked up again; the first getAvatar call may
	 * have only cached a stored image, so this later call can return it. The box is padded by a
	 * gap on each side, e.g. a 40x40 image with gap 4 gives 48x48, and the status label then moves
	 * to its right and stretches to one gap short of the screen edge.
	 */
	public final void relayout() {
		super.relayout();
		if (avatarItem.image == Icons.defaultAvatar) {
			avatarItem.image = Icons.getAvatar(MainController.user.avatarId).image;
			avatarItem.width = avatarItem.image.getWidth() + (GameColors.gap << 1);
			avatarItem.height = avatarItem.image.getHeight() + (GameColors.gap << 1);
		}
		statusItem.x = avatarItem.x + avatarItem.width + GameColors.gap;
		statusItem.width = Screen.screenWidth - (avatarItem.x + avatarItem.width + GameColors.gap * 2);
	}

	/**
	 * The new size is not read, and only the base relayout runs, so avatar and status positions
	 * are not recomputed here.
	 */
	public final void resize(int width, int height) {
		super.relayout();
	}

	/**
	 * Rebuilds every label from the new profile. The assets tab is built only once
	 * (assetsLoaded) so repeated updates don't duplicate rows. Asset images may begin as
	 * placeholders and are later replaced through the cache.
	 */
	public final void updateProfile(ProfileData profileData) {
		Screen.clearOverlay();
		profile = profileData;
		nameItem.setText(new StringBuffer().append("Tên: ").append(
				MainController.user.name).toString());
		balanceItem.setText(new StringBuffer().append("Tiền: ").append(
				MainController.user.winText).toString());
		String fullNameText = new StringBuffer().append("Họ tên: ").append(
				profile.name == null || "".equals(profile.name) ? "(chưa nhập)"
						: profile.name).toString();
		fullNameItem.setText(fullNameText);
		String genderText = new StringBuffer().append("Giới tính: ")
				.append(
						profile.gender == 1 ? "Nam"
								: profile.gender != 0 ? "Nữ" : "(chưa nhập)").toString();
		genderItem.setText(genderText);
		String birthYearText = new StringBuffer().append("Sinh năm: ").append(
				profile.birthYear != 0 ? String.valueOf(profile.birthYear)
						: "(chưa nhập)").toString();
		birthYearItem.setText(birthYearText);
		String address;
		if (profile.homeAddress == null || "".equals(profile.homeAddress))
			address = "(chưa nhập)";
		else
			address = Fonts.font.wrap(profile.homeAddress, Screen.screenWidth - 40)[0];
		addressItem.setText(new StringBuffer().append("Địa chỉ: ").append(address)
				.toString());
		String idNumber;
		if (profile.idNumber == null || "".equals(profile.idNumber))
			idNumber = "(chưa nhập)";
		else
			idNumber = profile.idNumber;
		idNumberItem.setText(new StringBuffer().append("Số CMND: ")
				.append(idNumber).toString());
		// An empty status is replaced by a prompt sentence stored back into the profile; onAction
		// matches this exact text to blank it before editing.
		if (profile.statusText == null
				|| profile.statusText.compareTo("") == 0)
			profile.statusText = "Bạn đang nghĩ gì ?";
		statusItem.setText(profile.statusText);
		statusItem.width = Screen.screenWidth - (avatarItem.x + avatarItem.width + GameColors.gap * 2);
		if (profile.phone == null || "".equals(profile.phone))
			phoneItem.setText("Số điện thoại: (chưa nhập)");
		else
			phoneItem.setText(new StringBuffer().append("Số điện thoại: ")
					.append(profile.phone).toString());
		if (profile.provinceCode == -1)
			provinceItem.setText("Tỉnh/Tp: (chưa nhập)");
		else
			provinceItem.setText(new StringBuffer().append("Tỉnh/Tp: ").append(
					CodeNameTable.nameOf(profile.provinceCode)).toString());
		if (profile.assets != null && !assetsLoaded) {
			assetsLoaded = true;
			TabContent page = tabs.getTab(1);
			// Cleared before the rows are added, so the tab holds only the current asset list.
			page.clear();
			int y = 5;
			for (int j = 0; j < profile.assets.size(); j++) {
				RecordStorage asset = (RecordStorage) profile.assets
						.elementAt(j);
				AssetListItem row = new AssetListItem(this,
						asset, GameColors.gap, y, tabs.width, 40);
				page.add(row);
				if (j == 0)
					row.setEnabled(true);
				// Each asset row is 40 px tall, matching the height passed to AssetListItem.
				y += 40 + GameColors.gap;
				// Each asset gets its cached image or the item placeholder, and a request goes out
				// for any id not in storage.
				asset.image = Icons
						.getAssetImage(asset.id);
			}

		}
	}

	/**
	 * Maps the chosen code to its entry label. On the achievements tab, the current page is
	 * replaced by a new detail tab titled with that label; each line's ProfileTabBackCommand keeps
	 * both pages so it can go back.
	 */
	public final void onOptionChosen(int code, String[] details) {
		Screen.clearOverlay();
		detailLines = details;
		if (entries != null) {
			for (int j = 0; j < entries.length; j++)
				if (code == entries[j].code) {
					selectedLabel = entries[j].label;
					break;
				}

		}
		// The achievements list tab is removed and the detail tab added at the end, so with three
		// tabs the detail tab lands at index 2, where the list was. Each line's back command holds
		// both pages.
		if (tabs.getSelectedIndex() == 2 && selectedLabel != null) {
			TabContent listPage = tabs.getSelectedTab();
			tabs.removeTab(listPage);
			tabs.addItem(selectedLabel);
			tabs.setSelectedIndex(tabs.getItemCount() - 1);
			TabContent detailNavigator = tabs.getSelectedTab();
			detailNavigator.setEnabled(true);
			int lineHeight = GameColors.barHeight;
			int lineWidth = tabs.width - GameColors.gap;
			for (int j = 0; j < detailLines.length; j++) {
				ScrollingLabel line = new ScrollingLabel(
						detailLines[j], Fonts.font, Fonts.font,
						GameColors.gap, 0, lineWidth, lineHeight);
				line.clickAction = new ProfileTabBackCommand(this,
						"Q.lại", detailNavigator, listPage);
				detailNavigator.add(line);
				if (j == 0) {
					line.setEnabled(true);
				}
			}

		}
	}

	/**
	 * While the tabs widget is enabled, focus is the row inside the current tab, so commands act
	 * on that row rather than on the tabs widget itself.
	 */
	public final Widget getFocusedWidget() {
		if (tabs.enabled)
			return tabs.getFocusedItem();
		return super.getFocusedWidget();
	}

	/**
	 * Drops references so the screen can be collected; the profile object is kept, but its assets
	 * list is cleared so the assets tab rebuilds on the next use.
	 */
	public final void release() {
		super.release();
		tabs = null;
		super.contentPanel.clear();
		avatarItem = null;
		nameItem = null;
		balanceItem = null;
		fullNameItem = null;
		genderItem = null;
		birthYearItem = null;
		addressItem = null;
		idNumberItem = null;
		statusItem = null;
		entries = null;
		detailLines = null;
		assetsLoaded = false;
		profile.assets = null;
		// Clears the controller's reference to this form.
		MainController.profileForm = null;
	}

	public final void onEnter() {
		super.onEnter();
		// Resetting to the placeholder makes the next relayout look the avatar up in the cache
		// again.
		avatarItem.image = Icons.defaultAvatar;
	}
	
	

	/**
	 * Returns silently when no registry is loaded. The preselected index is that of the first
	 * entry whose code equals profile.provinceCode, and stays -1 if none matches.
	 */
	public final void populateProvinces() {
		// Example: provinceCode 5 with registry codes [1, 5, 5] preselects index 1. Each entry
		// becomes a ProvinceCommand labelled with its name, and selectedIndex is set after open so
		// it overrides the menu's own choice.
		Screen.clearOverlay();
		if (CodeNameTable.registry == null)
			return;
		Vector vector = new Vector();
		int selected = -1;
		for (int j = 0; j < CodeNameTable.registry.size(); j++) {
			String name = ((CodeNameTable) CodeNameTable.registry
					.elementAt(j)).name;
			byte code = ((CodeNameTable) CodeNameTable.registry
					.elementAt(j)).code;
			vector.addElement(new ProvinceCommand(this, name, name, code));
			if (selected == -1 && profile.provinceCode == code)
				selected = j;
		}

		Screen.mainMenu.open(vector, 2);
		Screen.mainMenu.selectedIndex = selected;
	}

	// Accessors used by the form's command classes.
	static ItemSelector getTabs(PersonalInfoForm form) {
		return form.tabs;
	}

	/**
	 * Returns the command it stores so a caller can use it in the same expression.
	 */
	static MenuCommand setSavedEditCommand(PersonalInfoForm form, MenuCommand command) {
		form.savedEditCommand = command;
		return command;
	}

	static boolean isAssetsLoaded(PersonalInfoForm form) {
		return form.assetsLoaded;
	}

	static MenuCommand getSavedEditCommand(PersonalInfoForm form) {
		return form.savedEditCommand;
	}

	/**
	 * Each password prompt opens a dialog whose OK goes to the matching password command.
	 */
	static void promptCurrentPassword(PersonalInfoForm form) {
		MainController.showInputDialog("Nhập mật khẩu hiện tại: ", new CurrentPasswordCommand(form, "OK"),
				MainController.cancelCommand, 2);
	}

	/**
	 * Always clears the flag and returns false, whatever value is passed, so the next
	 * updateProfile carrying assets rebuilds the assets tab.
	 */
	static boolean resetAssetsLoaded(PersonalInfoForm form, boolean loaded) {
		form.assetsLoaded = false;
		return false;
	}

	static void promptNewPassword(PersonalInfoForm form) {
		MainController.showInputDialog("Nhập mật khẩu mới: ", new NewPasswordCommand(form, "OK"),
				MainController.cancelCommand, 2);
	}

	static void promptRepeatPassword(PersonalInfoForm form) {
		MainController.showInputDialog("Nhập lại mật khẩu: ", new RepeatPasswordCommand(form, "OK"),
				MainController.cancelCommand, 2);
	}

	static ImageBox getProvinceItem(PersonalInfoForm form) {
		return form.provinceItem;
	}

}
