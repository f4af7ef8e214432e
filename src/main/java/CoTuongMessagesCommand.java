/**
 * Menu command that opens the shared message screen through CoTuongScreen's static showMessages.
 */
final class CoTuongMessagesCommand extends MenuCommand
{
	private final CoTuongScreen owner;

	CoTuongMessagesCommand(CoTuongScreen owner, final String text)
	{
		super(text);
		this.owner = owner;
	}

	public final void execute()
	{
		CoTuongScreen.showMessages();
	}

}
