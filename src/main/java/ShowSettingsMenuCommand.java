/*
 * Opens a menu of three table settings: bet, player count and password. Each item is built with
 * this command rather than with the table.
 */
import java.util.Vector;

final class ShowSettingsMenuCommand extends MenuCommand {
	private final CardTable session;

	ShowSettingsMenuCommand(CardTable session, String name) {
		super(name);
		this.session = session;
	}

	public final void execute() {
		Vector menuItems = new Vector();
		CardTableBetDialogCommand betAction = new CardTableBetDialogCommand(this, "Đặt tiền cược");
		PlayerCountAction playerCountAction = new PlayerCountAction(this, "Đặt số người");
		CardTableShowPasswordCommand passwordAction = new CardTableShowPasswordCommand(this, "Đặt mật khẩu");
		menuItems.addElement(betAction);
		menuItems.addElement(playerCountAction);
		menuItems.addElement(passwordAction);
		Screen.mainMenu.open(menuItems, 0);
	}

	/**
	 * Lets holders of this command reach the CardTable it was created for.
	 */
	static CardTable getOwner(ShowSettingsMenuCommand command) {
		return command.session;
	}
}
