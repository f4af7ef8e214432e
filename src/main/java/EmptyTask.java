/**
 * Action that does nothing.
 */
final class EmptyTask implements Action {
	/**
	 * Intentionally empty.
	 */
	@Override
	public final void execute() {
	}
}
