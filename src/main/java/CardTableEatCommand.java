/**
 * Menu command that hands the owning card table to CardTable.submitMeld when it is chosen.
 */
final class CardTableEatCommand extends MenuCommand
{
	private final CardTable owner;
	
	CardTableEatCommand(CardTable owner, String title) 
	{
		super(title);
		this.owner = owner;
	}
	
	public final void execute() 
	{
		CardTable.submitMeld(owner);		
	}
}
