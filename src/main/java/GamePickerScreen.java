/**
 * Game list screen: online, the feedback command sits on the left soft key, and a close command
 * always goes on the right. setItems creates the list once between the two bars, appends the given
 * items to it, applies the shared layout mode and focuses the first item.
 */
public final class GamePickerScreen extends BaseScreen {

	private static int layoutMode = 2;

	public GamePickerScreen() {
		super("Tr\u00f2 ch\u01a1i");
		if (GameColors.online) {
			leftCommand = MainController.feedbackCommand;
		}

		rightCommand = new CloseGamePickerCommand(this, "\u0110\u00f3ng");
	}

	public final void setItems(IconMenuItem[] slots) {
		if (contentPanel == null) {
			contentPanel = new ItemList(0, GameColors.barHeight, Screen.screenWidth, Screen.screenHeight
					- 2 * GameColors.barHeight);
		}

		for (int i = 0; slots != null && i < slots.length; ++i) {
			contentPanel.addItem(slots[i]);
		}

		contentPanel.setLayout(layoutMode);
		contentPanel.requestFocus(contentPanel.getItem(0));
	}
}
