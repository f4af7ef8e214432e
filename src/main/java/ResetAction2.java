final class ResetAction2 extends MenuCommand2
{
	private final WaitingScreen owner;

	ResetAction2(WaitingScreen owner, final String text)
	{
		super(text);
		this.owner = owner;
	}

	public final void execute()
	{
		// Static call; the stored owner is not used.
		WaitingScreen.refreshStatus();
	}

}
