final class ProvinceCommand extends MenuCommand {

	private final String value;

	private final byte provinceCode;

	private final PersonalInfoForm owner;

	ProvinceCommand(PersonalInfoForm form, String label, String value, byte code) {
		super(label);
		owner = form;
		this.value = value;
		provinceCode = code;
	}

	/**
	 * Marks the form modified, shows the new value, stores the province code, then pushes the updated
	 * profile.
	 */
	public final void execute() {
		owner.modified = true;
		// value is only the text shown; the profile stores the byte code instead.
		PersonalInfoForm.getProvinceItem(owner).setText(value);
		owner.profile.provinceCode = provinceCode;
		owner.updateProfile(owner.profile);
	}
}
