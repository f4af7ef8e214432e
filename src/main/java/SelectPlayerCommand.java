final class SelectPlayerCommand extends MenuCommand2 {
	private final Player player;

	SelectPlayerCommand(CardTable session, String name, Player player) {
		super(name);
		this.player = player;
	}

	public final void execute() {
		GameMidlet2.closeMenu();
		// Closes the menu first, then requests this player and remembers their rank.
		PacketSender3.getInstance().sendInt34(this.player.id);
		Preferences.selectedRank = this.player.rank;
	}
}
