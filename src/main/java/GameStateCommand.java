final class GameStateCommand extends MenuCommand2 {

	private final LoginScreen game;

	GameStateCommand(LoginScreen game, String text) {
		super(text);
		this.game = game;
	}

	public final void execute() {
		// All work is delegated to the login screen's onOk.
		game.onOk();
	}
}
