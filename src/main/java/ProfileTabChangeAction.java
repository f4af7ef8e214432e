final class ProfileTabChangeAction implements Action {

        private final PersonalInfoForm form;

        ProfileTabChangeAction(final PersonalInfoForm form) {
                this.form = form;
        }

        public final void execute() {
                // On tab 1 the edit key (rightCommand) is held back and cleared, and assets are
                // requested if not yet loaded; other tabs get it back.
                if (PersonalInfoForm.getTabs(this.form).getSelectedIndex() == 1) {
                        PersonalInfoForm.setSavedEditCommand(this.form, this.form.rightCommand);
                        this.form.rightCommand = null;
                        if (!PersonalInfoForm.isAssetsLoaded(this.form)) {
                                // The wait screen goes up only when assets are not loaded yet,
                                // just before they are requested.
                                MainController.showPleaseWait();
                                RequestSender.getInstance().requestAssets();
                                return;
                        }
                } else if (this.form.rightCommand == null) {
                        this.form.rightCommand = PersonalInfoForm.getSavedEditCommand(this.form);
                }
        }
}
