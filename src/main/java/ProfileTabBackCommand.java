final class ProfileTabBackCommand extends MenuCommand2 {

	private final PersonalInfoForm owner;
	private final Navigator detailPage;
	private final Navigator listPage;

	ProfileTabBackCommand(final PersonalInfoForm owner, final String s, final Navigator detailPage, final Navigator listPage) {
		super(s);
		this.owner = owner;
		this.detailPage = detailPage;
		this.listPage = listPage;
	}

	@Override
	public final void execute() {
		// Removes the detail page, adds the list page, then selects the last tab, which is the list
		// page.
		PersonalInfoForm.getTabs(this.owner).removeItem(this.detailPage);
		PersonalInfoForm.getTabs(this.owner).addItem(this.listPage);
		PersonalInfoForm.getTabs(this.owner).setSelectedIndex(PersonalInfoForm.getTabs(this.owner).getItemCount() - 1);
	}
}
