import java.util.TimerTask;

final class CheckTimerTask extends TimerTask {
	private final ScrollingLabel owner;

	CheckTimerTask(ScrollingLabel scrollingLabel) {
		this.owner = scrollingLabel;
	}

	@Override
	public final void run() {
		if (owner.enabled) {
			ScrollingLabel.startScrolling(owner, true);
		}
	}
}
