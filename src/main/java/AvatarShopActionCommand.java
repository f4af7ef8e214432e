/**
 * Menu entry, labelled with the given caption, whose execute runs the Action it was built with.
 */
final class AvatarShopActionCommand extends MenuCommand {

	private final Action action;

	AvatarShopActionCommand(final AvatarShop avatarShop, final String caption, final Action action) {
		super(caption);
		this.action = action;
	}

	@Override
	public final void execute() {
		this.action.execute();
	}
}
