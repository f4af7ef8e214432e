/*
 * Timer task that starts the label scrolling, but only if the label is still enabled when it
 * fires.
 */
import java.util.TimerTask;

final class StartScrollTask extends TimerTask {
	private final ScrollingLabel owner;

	StartScrollTask(ScrollingLabel scrollingLabel) {
		this.owner = scrollingLabel;
	}

	@Override
	public final void run() {
		if (owner.enabled) {
			ScrollingLabel.startScrolling(owner, true);
		}
	}
}
