/**
 * Home screen titled with the app name. It always has an exit command, plus a menu command when
 * online; exit asks for confirmation and shows the data used. setContent fills an item list from
 * icon slots and focuses the first.
 */
public final class HomeScreen extends BaseScreen
{

  public HomeScreen()
  {
    super(AppStrings.appName);
    if(GameColors.online){
      leftCommand = new HomeMenuCommand(this, "Menu");
    }
    rightCommand = new HomeExitCommand(this, "Thoát");
  }

  protected final void confirmExit()
  {
    HomeExitAction confirmExitListener = new HomeExitAction(this);
    // Data used is bytes read plus bytes written, integer-divided by 1024, so 3000 bytes shows as
    // 2 Kb.
    String message = new StringBuffer().append("Bạn đã dùng: ").append((SocketClient.getInstance().bytesRead + SocketClient.getInstance().bytesWritten)/1024).append("Kb, bạn có muốn thoát khỏi ứng dụng không?").toString();
    MainController.showDialog(message, new ActionCommand(this, "Có", confirmExitListener), null, MainController.cancelCommand);
  }
  
  
  public final void setContent(IconMenuItem[] slots)
  {
    if (contentPanel == null)
    {
      contentPanel = new ItemList(0, GameColors.barHeight, Screen.screenWidth, Screen.screenHeight - (GameColors.barHeight << 1));
    }
    for (int i = 0; slots != null && i < slots.length; i++)
      contentPanel.addItem(slots[i]);

    contentPanel.setLayout(layoutMode);
    contentPanel.requestFocus(contentPanel.getItem(0));
  }

  public static int layoutMode = 2;
  @Override
  public void onEnter() {
    super.onEnter();
    MainController.messageScreen.relayout();
  }
}
