/**
 * Middle command that opens the avatar shop's purchase confirmation, the same call BuyCommand
 * makes.
 */
final class MiddleBuyCommand extends MenuCommand {

	private final AvatarShop owner;

	MiddleBuyCommand(final AvatarShop owner, final String caption) {
		super(caption);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.confirmPurchase();
	}
}
