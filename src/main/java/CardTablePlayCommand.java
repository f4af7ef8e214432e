/**
 * Menu command that hands the owning card table to CardTable.playSelected when it is chosen.
 */
final class CardTablePlayCommand extends MenuCommand
{
	private final CardTable owner;
	
	CardTablePlayCommand(CardTable owner, String title) 
	{
		super(title);
		this.owner = owner;
	}
	
	public final void execute() 
	{
		CardTable.playSelected(owner);		
	}
}
