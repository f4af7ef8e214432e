import java.util.Vector;

/**
 * Shows the in-game menu list.
 */
final class MatchGameMenuCommand extends MenuCommand {
	private final Match owner;

	MatchGameMenuCommand(Match match, String label) {
		super(label);
		this.owner = match;
	}

	/**
	 * Builds a fresh list each time: info item, thanks, messages and quit, with the first item
	 * selected.
	 */
	public final void execute() {
		// Sub-commands take this command as parent so getOwner can reach the match.
		MatchMessagesCommand returnToMenuCommand = new MatchMessagesCommand(this, "Tin nhắn");
		QuitConfirmCommand quitConfirmCommand = new QuitConfirmCommand(this, "Thoát");
		Vector items;
		(items = new Vector()).addElement(Match.getInfoItem(owner));
		// The shared emoticon command is reused rather than created on each open.
		items.addElement(MainController.emoticonCommand);
		items.addElement(returnToMenuCommand);
		items.addElement(quitConfirmCommand);
		Screen.mainMenu.open(items, 0);
	}

	/**
	 * Lets the nested commands created above reach the owning match.
	 */
	static Match getOwner(MatchGameMenuCommand command) {
		return command.owner;
	}
}
