/**
 * Menu command that only asks the personal info form it holds to show its menu.
 */
final class ProfileMenuCommand extends MenuCommand {

        private final PersonalInfoForm form;

        ProfileMenuCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.form = form;
        }

        public final void execute() {
                this.form.showMenu();
        }
}
