/**
 * Shared colours stored as 0xRRGGBB integers, plus layout sizes in pixels.
 */
public final class GameColors {

   public static int colorDarkGray = 3355443;
   public static int colorGray = 6710886;
   public static int colorLightGray = 11184810;
   public static int colorWhite = 16777215;
   public static int colorBrightRed = 15601937;
   public static int colorDimGray = 4473924;
   public static int colorSlate = 3289650;
   public static int colorSilver = 6316128;
   public static int colorBrown = 3342336;
   public static int colorDullRed = 6501171;
   public static int colorRed = 16711680;
   public static int colorDarkRed = 13369344;
   public static int panelTopColor = 6710886;
   public static int panelBottomColor = 3355443;
   public static int colorDeepRed = 6684672;
   public static int colorMaroon = 3342336;
   public static int colorLightRed = 15610675;
   public static int cellSize = 25;
   public static int padding = 8;
   public static int lineWidth = 3;
   /**
    * Height of the title and soft-key bars; 0 until GameInitializer sets it from the font height.
    */
   public static int barHeight = 0;
   public static int gap = 4;
   public static int radius = 8;
   /**
    * Set by Screen.layoutScreen from the screen height: 3, 6 or 10.
    */
   public static int margin = 6;
   /**
    * Extra height of a titled input dialog: its title pushes the fields down by this much.
    */
   public static int lineHeight = 10;
   public static int tabStartX = 8;
   public static int menuBackground = 2236962;
   public static int bubbleBackground = 3805200;
   public static int panelColor = 4867140;
   public static int separatorColor = 10066329;
   public static int unreadTabColor = 16750848;
   public static int highlightFill = 2051871;
   public static int highlightBorder = 6274911;
   /**
    * Set to true in this class; several classes read it to choose online behaviour.
    */
   public static boolean online = true;
}
