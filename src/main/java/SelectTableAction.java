final class SelectTableAction implements Action {

	private final AvatarShop owner;

	SelectTableAction(final AvatarShop owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		MainController.showPleaseWait();
		final AvatarEntry avatarEntry = (AvatarEntry) this.owner.avatars.elementAt(this.owner.selected);
		PacketSender3.getInstance().sendInt61(avatarEntry.avatarId);
		Screen.clearOverlay();
	}
}
