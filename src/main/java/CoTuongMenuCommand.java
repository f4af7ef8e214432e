/**
 * Menu command that makes the owning Cờ tướng screen build and open its game menu.
 */
final class CoTuongMenuCommand extends MenuCommand
{
	private final CoTuongScreen owner;
	
	CoTuongMenuCommand(CoTuongScreen owner, final String text)
	{
		super(text);
		this.owner = owner;
	}

	public final void execute()
	{
		owner.buildMenu();
	}
	
}
