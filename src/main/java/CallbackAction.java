final class CallbackAction extends MenuCommand2
{
	private final WaitingScreen owner;
	
	CallbackAction(WaitingScreen owner, final String text)
	{
		super(text);
		this.owner = owner;
	}

	public final void execute()
	{
		// Delegates to the owning screen's buildMenu.
		owner.buildMenu();
	}
	
}
