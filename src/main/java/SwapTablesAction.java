final class SwapTablesAction extends MenuCommand2 {

	private final PersonalInfoForm owner;
	private final Navigator first;
	private final Navigator second;

	SwapTablesAction(final PersonalInfoForm owner, final String s, final Navigator first, final Navigator second) {
		super(s);
		this.owner = owner;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void execute() {
		// Removes first, adds second, then removes the last tab. The count ends one lower when
		// first was present.
		PersonalInfoForm.getTabs(this.owner).remove(this.first);
		PersonalInfoForm.getTabs(this.owner).add(this.second);
		PersonalInfoForm.getTabs(this.owner).remove(PersonalInfoForm.getTabs(this.owner).getItemCount() - 1);
	}
}
