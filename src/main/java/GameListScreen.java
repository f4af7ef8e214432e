/**
 * The Menu soft key exists only in online mode; the right key always exits.
 */
public final class GameListScreen extends BaseScreen
{

  public GameListScreen()
  {
    super(AppStrings.appName);
    if(GameColors.online){
      leftCommand = new ShowTeamsCommand(this, "Menu");
    }
    rightCommand = new CloseCommand2(this, "Thoát");
  }

  protected final void confirmExit()
  {
    ConfirmExitListener confirmExitListener = new ConfirmExitListener(this);
    // Traffic is shown in whole kilobytes; integer division drops the remainder.
    String message = new StringBuffer().append("Bạn đã dùng: ").append((SocketClient.getInstance().bytesRead + SocketClient.getInstance().bytesWritten)/1024).append("Kb, bạn có muốn thoát khỏi ứng dụng không?").toString();
    MainController.showDialog(message, new ActionCommand(this, "Có", confirmExitListener), null, MainController.cancelCommand);
  }
  
  
  public final void setContent(PlayerSlotItem[] slots)
  {
    // The panel is created once with a bar-height band above and below. Later calls append to it,
    // and a null array adds nothing.
    if (contentPanel == null)
    {
      contentPanel = new ItemList(0, GameColors.boardMargin, Screen.screenWidth, Screen.screenHeight - (GameColors.boardMargin << 1));
    }
    for (int i = 0; slots != null && i < slots.length; i++)
      contentPanel.addItem(slots[i]);

    contentPanel.setLayout(initialFocusIndex);
    contentPanel.requestFocus(contentPanel.getItem(0));
  }

  public static int initialFocusIndex = 2;
  @Override
  public void onEnter() {
    super.onEnter();
    MainController.infoScreen.relayout();
  }
}
