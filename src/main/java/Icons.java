/*
 * Loads the game's shared images into static fields and serves avatar and asset images through one
 * Hashtable cache. loadMenuIcons reads the "/icons.r" theme resource and composes the table frames
 * with buildFrame, loadGameIcons reads "/game.r" and hands a screen-sized background to
 * BaseScreen, and loadLogo reads a PNG directly. getAvatar and getAssetImage fill a cache slot
 * with a placeholder, then with an image from RecordStorage or else send a request through
 * RequestSender, and cacheAvatar and cacheAsset overwrite the slot when an image arrives. The
 * placeholders come from loadMenuIcons, and Hashtable rejects null values, so a cache miss before
 * that load throws NullPointerException.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Icons {

	public static Image mainMenu;
	public static Image coin;
	public static Image defaultAvatar;
	public static Image games;
	public static Image lock;
	public static Image on;
	public static Image off;
	public static Image star;
	public static Image slider;
	public static Image sliderThumb;
	public static Image [] rankIcons;
	public static Image ok;
	public static Image background;

	/**
	 * Filled in loadMenuIcons as [roomType 0..2][level 0..4]; level is the number of player icons
	 * drawn on the table.
	 */
	public static Image cardFrames[][] = new Image[3][];
	public static Image mainMenuScaled;
	public static Image[] messageIcons;
	public static Image stat;
	/**
	 * Placeholder stored for any asset whose real image is not yet cached.
	 */
	private static Image itemIcon;
	public static Image gamesScaled;
	public static Image logo;
	/**
	 * Filled in loadMenuIcons as [roomType 0..2][level 0..2].
	 */
	public static Image boardFrames[][] = new Image[3][];
	/**
	 * Overwritten by every buildFrame call and then read by that same call, so it holds whichever
	 * set was loaded last.
	 */
	public static Image playerIcon;
	/**
	 * Shared by avatars under "av"+id and assets under "as"+id; values are Images, never
	 * AvatarEntry or record objects.
	 */
	private static Hashtable cache = new Hashtable();
	public static Image arrows;
	public static Image arrowUp;
	public static Image owner;
	// Player status marks in the card games: a vertical strip of 18x18 frames.
	public static Image emotions;

	public Icons() {
	}

	/**
	 * Besides the menu images, this sets defaultAvatar and itemIcon, the placeholders that the
	 * cache lookups below depend on.
	 */
	public static void loadMenuIcons() {
		ThemeResources themeresources = ThemeResources.open("/icons.r", null,
				null);
		games = themeresources.getImage("games");
		// Scaled to 32 wide with the aspect ratio kept: a 48x336 image gives 336*32/48 = 224 high.
		gamesScaled = ImageUtils.scaleImage(games, 32,
				(games.getHeight() << 5) / games.getWidth());
		mainMenu = themeresources.getImage("mainmenu");
		mainMenuScaled = ImageUtils.scaleImage(mainMenu, 32,
				(mainMenu.getHeight() << 5) / mainMenu.getWidth());
		defaultAvatar = themeresources.getImage("av" + 0);
		rankIcons = new Image[3];
		{
			rankIcons[0] = themeresources.getImage("r" + 0);
			rankIcons[1] = themeresources.getImage("r" + 1);
			rankIcons[2] = themeresources.getImage("r" + 2);
		}
		stat = themeresources.getImage("stat");
		lock = themeresources.getImage("lock");
		coin = themeresources.getImage("coin");
		messageIcons = (new Image[] { themeresources.getImage("msgN"),
				themeresources.getImage("msgO"),
				themeresources.getImage("msgR") });
		on = themeresources.getImage("on");
		itemIcon = themeresources.getImage("item");
		off = themeresources.getImage("off");
		star = themeresources.getImage("star");
		slider = themeresources.getImage("slider");
		sliderThumb = themeresources.getImage("sliderthumb");
		// The outer arrays exist from field initialisation; only the inner rows are allocated
		// here, and again on each call.
		boardFrames[0] = new Image[3];
    	boardFrames[1] = new Image[3];
    	boardFrames[2] = new Image[3];
    	// Frames are indexed [roomType][level]: board frames have 3 levels, card frames 5.
    	for(int i = 0; i<3; i++)
    	{
    		boardFrames[0][i] = buildFrame(themeresources, 0, i, true);
    		boardFrames[1][i] = buildFrame(themeresources, 1, i, true);
    		boardFrames[2][i] = buildFrame(themeresources, 2, i, true);
    	}
    	cardFrames[0] = new Image[5];
    	cardFrames[1] = new Image[5];
    	cardFrames[2] = new Image[5];
    	for(int i = 0; i<5; i++)
    	{
    	cardFrames[0][i] = buildFrame(themeresources, 0, i, false);
    		cardFrames[1][i] = buildFrame(themeresources, 1, i, false);
    		cardFrames[2][i] = buildFrame(themeresources, 2, i, false);
    	}
		// Runs last because every buildFrame call above still reads table and player images from
		// this resource.
		themeresources.clear();
		 
	}

	public static void loadGameIcons() {
		ThemeResources themeresources = ThemeResources.open("/game.r", null,
				null);
		arrows = themeresources.getImage("arrows");
		arrowUp=  themeresources.getImage("aup");
		ok = themeresources.getImage("ok");
		owner = themeresources.getImage("owner");
		emotions = themeresources.getImage("emotions");
		
		background = themeresources.getImage("bg");
		// The scaled copy is made only when the resource has a "bg" entry; otherwise
		// BaseScreen.backgroundImage is left as it was.
		if (background != null)
	    	BaseScreen.backgroundImage = ImageUtils.scaleImage(background, Screen.screenWidth, Screen.screenHeight);
		themeresources.clear();
	}
	
	/**
	 * In online mode, room types 1 and 2 use their own table and player images; everything else
	 * uses set 0. playerIcon is a shared static, so it ends up holding the last set loaded.
	 */
	private static Image buildFrame(ThemeResources resource, int roomType, int level, boolean boardGame)
	{
		Image table = null;
		if (GameColors.online && roomType == 1)
		{
			table = resource.getImage("b1");
			playerIcon = resource.getImage("p1");
		} else {
			if (GameColors.online && roomType == 2)
			{
				table = resource.getImage("b2");
				playerIcon = resource.getImage("p2");
			} else {
				table = resource.getImage("b0");
				playerIcon = resource.getImage("p0");
			}
		}

		Image frame = null;
		if (boardGame)
		{
			// Board frames drop 20 px of height, and the source is read from y=10 so 10 px are
			// cut from both the top and the bottom.
			frame = Image.createImage(table.getWidth(), table.getHeight() - 20);
		}
		else
		{
			frame = Image.createImage(table.getWidth(), table.getHeight());
		}
		Graphics graphics = frame.getGraphics();
		int w = frame.getWidth();
		int h = frame.getHeight();
		if (boardGame)
			graphics.drawRegion(table, 0, 10, w, h, Sprite.TRANS_NONE, 0, 0, Graphics.TOP | Graphics.LEFT);
		else
			graphics.drawImage(table, 0, 0, Graphics.TOP | Graphics.LEFT);
		// Cases fall through: each level draws one more player icon.
		switch (level)
		{
		case 4:
			// Bottom edge, centred. After a 90 or 270 degree turn the icon's width and height
			// swap, so centring uses getHeight; the shift binds after the minus. Example: w=100
			// and a 20x30 icon turn into a 30x20 image placed at x=(100-30)>>1=35, y=h-20.
			graphics.drawRegion(playerIcon, 0, 0, playerIcon.getWidth(), playerIcon.getHeight(), Sprite.TRANS_ROT270, (w - playerIcon.getHeight() >> 1), h - playerIcon.getWidth(), Graphics.TOP | Graphics.LEFT);
		case 3:
			// Top edge, centred the same way as the bottom icon.
			graphics.drawRegion(playerIcon, 0, 0, playerIcon.getWidth(), playerIcon.getHeight(), Sprite.TRANS_ROT90, (w - playerIcon.getHeight() >> 1), 0, Graphics.TOP | Graphics.LEFT);
		case 2:
			// Right edge, vertically centred; a 180 degree turn keeps the icon's size, so no swap
			// is needed.
			graphics.drawRegion(playerIcon, 0, 0, playerIcon.getWidth(), playerIcon.getHeight(), Sprite.TRANS_ROT180, w - playerIcon.getWidth(), (h - playerIcon.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
		case 1:
			// Left edge. Level 0 matches no case and leaves the table bare; level 3 draws top,
			// right and left.
			graphics.drawImage(playerIcon, 0, (frame.getHeight() >> 1) - (playerIcon.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
		}

		// Opaque white pixels become transparent.
		int[] pixels = new int[w * h];
		frame.getRGB(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++)
		{
			// Only the exact value -1, ARGB 0xFFFFFFFF, matches; near-white pixels keep their
			// alpha. A mutable image from createImage(w, h) starts opaque white, so undrawn areas
			// are caught too.
			if (pixels[i] != -1)
				continue;
			// The mask keeps the colour bits and zeroes only the alpha byte.
			pixels[i] &= 16777215;
		}

		// A mutable MIDP image cannot hold transparency, so the edited pixels are rebuilt into an
		// immutable image with alpha processing on.
		frame = Image.createRGBImage(pixels, w, h, true);
		return frame;
	}

	/**
	 * On an IOException the trace is printed and logo keeps its earlier value, null on a first
	 * call. Screens under 176 px wide get a 60x30 copy.
	 */
	public static void loadLogo()
	{
		try {
			logo = Image.createImage("/lg.png");
			if (Screen.screenWidth < 176)
                logo = ImageUtils.scaleImage(logo, 60, 30);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	/**
	 * Returns a new entry on each call with only id and image set. On a miss it caches
	 * defaultAvatar before looking further, so repeat calls while a download is pending hit the
	 * cache and send no second request. A record found in storage goes into the cache, but this
	 * call still returns the placeholder; the stored image shows from the next call. Id 0 keeps
	 * defaultAvatar for good.
	 */
	public static AvatarEntry getAvatar(short avatarId) {
		String cacheKey = "av" + String.valueOf(avatarId);
		Image cachedImage = (Image) cache.get(cacheKey);
		AvatarEntry avatarEntry = new AvatarEntry();
		avatarEntry.avatarId = avatarId;
		if (cachedImage != null) {
			avatarEntry.image = cachedImage;
			return avatarEntry;
		}
		avatarEntry.image = Icons.defaultAvatar;
		cache.put(cacheKey, avatarEntry.image);
		if (avatarId != 0) {
			Image recordImage = RecordStorage.readImage(cacheKey);
			if (recordImage != null)
				cache.put(cacheKey, recordImage);
			if (recordImage == null)
				RequestSender.getInstance().requestAvatar(avatarId);
		}
		return avatarEntry;
	}

	/**
	 * A null entry is ignored; otherwise the image replaces whatever is cached under the same "av"
	 * key, including the placeholder.
	 */
	public static void cacheAvatar(AvatarEntry avatarEntry) {
		if (avatarEntry == null)
			return;
		String avatarKey = "av" + avatarEntry.avatarId;
		cache.put(avatarKey, avatarEntry.image);
	}

	/**
	 * Same pattern as getAvatar with itemIcon as placeholder; id 0 is never looked up or
	 * requested.
	 */
	public static Image getAssetImage(int assetId) {
		String assetKey = "as" + String.valueOf(assetId);
		Image assetImage = (Image) cache.get(assetKey);
		if (assetImage != null)
			return assetImage;
		assetImage = Icons.itemIcon;
		cache.put(assetKey, assetImage);
		if (assetId != 0) {
			Image recordImage = RecordStorage.readImage(assetKey);
			if (recordImage != null) {
				cache.put(assetKey, recordImage);
			}
			if (recordImage == null)
				RequestSender.getInstance().requestAssetImage(assetId);
		}
		// The placeholder is returned; a stored or received image replaces it in the cache.
		return assetImage;
	}

	/**
	 * Stores the record's image under "as"+id, replacing the placeholder that getAssetImage put
	 * there.
	 */
	public static void cacheAsset(RecordStorage assetRecord) {
		if (assetRecord == null)
			return;
		String assetKey = "as" + assetRecord.id;
		cache.put(assetKey, assetRecord.image);
	}

}
