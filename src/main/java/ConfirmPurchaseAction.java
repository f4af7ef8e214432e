final class ConfirmPurchaseAction implements Action {

	private final AvatarShop owner;

	ConfirmPurchaseAction(final AvatarShop owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		MainController.showPleaseWait();
		final AvatarEntry avatarEntry = (AvatarEntry) this.owner.avatars.elementAt(this.owner.selected);
		PacketSender3.getInstance().sendShort43(avatarEntry.avatarId);
		Screen.clearOverlay();
	}
}
