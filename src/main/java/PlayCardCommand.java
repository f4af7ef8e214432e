/**
 * Sends the selected cards when the play is allowed. While mustPlayThreeSpades is set,
 * selectedBytes must contain 0; otherwise a bubble warns and nothing is sent. Once the selection
 * passes that check, the flag is cleared. Sending requires an empty table hand or
 * CardHandRules.canBeat, and then clears currentPlayer to -1 and the selection to null. Otherwise
 * a bubble rejects the play.
 */
final class PlayCardCommand extends MenuCommand {
	private final Match owner;

	PlayCardCommand(Match match, String label) {
		super(label);
		this.owner = match;
	}

	public final void execute() {
		Match match;
		if ((match = owner).mustPlayThreeSpades) {
			boolean containsCard = false;
			for (int i = 0; i < match.selectedBytes.length; i++) {
				if (match.selectedBytes[i] == 0) {
					containsCard = true;
				}
			}

			if (containsCard == false) {
				MessageBubble bubble;
				(bubble = new MessageBubble()).setText("Bạn bắt buộc phải đánh bài chứa con 3 bích.");
				bubble.setPlacement(30, 4);
				return;
			}

			match.mustPlayThreeSpades = false;
		}

		if (match.handCards == null || match.handCards.size() == 0
				|| CardHandRules.canBeat(match.selectedBytes, match.selectedType, match.handBytes, match.tableHandType)) {
			TienLenSender.getInstance().sendCards(match.roomId, match.tableId, match.selectedBytes);
			match.currentPlayer = -1;
			match.selectedBytes = null;
			return;
		}

		MessageBubble bubble;
		(bubble = new MessageBubble()).setText("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
		bubble.setPlacement(30, 4);
	}
}
