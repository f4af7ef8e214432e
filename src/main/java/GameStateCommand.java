final class GameStateCommand extends MenuCommand2 {

	private final LoginScreen game;

	GameStateCommand(LoginScreen screen, String text) {
		super(text);
		this.game = screen;
	}

	public final void execute() {
		// All work is delegated to the login screen's onOk.
		game.onOk();
	}
}
