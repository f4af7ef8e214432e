/**
 * Menu command that sends the text in the shared input dialog as the password for the owner's room
 * and table. It then shows a confirmation at once, without waiting for any server reply.
 */
final class CaroTableSetPasswordCommand extends MenuCommand
{
	private final CaroTableScreen owner;
	
	CaroTableSetPasswordCommand(CaroTableScreen owner, String title) 
	{
		super(title);
		this.owner = owner;
	}
	
	public final void execute() 
	{
		RequestSender.getInstance().sendTablePassword(owner.roomId, owner.tableNo, MainController.inputDialog.inputField.getText());
		GameApp.showOkMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
	}
}
