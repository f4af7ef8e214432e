final class ProfileTabBackCommand extends MenuCommand {

	private final PersonalInfoForm owner;
	private final TabContent detailPage;
	private final TabContent listPage;

	ProfileTabBackCommand(final PersonalInfoForm owner, final String s, final TabContent detailPage, final TabContent listPage) {
		super(s);
		this.owner = owner;
		this.detailPage = detailPage;
		this.listPage = listPage;
	}

	@Override
	public final void execute() {
		// Removes the detail page, adds the list page, then selects the last tab, which is the list
		// page.
		PersonalInfoForm.getTabs(this.owner).removeTab(this.detailPage);
		PersonalInfoForm.getTabs(this.owner).addItem(this.listPage);
		// getItemCount is read after addItem, so it already counts the list page; with two tabs
		// left, index 1 is chosen.
		PersonalInfoForm.getTabs(this.owner).setSelectedIndex(PersonalInfoForm.getTabs(this.owner).getItemCount() - 1);
	}
}
