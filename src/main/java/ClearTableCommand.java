/**
 * Menu command that resets the owning match when chosen.
 */
final class ClearTableCommand extends MenuCommand {
	private final Match owner;

	ClearTableCommand(Match match, String label) {
		super(label);
		this.owner = match;
	}

	public final void execute() {
		owner.reset();
	}
}
