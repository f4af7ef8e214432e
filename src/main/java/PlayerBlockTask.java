/**
 * Menu command that calls CardTable.playSelected on its owner table.
 */
final class PlayerBlockTask extends MenuCommand2
{
	private final CardTable owner;
	
	PlayerBlockTask(CardTable owner, String title) 
	{
		super(title);
		this.owner = owner;
	}
	
	public final void execute() 
	{
		CardTable.playSelected(owner);		
	}
}
