import java.util.TimerTask;

final class ResetTimerTask extends TimerTask {
	private final ScrollingLabel owner;

	ResetTimerTask(ScrollingLabel scrollingLabel) {
		this.owner = scrollingLabel;
	}

	@Override
	public final void run() {
		ScrollingLabel.resetScroll(this.owner, 0);
	}
}
