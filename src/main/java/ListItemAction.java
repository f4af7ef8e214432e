final class ListItemAction extends MenuCommand2 {

	private final Action owner;

	/**
	 * Menu wrapper that runs the given Action when chosen.
	 */
	ListItemAction(final AvatarShop avatarShop, final String s, final Action owner) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.execute();
	}
}
