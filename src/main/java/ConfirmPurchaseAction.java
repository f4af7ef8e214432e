/**
 * Shows the wait notice, sends a buy request for the avatar at the shop's selected index, then
 * clears the overlay.
 */
final class ConfirmPurchaseAction implements Action {

	private final AvatarShop owner;

	ConfirmPurchaseAction(final AvatarShop owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		MainController.showPleaseWait();
		final AvatarEntry avatarEntry = (AvatarEntry) this.owner.avatars.elementAt(this.owner.selected);
		RequestSender.getInstance().sendBuyAvatar(avatarEntry.avatarId);
		Screen.clearOverlay();
	}
}
