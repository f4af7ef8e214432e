/**
 * Menu command that tells the owning card table to submit its hand when it is chosen.
 */
final class CardTableLayDownCommand extends MenuCommand
{
	private final CardTable owner;
	
	CardTableLayDownCommand(CardTable owner, String title) 
	{
		super(title);
		this.owner = owner;
	}
	
	public final void execute() 
	{
		owner.submitHand();
	}
}
