final class RefreshCommand4 extends MenuCommand2 {
	private final MenuHandler game;

	RefreshCommand4(MenuHandler game, String name) {
		super(name);
		this.game = game;
	}

	/**
	 * Delegates to the static toggleReady on the held game.
	 */
	public final void execute() {
		MenuHandler.toggleReady(this.game);
	}
}
