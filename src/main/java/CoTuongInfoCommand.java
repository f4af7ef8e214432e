/**
 * Menu command that opens the list of other seated players at the table.
 */
final class CoTuongInfoCommand extends MenuCommand
{
	private final CoTuongScreen owner;

	CoTuongInfoCommand(CoTuongScreen owner, final String text)
	{
		super(text);
		this.owner = owner;
	}

	public final void execute()
	{
		// Delegates to the owning screen's showPlayerInfoMenu.
		owner.showPlayerInfoMenu();
	}

}
