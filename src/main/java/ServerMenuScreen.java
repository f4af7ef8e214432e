import java.util.Vector;

final class ServerMenuScreen extends MenuCommand2 {

	private final LoginScreen owner;

	ServerMenuScreen(final LoginScreen owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		// Lists the register or login item first, then the online-only recovery, help and gift
		// entries, with exit always last.
		final Vector v = new Vector();
		v.addElement(LoginScreen.registerMode ? this.owner.loginCommand : this.owner.registerCommand);
		if (GameColors.online) {
			v.addElement(new ChangePasswordCommand(this, "Quên mật khẩu"));
			v.addElement(MainController.helpCommand);
			v.addElement(MainController.giftFriendCommand);
		}
		v.addElement(new ExitCommand2(this, "Thoát"));
		Screen.mainMenu.open(v, 0);
	}

	static LoginScreen getOwner(final ServerMenuScreen menu) {
		return menu.owner;
	}
}
