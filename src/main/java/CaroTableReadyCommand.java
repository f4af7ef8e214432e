/**
 * Left soft key for players other than the host; update() flips its caption.
 */
final class CaroTableReadyCommand extends MenuCommand {
	private final CaroTableScreen game;

	CaroTableReadyCommand(CaroTableScreen game, String name) {
		super(name);
		this.game = game;
	}

	/**
	 * Delegates to the static toggleReady on the held game.
	 */
	public final void execute() {
		CaroTableScreen.toggleReady(this.game);
	}
}
