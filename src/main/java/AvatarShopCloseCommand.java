/**
 * Menu command that leaves the avatar shop by calling the shop's goBack with a null argument.
 */
final class AvatarShopCloseCommand extends MenuCommand {

	private final AvatarShop owner;

	AvatarShopCloseCommand(final AvatarShop owner, final String caption) {
		super(caption);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.goBack(null);
	}
}
