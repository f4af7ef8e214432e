/*
 * Builds the login screen's popup menu. The first entry is the login or register command opposite
 * the current mode, then the online-only entries for password recovery, help and gifting, and exit
 * always last.
 */
import java.util.Vector;

final class LoginMenuCommand extends MenuCommand {

	private final LoginScreen owner;

	LoginMenuCommand(final LoginScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		final Vector items = new Vector();
		items.addElement(LoginScreen.registerMode ? this.owner.loginCommand : this.owner.registerCommand);
		if (GameColors.online) {
			items.addElement(new ForgotPasswordCommand(this, "Quên mật khẩu"));
			items.addElement(MainController.helpCommand);
			items.addElement(MainController.giftFriendCommand);
		}
		items.addElement(new LoginExitCommand(this, "Thoát"));
		Screen.mainMenu.open(items, 0);
	}

	/**
	 * Lets commands built with this menu as their owner reach its login screen.
	 */
	static LoginScreen getOwner(final LoginMenuCommand menu) {
		return menu.owner;
	}
}
