/*
 * Provides the shared base for the game's screens. It paints a cached background, a scrolled
 * content list, a title bar and a three-slot soft-key bar, and it routes keys and pointer events
 * to soft-key actions or to the content panel. update advances the title ticker, the slide-in
 * offset and the scrolling. paint draws background, content, title bar and soft keys in that
 * order, so the bars cover the translated content. The two images, the three soft-key hit areas
 * and the back stack are static and shared by every screen, and each soft key's action is picked
 * by a fixed priority among overlay, main menu, chat input, focused item and the screen's own
 * commands.
 */
import java.util.Stack;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base class for all game screens.
 */
public class BaseScreen {
  public MenuCommand rightCommand;
  public ItemList contentPanel;
  public String title;
  /**
   * Vertical scroll offset of the content in pixels; when there is no content panel, animateScroll
   * moves it toward targetY.
   */
  public int  scrollY;
  public int  targetY;
  public int offsetY;
  /**
   * Horizontal slide-in offset: transition sets it, update halves it toward 0, and paintContent
   * shifts the content by it.
   */
  public int slideX;
  public boolean enabled = true;
  public MenuCommand leftCommand;
  public MenuCommand middleCommand;
  /**
   * Hit areas for the left, middle and right thirds of the bottom bar. Being static, every screen
   * shares the set made by the last titled constructor, and their enabled flag marks a key armed
   * by a pointer press.
   */
  private static Widget leftButton;
  private static Widget centerButton;
  private static Widget rightButton;
  /**
   * Fixed-point scroll state with 4 fractional bits; see animateScroll.
   */
  private int scrollAccel, scrollVelocity;
  /**
   * Back stack shared by all screens; goBack pops it.
   */
  public static Stack screenStack = new Stack();
  public static Image bottomBarImage;
  /**
   * Current x of the title or ticker text, and the x it scrolls to; scrollLimit is negative only
   * when the text has to scroll.
   */
  private int textX;
  private int scrollLimit;
  public static Image backgroundImage;
  private boolean showSoftKeys = true;

  
  /**
   * Resizes the content and soft-key areas to the current screen metrics and rebuilds both shared
   * images. It needs the static buttons made by the titled constructor; while they are still null
   * it throws NullPointerException.
   */
  public void relayout() {
    if(contentPanel != null){
      contentPanel.width = Screen.screenWidth;
      contentPanel.height = Screen.screenHeight;
    }
    rightButton.width = centerButton.width = leftButton.width = Screen.thirdWidth;
    rightButton.height = centerButton.height = leftButton.height = Screen.thirdWidth;
    centerButton.x = Screen.thirdWidth;
    rightButton.x = Screen.twoThirdsWidth;
    rightButton.y = centerButton.y = leftButton.y = Screen.screenHeight - GameColors.barHeight;
    bottomBarImage = null;
    createBottomBar();
    createBackground();
  }

  /**
   * Without an Icons.background image, paints a gray gradient into an image as tall as the screen
   * minus the bar. Otherwise it scales that image to the full screen size.
   */
  private static void createBackground(){
    if(Icons.background == null){
      backgroundImage = Image.createImage(Screen.screenWidth, Screen.screenHeight - GameColors.barHeight);
      Graphics g = backgroundImage.getGraphics();
      ImageUtils.drawCachedFill(g, GameColors.colorGray, GameColors.colorDarkGray, 0, 0, 
         Screen.screenWidth, Screen.screenHeight, -Screen.thirdWidth, Screen.centerY, Screen.screenWidth + Screen.twoThirdsWidth, Screen.screenHeight);
    }else{
      backgroundImage = ImageUtils.scaleImage(Icons.background, Screen.screenWidth, Screen.screenHeight);
    }
  }

  /**
   * Creates a screen with the given title and the shared soft-key bar.
   */
  public BaseScreen(String title) {
    setTitle(title, false);    
    if(bottomBarImage == null){
      createBottomBar();
    }

    if(backgroundImage == null){
      createBackground();
    }

    // The buttons split the width into thirds: on a 240-pixel screen they start at x 0, 80 and
    // 160, each 80 wide.
    leftButton = new Widget(0, Screen.screenHeight - GameColors.barHeight, Screen.screenWidth/3, GameColors.barHeight);
    centerButton = new Widget(Screen.screenWidth/3, Screen.screenHeight - GameColors.barHeight, Screen.screenWidth/3, GameColors.barHeight);
    rightButton = new Widget((Screen.screenWidth << 1)/3, Screen.screenHeight - GameColors.barHeight, Screen.screenWidth/3, GameColors.barHeight);
  }

  public BaseScreen() {
  }

  /**
   * Only a screen that is not yet current gets a start offset: -1 places it one width to the left,
   * 1 places it two widths to the right, and any other value leaves slideX unchanged. Keys are
   * reset and the screen is made current in every case.
   */
  public void transition(int direction) {
    if (Screen.getScreen() != this) {
      if(direction == -1){
        slideX = -Screen.screenWidth;
      }else if(direction == 1){
        slideX = Screen.screenWidth * 2;
      }
      
      // While a temporary text is scrolling, its position is copied from the outgoing screen so it
      // continues without a jump.
      if(MainController.tickerText != null){
        textX = Screen.getScreen().textX;
        scrollLimit = Screen.getScreen().scrollLimit;
      }else{
        setTitle(title, false);
      }
    }

    Screen.resetKeys();
    Screen.setScreen(this);
  }


  /**
   * Pops the previous screen and slides it in from the left; with an empty stack the home screen is
   * shown instead. onEnter then runs on this screen.
   */
  public final void goBack(BaseScreen unused) {
    if(!screenStack.empty()){
      BaseScreen lastScreen = (BaseScreen)screenStack.pop();
      lastScreen.transition(-1);
    }else{
      MainController.showHome(-1);
    }
    onEnter();
  }

  /**
   * Fills the gradient over rows -10 to barHeight+10, so only its middle lands in the image, then
   * draws a black top line with a white line below it as an edge. The fill cache is off for this
   * draw and is set on afterwards, whatever it was before.
   */
  private static void createBottomBar() {
    bottomBarImage = Image.createImage(Screen.screenWidth, GameColors.barHeight);
    Graphics g = bottomBarImage.getGraphics();
    ImageUtils.useFillCache = false;
    ImageUtils.drawCachedFill(g, GameColors.colorSilver, GameColors.colorSlate, 0, 0, 
        Screen.screenWidth, GameColors.barHeight, 0, -10, Screen.screenWidth, GameColors.barHeight + 10);
    ImageUtils.useFillCache = true;
    g.setColor(0x00000000);
    g.drawLine(0, 0, Screen.screenWidth, 0);
    g.setColor(GameColors.colorWhite);
    g.drawLine(0, 1, Screen.screenWidth, 1);
  }

  public void paint(Graphics g) {
    // Drawn back to front, so the title bar and soft keys cover any content scrolled or slid under
    // them.
    paintBackground(g);
    paintContent(g);
    paintTitleBar(g);

    // The bar is drawn only when some slot could get a label from a screen command or a focused
    // item.
    if(showSoftKeys && (leftCommand != null || middleCommand != null || rightCommand != null || getFocusedWidget() != null)){
      paintSoftKeys(g);
    }
  }

  /**
   * The clip keeps content below the title bar only when there is a title. The translation stays
   * in place here; paintTitleBar and paintSoftKeys reset it to the origin.
   */
  protected void paintContent(Graphics g) {
    if(title != null){
      g.setClip(0, GameColors.barHeight, Screen.screenWidth, Screen.screenHeight - GameColors.barHeight);
    }
    g.translate(slideX, -scrollY);
    if (contentPanel != null)
    {
      contentPanel.paintItems(g);
    }
  }


  public void paintSoftKeys(Graphics g){
    // Undoes the content translation so the bar is drawn in screen coordinates.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);

    g.drawImage(bottomBarImage, 0, Screen.screenHeight - GameColors.barHeight, Graphics.TOP | Graphics.LEFT);

    MenuCommand left, middle, right;
    // Label priority: overlay, then visible main menu, then chat input, then the focused item. A
    // focused item's missing action falls back to the screen's own command for that slot.
    if(Screen.overlay != null){
      left = Screen.overlay.leftAction;
      middle = Screen.overlay.clickAction;
      right = Screen.overlay.cancelAction;
    }else{
      if(Screen.mainMenu.visible){
        left = Screen.mainMenu.leftAction;
        middle = Screen.mainMenu.clickAction;
        right = Screen.mainMenu.cancelAction;
      }else if(MainController.isChatInputShown()){
        left = MainController.chatInput.leftAction;
        middle = MainController.chatInput.clickAction;
        right = MainController.chatInput.cancelAction;
      }else{
        Widget selectedWidget = getFocusedWidget();
        if(selectedWidget == null){
          left  = leftCommand;
          middle = middleCommand;
          right = rightCommand;
        }else{
          left = selectedWidget.leftAction  == null ?   leftCommand     : selectedWidget.leftAction  ;
          middle = selectedWidget.clickAction == null ? middleCommand    : selectedWidget.clickAction ;
          right = selectedWidget.cancelAction == null ?    rightCommand    : selectedWidget.cancelAction;
        }
      }
    }

    paintCommands(g, left, middle, right);
  }

  /**
   * Each slot shows its icon if set, else its caption. Left is anchored at the padding, middle is
   * centered on its third, and right is anchored padding pixels from the right edge. Icons sit
   * padding/2 below the bar top, text a full padding below it.
   */
  protected static void paintCommands(Graphics g, MenuCommand left, MenuCommand middle,
      MenuCommand right) {
    if (left != null){
      if(left.icon != null){
        g.drawImage(left.icon, GameColors.padding, leftButton.y 
            + GameColors.padding/2, Graphics.TOP | Graphics.LEFT);
      }else{
        Fonts.font.drawString(g, left.caption, GameColors.padding, leftButton.y 
            + GameColors.padding, Graphics.TOP | Graphics.LEFT);
      }
    }
    
    if (middle != null){
      if(middle.icon != null){
        g.drawImage(middle.icon, centerButton.x + (centerButton.width >> 1), 
            centerButton.y + GameColors.padding/2, Graphics.TOP | Graphics.HCENTER);
      }else{
        Fonts.font.drawString(g, middle.caption, centerButton.x 
            + (centerButton.width >> 1), centerButton.y + GameColors.padding, Graphics.TOP | Graphics.HCENTER);
      }
    }
    
    if (right != null){
      if(right.icon != null){
        g.drawImage(right.icon, 
            rightButton.x + rightButton.width - GameColors.padding, 
            rightButton.y + GameColors.padding/2, Graphics.TOP | Graphics.RIGHT);
      }else{
        Fonts.font.drawString(g, right.caption, rightButton.x + rightButton.width 
            - GameColors.padding, rightButton.y + GameColors.padding, Graphics.TOP | Graphics.RIGHT);
      }
    }
  }

  /**
   * Moves a quarter of the remaining gap per call in 1/16-pixel units and keeps the fraction in
   * the low 4 bits of the velocity. From scrollY 0 to targetY 100, velocity 400 gives a step of 25
   * with 0 left over; next, the gap of 75 gives 300, a step of 18 to 43, and 12 carried.
   */
  public void animateScroll() {
    if(scrollY != targetY){
      scrollAccel = (targetY - scrollY) << 2;
      scrollVelocity += scrollAccel;
      scrollY += scrollVelocity >> 4;
      scrollVelocity &= 15;
    }
  }

  public void update() {
    if(MainController.tickerText != null || title != null){
      // Only text wider than the screen, or text set by setScrollingTitle, has a negative limit
      // and moves, 2 pixels per call. Once it passes the limit, a ticker is dropped and the
      // title's layout is restored.
      if(scrollLimit < 0){
        textX -= 2;
        if(textX < scrollLimit){
          if(MainController.tickerText != null){
            MainController.tickerText = null;
            setTitle(title, false);
          }
        }
      }
    }

    if(slideX != 0){
      // Halves the offset toward 0 with an arithmetic shift. From 480 it goes 240, 120, 60, 30,
      // 15, 7, 3, 1, 0. From -240 it goes -120, -60, -30, -15, -8, -4, -2, -1, where the shift of
      // 1 gives 0 and would stall, hence the check.
      slideX += (0 - slideX)>>1;
      if(slideX == -1){
        slideX = 0;
      }
    }

    // A content panel animates its own scrolling; scrollY is animated here only when there is
    // none.
    if (contentPanel != null){
      contentPanel.updateAnimation();
    }else{
      animateScroll();
    }
  }

  public void processKeys() {
    // key slots: 5 triggers the middle, 12 the left and 13 the right soft-key action
    if(Screen.keyPressedState[5]){
      activateMiddle();
      Screen.keyPressedState[5] = false;
    }else if(Screen.keyPressedState[12]){
      activateLeft();
      Screen.keyPressedState[12] = false;
    }else if(Screen.keyPressedState[13]){
      activateRight();
      Screen.keyPressedState[13] = false;
    }

    if (contentPanel != null) contentPanel.handleKeys();
  }

  public void paintBackground(Graphics g){
    g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * drawRoundButton and drawPanel draw the same panel-colored rounded box; the pressed variant
   * uses red tones.
   */
  public static void drawRoundButton(Graphics g, int x, int y, int width, int height) {
    ImageUtils.drawBorder(g, GameColors.panelTopColor, GameColors.panelBottomColor, x, y, width, height, false);
    g.setColor(GameColors.colorLightGray);
    g.drawRoundRect(x, y, width, height, GameColors.radius, GameColors.radius);
  }

  public static void drawRoundButtonPressed(Graphics g, int x, int y, int width, int height) {
    ImageUtils.drawBorder(g, GameColors.colorDeepRed, GameColors.colorMaroon, x, y, width, height, false);
    g.setColor(GameColors.colorLightGray);
    g.drawRoundRect(x, y, width, height, GameColors.radius, GameColors.radius);
  }

  public static void drawPanel(Graphics g, int x, int y, int width, int height) {
    ImageUtils.drawBorder(g, GameColors.panelTopColor, GameColors.panelBottomColor, x, y, width, height, false);
    g.setColor(GameColors.colorLightGray);
    g.drawRoundRect(x, y, width, height, GameColors.radius, GameColors.radius);
  }

  protected void paintTitleBar(Graphics g){
    // Drawn when a ticker or a title exists, with the ticker text replacing the title while it is
    // set. The translation is reset and the clip keeps the text inside the bar.
    if(MainController.tickerText != null || title != null){
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, Screen.screenWidth, GameColors.barHeight);
      
      ImageUtils.drawBorder(g, GameColors.colorBrown, GameColors.colorDullRed, 0, 0, Screen.screenWidth, GameColors.barHeight, false);
      
      g.setColor(GameColors.colorWhite);
      g.drawLine(0, GameColors.barHeight - 1, Screen.screenWidth, GameColors.barHeight - 1);
      
      Fonts.font.drawString(g, MainController.tickerText == null ? title : MainController.tickerText, textX, GameColors.padding, Graphics.TOP | Graphics.LEFT);
    }
  }
  
  /**
   * A title that fits is centered and its limit equals its x, so update never scrolls it: width
   * 100 with centerX 120 gives x 70. A wider one starts at the right edge with its limit at minus
   * its width: width 300 on a 240-pixel screen passes -300 after 271 updates. A null title leaves
   * the position unchanged.
   */
  public final void setTitle(String newTitle, boolean animate) {
    title = newTitle;
    if(newTitle != null){
      int w = Fonts.font.stringWidth(newTitle);
      if(w > Screen.screenWidth){
        textX = Screen.screenWidth;
        scrollLimit = -Fonts.font.stringWidth(newTitle);
        return;
      }
      textX = Screen.centerX - (w>>1);
      scrollLimit = textX;
    }
  }

  /**
   * Starts the text at the right edge so it scrolls fully off the left; the title field itself is
   * left untouched.
   */
  public final void setScrollingTitle(String text) {
      textX = Screen.screenWidth;
      scrollLimit = -Fonts.font.stringWidth(text);
  }

  public Widget getFocusedWidget() {
    if (contentPanel != null) return contentPanel.getFocusedItem();
    return null;
  }

  public void keyPressed(int keyCode) {
    if (contentPanel != null) contentPanel.onKey(keyCode);
    // The content panel gets the key first. On MessageListener screens a positive key code then
    // opens the chat input, unless it is already shown.
    if(keyCode > 0 && this instanceof MessageListener && !MainController.isChatInputShown()){
      MainController.tryOpenChatInput(keyCode);
    }
  }
  
  /**
   * A press inside a soft key only arms it, and the action runs on release over the same key. A
   * press outside all three closes a visible main menu. The content panel also gets the press
   * whenever it contains the point.
   */
  public void pointerPressed(int x, int y) {
    if(Widget.contains(leftButton, x, y)){
      leftButton.setEnabled(true);
    }else if(Widget.contains(centerButton, x, y)){
      centerButton.setEnabled(true);
    }else if(Widget.contains(rightButton, x, y)){
      rightButton.setEnabled(true);
    }else{
      if(Screen.mainMenu.visible){
        Screen.mainMenu.visible = false;
      }
    }

    if (contentPanel != null && Widget.contains(contentPanel, x, y)){
      contentPanel.onPointerPressed(x, y);
    }
  }

  public void pointerDragged(int x, int y) {
    if (contentPanel != null && Widget.contains(contentPanel, x, y))
    {
      contentPanel.onPointerDragged(x, y);
    }
  }
  
  /**
   * A drag in progress takes the release even over the soft keys. Otherwise a soft key fires only
   * if pointerPressed armed it, and the content gets the release only while the main menu is
   * hidden.
   */
  public void pointerReleased(int x, int y) {
    if (contentPanel != null && contentPanel.dragging)
    {
      contentPanel.onPointerReleased(x, y);
    }
    else if (Widget.contains(leftButton, x, y))
    {
      if (leftButton.enabled)
        activateLeft();
    }
    else if (Widget.contains(centerButton, x, y))
    {
      if (centerButton.enabled)
        activateMiddle();
    }
    else if (Widget.contains(rightButton, x, y))
    {
      if (rightButton.enabled)
        activateRight();
    }
    else if (!Screen.mainMenu.visible && contentPanel != null
        && Widget.contains(contentPanel, x, y))
    {
      contentPanel.onPointerReleased(x, y);
    }
    // The release ends the press that armed a soft key.
    leftButton.enabled = centerButton.enabled = rightButton.enabled = false;
  }

  /**
   * Tries the main menu, overlay, chat input, focused item, then the screen's command, in that
   * order; returns false if none ran.
   */
  private boolean activateLeft() {
    boolean ret = true;
    if (Screen.mainMenu.visible){
      Screen.mainMenu.leftAction.execute();
    }else if (Screen.overlay != null && Screen.overlay.leftAction != null){
      Screen.overlay.leftAction.execute();
    }else if (MainController.isChatInputShown() && MainController.chatInput.leftAction != null){
      MainController.chatInput.leftAction.execute();
    }else{
      Widget selectedWidget = getFocusedWidget();
      if(selectedWidget != null && selectedWidget.leftAction != null){
        selectedWidget.leftAction.execute();
      }else if(leftCommand != null){
        leftCommand.execute();
      }else{
        ret = false;
      }
    }

    return ret;
  }
  
  private boolean activateMiddle() {
    boolean ret = true;
    // With the main menu open, the middle key runs the selected menu item.
    if (Screen.mainMenu.visible){
      ((MenuCommand)Screen.mainMenu.items.elementAt(Screen.mainMenu.selectedIndex)).execute();
    }else if (Screen.overlay != null && Screen.overlay.clickAction != null){
      Screen.overlay.clickAction.execute();
    }else if (MainController.isChatInputShown() && MainController.chatInput.clickAction != null){
      MainController.chatInput.clickAction.execute();
    }else{
      Widget selectedWidget = getFocusedWidget();
      if(selectedWidget != null && selectedWidget.clickAction != null){
        selectedWidget.clickAction.execute();
      }else if(middleCommand != null){
        middleCommand.execute();
      }else{
        ret = false;
      }
    }

    return ret;
  }

  private boolean activateRight() {
    boolean ret = true;
    // With the main menu open, the right key only closes it, and that still counts as handled.
    if (Screen.mainMenu.visible){
      Screen.mainMenu.visible = false;
    }else if (Screen.overlay != null && Screen.overlay.cancelAction != null){
      Screen.overlay.cancelAction.execute();
    }else if (MainController.isChatInputShown() && MainController.chatInput.cancelAction != null){
      MainController.chatInput.cancelAction.execute();
    }else{
      Widget selectedWidget = getFocusedWidget();
      if(selectedWidget != null && selectedWidget.cancelAction != null){
        selectedWidget.cancelAction.execute();
      }else if(rightCommand != null){
        rightCommand.execute();
      }else{
        ret = false;
      }
    }
    
    return ret;
  }

  public String toString(){
    return title;
  }

  /**
   * Hook that goBack runs on the screen being left; empty here.
   */
  public void onEnter() {
  }

  public void release() {
  }
}
