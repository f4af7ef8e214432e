/**
 * Action that does nothing, for places where an Action is required.
 */
final class NoOpTask implements Action
{
	public final void execute()
	{

	}
}
