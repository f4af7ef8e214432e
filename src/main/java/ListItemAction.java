final class ListItemAction extends MenuCommand2 {

	private final Action owner;

	/**
	 * Menu wrapper that runs the given Action when chosen.
	 */
	ListItemAction(final AvatarShop avatarShop, final String caption, final Action action) {
		super(caption);
		this.owner = action;
	}

	@Override
	public final void execute() {
		this.owner.execute();
	}
}
