final class SwapTablesAction extends MenuCommand2 {

	private final PersonalInfoForm owner;
	private final Navigator first;
	private final Navigator second;

	SwapTablesAction(final PersonalInfoForm owner, final String s, final Navigator detailPage, final Navigator listPage) {
		super(s);
		this.owner = owner;
		this.first = detailPage;
		this.second = listPage;
	}

	@Override
	public final void execute() {
		// Removes first, adds second, then selects the last tab, which is second.
		PersonalInfoForm.getTabs(this.owner).removeItem(this.first);
		PersonalInfoForm.getTabs(this.owner).addItem(this.second);
		PersonalInfoForm.getTabs(this.owner).setSelectedIndex(PersonalInfoForm.getTabs(this.owner).getItemCount() - 1);
	}
}
