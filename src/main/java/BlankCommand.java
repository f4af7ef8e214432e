final class BlankCommand extends MenuCommand2 {

	private final AvatarShop owner;

	BlankCommand(final AvatarShop owner, final String caption) {
		super(caption);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.confirmPurchase();
	}
}
