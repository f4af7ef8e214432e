final class PlayCardCommand extends MenuCommand2 {
	private final Match owner;

	PlayCardCommand(Match match, String label) {
		super(label);
		this.owner = match;
	}

	public final void execute() {
		Match match;
		// When a forced move is pending, the selection must include card value 0 before anything
		// is sent.
		if ((match = owner).jack) {
			boolean containsCard = false;
			for (int i = 0; i < match.myBytes.length; i++) {
				if (match.myBytes[i] == 0) {
					containsCard = true;
				}
			}

			if (containsCard == false) {
				MessageBubble bubble;
				(bubble = new MessageBubble()).setText("Bạn bắt buộc phải đánh bài chứa con 3 bích.");
				bubble.setPlacement(30, 4);
				return;
			}

			match.jack = false;
		}

		// Any selection may lead on an empty table; otherwise it must beat the hand on the table.
		if (match.handCards == null || match.handCards.size() == 0
				|| CardHandRules.canBeat(match.myBytes, match.handType, match.handBytes, match.selectedCard)) {
			PacketSender.getInstance().sendBytes(match.roomId, match.tableId, match.myBytes);
			// Clears the turn locally so the hand cannot be sent twice before the server replies.
			match.currentPlayer = -1;
			match.myBytes = null;
			return;
		}

		MessageBubble bubble;
		(bubble = new MessageBubble()).setText("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
		bubble.setPlacement(30, 4);
	}
}
