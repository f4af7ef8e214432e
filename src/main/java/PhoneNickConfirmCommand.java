final class PhoneNickConfirmCommand extends MenuCommand2 {
    PhoneNickConfirmCommand(ChangePasswordCommand owner, String caption) {
       super(caption);
    }

    public final void execute() {
       PhoneNotice.showConfirm("Số điện thoại này có phải là số dùng để đăng ký nick không?", new YesCommand(this, "Có"), (MenuCommand2)null, new NoCommand(this, "Không"));
    }
 }
