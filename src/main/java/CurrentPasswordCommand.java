/**
 * Checks the typed current password against the stored "pass" record. On a match it keeps it as
 * oldPassword and opens the new-password prompt; otherwise it asks again. changingPassword is
 * cleared in both cases.
 */
final class CurrentPasswordCommand extends MenuCommand {
    private final PersonalInfoForm form;

    CurrentPasswordCommand(PersonalInfoForm form, String text) {
        super(text);
        this.form = form;
    }

    public final void execute() {
        form.profile.changingPassword = false;

        String typed = MainController.inputDialog.inputField.getText();
        String stored = RecordStorage.readRawText("pass");

        if (!typed.equals(stored)) {
            MainController.showOkMessage("Mật khẩu nhập không đúng, vui lòng nhập lại");
            return;
        }

        form.profile.oldPassword = typed;
        PersonalInfoForm.promptNewPassword(form);
    }
}
