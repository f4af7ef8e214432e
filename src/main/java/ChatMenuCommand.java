/**
 * Left soft key of the chat field; opens its emoticon and close menu.
 */
final class ChatMenuCommand extends MenuCommand {
	private final ChatInputField owner;

	ChatMenuCommand(ChatInputField owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void execute() {
		// Opens the chat line's command menu.
		owner.showMenuCommands();
	}
}
