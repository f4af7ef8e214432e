/*
 * Timer task that resets the owning label's scroll to position 0 when it runs.
 */
import java.util.TimerTask;

final class ResetScrollTask extends TimerTask {
	private final ScrollingLabel owner;

	ResetScrollTask(ScrollingLabel scrollingLabel) {
		this.owner = scrollingLabel;
	}

	@Override
	public final void run() {
		ScrollingLabel.resetScroll(this.owner, 0);
	}
}
