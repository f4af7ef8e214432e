/**
 * Menu command that calls CardTable.drawCard on its owner table.
 */
final class CardTableDrawCommand  extends MenuCommand
{
	private final CardTable owner;
	
	CardTableDrawCommand(CardTable owner, String title) 
	{
		super(title);
		this.owner = owner;
	}
	
	public final void execute() 
	{
		// Every press goes to the owner that was fixed at construction.
		CardTable.drawCard(owner);		
	}
}
