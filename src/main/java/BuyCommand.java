/**
 * Menu command that opens the avatar shop's purchase confirmation, the same call MiddleBuyCommand
 * makes.
 */
final class BuyCommand extends MenuCommand {

	private final AvatarShop owner;

	BuyCommand(final AvatarShop owner, final String caption) {
		super(caption);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.confirmPurchase();
	}
}
