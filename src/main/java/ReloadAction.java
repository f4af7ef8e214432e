final class ReloadAction extends MenuCommand2
{
	private final WaitingScreen owner;

	ReloadAction(WaitingScreen owner, final String text)
	{
		super(text);
		this.owner = owner;
	}

	public final void execute()
	{
		// Delegates to the owning screen's openRooms.
		owner.openRooms();
	}

}
