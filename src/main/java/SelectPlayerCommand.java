final class SelectPlayerCommand extends MenuCommand {
	private final Player player;

	SelectPlayerCommand(CardTable table, String name, Player player) {
		super(name);
		this.player = player;
	}

	public final void execute() {
		GameApp.showPleaseWait();
		// Shows the wait notice first, then requests this player and remembers their avatar id.
		RequestSender.getInstance().requestPlayerInfo(this.player.id);
		PlayerInfoScreen.avatarId = this.player.avatarId;
	}
}
