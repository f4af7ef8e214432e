import java.util.Vector;

final class RefreshPlayersCommand extends MenuCommand2 {
	private final ReadyScreen table;

	RefreshPlayersCommand(ReadyScreen table, String name) {
		super(name);
		this.table = table;
	}

	public final void execute() {
		ReadyScreen table = this.table;
		Vector actions = new Vector();
		for (int i = 0; i < table.players.size(); i++) {
			Player player;
			// Sends a request and stores the rank for every occupied seat except the local one, in
			// order. The list shown afterwards is always empty.
			if ((player = (Player) table.players.elementAt(i)).id != MainController.selectedRoom.id && player.id != -1) {
				GameMidlet2.showPleaseWait();
				PacketSender3.getInstance().sendInt34(player.id);
				FriendInfoScreen.avatarId = player.rank;
			}
		}
		Screen.mainMenu.open(actions, 0);
	}
}
