/**
 * Menu command that hands its execution to the personal info form's onAction handler and does
 * nothing else.
 */
final class ProfileEditCommand extends MenuCommand {

        private final PersonalInfoForm form;

        ProfileEditCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.form = form;
        }

        public final void execute() {
                this.form.onAction();
        }
}
