/**
 * Menu command that calls CardTable.endGame on its owner table.
 */
final class PlayerKickTask  extends MenuCommand2
{
	private final CardTable owner;
	
	PlayerKickTask(CardTable owner, String title) 
	{
		super(title);
		this.owner = owner;
	}
	
	public final void execute() 
	{
		CardTable.endGame(owner);		
	}
}
