final class SetAvatarCommand extends MenuCommand2 {

        private final PersonalInfoForm table;

        SetAvatarCommand(final PersonalInfoForm table, final String s) {
                super(s);
                this.table = table;
        }

        /**
         * Takes the avatar from the dialog input, then closes the dialog after updating the form.
         */
        public final void execute() {
                this.table.modified = true;
                this.table.profile.avatar = Screen.dialogScreen.input.text();
                this.table.updateProfile(this.table.profile);
                ScreenManager.closeDialog();
        }
}
