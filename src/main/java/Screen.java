/*
 * Full-screen MIDP canvas that runs the game loop and holds the shared input, layout and layer
 * state. Key callbacks set flags in static arrays and also pass the raw code to the topmost layer,
 * while pointer callbacks only store the point and a pending flag. About every 50 ms the run loop
 * gives key flags to one layer, routes pending pointer events to the layer under the point, clears
 * one-frame presses, updates layers and effects, and repaints. layoutScreen derives the shared
 * sizes whenever the canvas size changes.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class Screen extends Canvas implements Runnable {

	/**
	 * Sentinel stored in lastKeyPressed once a frame's presses are consumed, and by resetKeys.
	 */
	public static int clearKeyCode = -1982;
	public static boolean running;
	public static boolean paused;
	/**
	 * Slots: 2 up, 8 down, 4 left, 6 right, 5 fire, 10 star, 11 pound, and 12 and 13 for the other
	 * code groups in keyPressed. Pressed flags are cleared at the end of each frame, held flags on
	 * release, and released flags only by resetKeys.
	 */
	public static boolean[] keyPressedState = new boolean[14];
	private static boolean[] keyReleasedState = new boolean[14];
	public static boolean[] keyHeldState = new boolean[14];
	public static int lastKeyPressed;
	public static int lastKeyReleased;
	/**
	 * Set by the pointer callbacks only while GameColors.online is true, and cleared by the run
	 * loop once a layer takes the event.
	 */
	private static boolean pointerPending;
	public static boolean pointerReleasePending;
	private static boolean pointerDragPending;
	public static int pointerX;
	public static int pointerY;
	/**
	 * Counts frames run while not paused.
	 */
	public static int frameCount;
	/**
	 * Canvas size and the fractions layoutScreen derives from it.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;
	public static int thirdWidth;
	public static int thirdHeight;
	public static int quarterWidth;
	public static int twoThirdsWidth;
	public static int twoThirdsHeight;
	public static int threeQuartersHeight;
	public static int sixthWidth;
	// Top of the left and right seats' avatars, and the y of a centred popup.
	public static int sideY;
	public static int topY;
	private static BaseScreen currentScreen;
	/**
	 * Shared popup menu; while visible it takes keys and holds back drags meant for the current
	 * screen.
	 */
	public static PopupMenu mainMenu = new PopupMenu();
	/**
	 * When set, it takes keys, drags and animation ahead of the menu and the current screen.
	 */
	public static OverlayPanel overlay;
	/**
	 * Items updated and painted every frame on top of the current screen.
	 */
	public static Vector tickables = new Vector();
	public static CountBadge messageBadge;
	/**
	 * This and delayTicks count down by one per frame and stop at zero.
	 */
	public static int messageCooldown;
	public int delayTicks;
	/**
	 * Floating effects updated and painted each frame; setScreen empties the list.
	 */
	public static Vector effects = new Vector();
	/**
	 * Set once in the constructor from detectPlatform: 1, 2, 3 or 0.
	 */
	public static int platform = 0;
	public static boolean ready = false;
	public static MainController controller;
	public static Icons imageResources;
	public static ThemeResources imageHolder;
	public static boolean captureEnabled = true;

	public Screen() {
		// Full-screen mode is set before reading the size, so the width and height cover the whole
		// display.
		this.setFullScreenMode(true);
		System.gc();
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
		layoutScreen();
		// Platform 1 makes keyPressed and keyReleased map keys by game action first.
		InputField.setPlatform(platform = this.detectPlatform());
	}

	// Identifies the handset family from its key codes, platform name or vendor classes.
	private int detectPlatform() {
		if (this.getKeyCode(Canvas.FIRE) == -20) {
			return 1;
		}
		if (System.getProperty("microedition.platform").indexOf("SonyEricsson") != -1) {
			return 2;
		}
		// The checks run in order and the first match wins; if the vendor class is absent forName
		// throws and the result is 0.
		try {
			Class.forName("com.samsung.util.Vibration");
			return 3;
		} catch (Throwable t) {
			return 0;
		}
	}

	@Override
	protected final void sizeChanged(int w, int h) {
		super.sizeChanged(w, h);
		// Stores the new size and recomputes every derived layout value.
		screenWidth = w;
		screenHeight = h;
		layoutScreen();
	}

	private static void layoutScreen() {
		// Example at 240x320: centerX 120, centerY 160, thirdWidth 80, twoThirdsWidth 160,
		// twoThirdsHeight 213, quarterWidth 60, sideY 120, topY 80. Multiplying before dividing
		// keeps the two-thirds values to a single integer division.
		centerX = screenWidth >> 1;
		centerY = screenHeight >> 1;
		thirdWidth = screenWidth / 3;
		thirdHeight = screenHeight / 3;
		twoThirdsWidth = 2 * screenWidth / 3;
		twoThirdsHeight = 2 * screenHeight / 3;
		threeQuartersHeight = 3 * screenHeight / 4;
		sixthWidth = screenWidth / 6;
		quarterWidth = screenWidth >> 2;
		sideY = centerY - 40;
		topY = screenHeight >> 2;
		// The margin steps with height: 10 from 480 up, 6 from 320 up, else 3.
		if (screenHeight >= 480) {
			GameColors.margin = 10;
		} else if (screenHeight >= 320) {
			GameColors.margin = 6;
		} else {
			GameColors.margin = 3;
		}
		// The current screen relays itself out with the new values; this is skipped when no screen
		// is set yet.
		if (currentScreen != null) {
			currentScreen.relayout();
		}
	}

	/**
	 * Hides the menu, chat input, overlay and effects so nothing from the previous screen stays
	 * drawn or keeps receiving input.
	 */
	public static void setScreen(BaseScreen screen) {
		if (mainMenu.visible) {
			mainMenu.visible = false;
		}
		if (MainController.isChatInputShown()) {
			MainController.chatInput.visible = false;
		}
		clearOverlay();
		effects.removeAllElements();
		currentScreen = screen;
	}

	public static boolean isScreen(BaseScreen screen) {
		// Identity check, so a null argument returns false even when no screen is set.
		if (currentScreen != null && currentScreen == screen) {
			return true;
		}
		return false;
	}

	public static BaseScreen getScreen() {
		return currentScreen;
	}

	public static void setImageHolder(ThemeResources holder) {
		imageHolder = holder;
	}

	public static void setOverlay(OverlayPanel overlay) {
		// The menu is hidden because an overlay comes first for both input and painting.
		mainMenu.visible = false;
		Screen.overlay = overlay;
	}

	public final void startThread() {
		// Runs the game loop on its own thread.
		new Thread(this).start();
	}

	// Main loop: input, pointer dispatch, updates and repaint, about 50 ms per frame.
	public final void run() {
		// The loop runs until running is cleared; while paused it does no frame work.
		running = true;
		while (running) {
			if (!paused) {
				try {
					// Frame start, used to size the sleep that pads each frame to 50 ms.
					long currentTimeMillis = System.currentTimeMillis();
					++frameCount;
					if (messageCooldown > 0) {
						--messageCooldown;
					}
					if (this.delayTicks > 0) {
						--this.delayTicks;
					}
					// Only one layer reads key flags per frame: the overlay, else a visible menu,
					// else the current screen.
					if (overlay != null) {
						overlay.handleKeys();
					} else if (mainMenu.visible) {
						mainMenu.handleKeys();
					} else if (currentScreen != null) {
						currentScreen.processKeys();
					}
					// A press goes to the first layer under the point: menu, message badge, overlay, wait
					// dialog, then current screen. If no layer takes it, the flag stays set and is
					// retried next frame.
					if (pointerPending) {
						if (mainMenu.visible && Widget.contains(mainMenu, pointerX, pointerY)) {
							mainMenu.onPointerPressed(pointerX, pointerY);
							pointerPending = false;
						} else if (messageBadge.visible && Widget.contains(messageBadge, pointerX, pointerY)) {
							messageBadge.onPointerPressed(pointerX, pointerY);
							pointerPending = false;
						} else if (overlay != null && Widget.contains(overlay, pointerX, pointerY)) {
							overlay.onPointerPressed(pointerX, pointerY);
							pointerPending = false;
						} else if (MainController.isChatInputShown() && Widget.contains(MainController.chatInput, pointerX, pointerY)) {
							MainController.chatInput.onPointerPressed(pointerX, pointerY);
							pointerPending = false;
						} else if (currentScreen != null) {
							currentScreen.pointerPressed(pointerX, pointerY);
							pointerPending = false;
						}
					}
					// Drags go to an overlay wherever they land, else to the current screen; while
					// the menu is open with no overlay, the drag stays pending.
					if (pointerDragPending) {
						if (overlay != null) {
							overlay.onPointerDragged(pointerX, pointerY);
							pointerDragPending = false;
						} else if (!mainMenu.visible) {
							currentScreen.pointerDragged(pointerX, pointerY);
							pointerDragPending = false;
						}
					}
					// Releases use the same layer order as presses.
					if (pointerReleasePending) {
						if (mainMenu.visible && Widget.contains(mainMenu, pointerX, pointerY)) {
							mainMenu.onPointerReleased(pointerX, pointerY);
							pointerReleasePending = false;
						} else if (messageBadge.visible && Widget.contains(messageBadge, pointerX, pointerY)) {
							messageBadge.onPointerReleased(pointerX, pointerY);
							pointerReleasePending = false;
						} else if (overlay != null && Widget.contains(overlay, pointerX, pointerY)) {
							overlay.onPointerReleased(pointerX, pointerY);
							pointerReleasePending = false;
						} else if (MainController.isChatInputShown() && Widget.contains(MainController.chatInput, pointerX, pointerY)) {
							MainController.chatInput.onPointerReleased(pointerX, pointerY);
							pointerReleasePending = false;
						} else if (currentScreen != null) {
							currentScreen.pointerReleased(pointerX, pointerY);
							pointerReleasePending = false;
						}
					}
					// Runs after every handler has seen this frame's presses, so each press flag
					// is visible for one frame only.
					for (int i = 14; --i >= 0;) {
						if (keyPressedState[i]) {
							keyPressedState[i] = false;
							if (lastKeyPressed != clearKeyCode) {
								lastKeyPressed = clearKeyCode;
							}
						}
					}
					// The chat input and tickables update every frame. An enabled current screen
					// also updates under an overlay or menu, and updated prevents a second update in
					// the same frame.
					if (currentScreen != null) {
						if (MainController.isChatInputShown()) {
							MainController.chatInput.updateAnimation();
						}
						for (int j = 0; j < tickables.size(); ++j) {
							((ActivatableItem) tickables.elementAt(j)).updateAnimation();
						}
						boolean updated = false;
						if (overlay != null) {
							overlay.updateAnimation();
						} else if (mainMenu.visible) {
							mainMenu.updateAnimation();
						} else {
							currentScreen.update();
							updated = true;
						}
						if (!updated && currentScreen.enabled) {
							currentScreen.update();
						}
					}
					for (int k = 0; k < effects.size(); ++k) {
						((FloatingEffect) effects.elementAt(k)).update();
					}
					// serviceRepaints blocks until paint finishes, so drawing counts toward the
					// measured frame time.
					this.repaint();
					this.serviceRepaints();
					final long sleepTime;
					// Example: an 18 ms frame sleeps 32 ms; a 60 ms frame does not sleep.
					if ((sleepTime = 50L - (System.currentTimeMillis() - currentTimeMillis)) > 0L) {
						Thread.sleep(sleepTime);
					}
				} catch (Exception ex) {
					// An exception ends only this frame, and the loop carries on with the next.
					ex.printStackTrace();
				}
			}
		}
	}

	@Override
	protected final void keyPressed(int keyCode) {
		lastKeyPressed = keyCode;
		// On platform 1 the five game actions set their flags and return without passing the code
		// to any layer; other codes fall through to the raw mapping.
		if (platform == 1) {
			switch (this.getGameAction(keyCode)) {
			case Canvas.UP: {
				keyHeldState[2] = true;
				keyPressedState[2] = true;
				return;
			}
			case Canvas.DOWN: {
				keyHeldState[8] = true;
				keyPressedState[8] = true;
				return;
			}
			case Canvas.RIGHT: {
				keyHeldState[6] = true;
				keyPressedState[6] = true;
				return;
			}
			case Canvas.LEFT: {
				keyHeldState[4] = true;
				keyPressedState[4] = true;
				return;
			}
			case Canvas.FIRE: {
				keyHeldState[5] = true;
				keyPressedState[5] = true;
				return;
			}
			}
		}
		// Raw codes map to the same slots; codes not listed set no flag but still reach a layer
		// below.
		switch (keyCode) {
		case -38:
		case -1: {
			keyHeldState[2] = true;
			keyPressedState[2] = true;
			break;
		}
		case -39:
		case -2: {
			keyHeldState[8] = true;
			keyPressedState[8] = true;
			break;
		}
		case -3: {
			keyHeldState[4] = true;
			keyPressedState[4] = true;
			break;
		}
		case -4: {
			keyHeldState[6] = true;
			keyPressedState[6] = true;
			break;
		}
		case -6:
		case -21:
		case 4098: {
			keyHeldState[12] = true;
			keyPressedState[12] = true;
			break;
		}
		case -5:
		case 10: {
			keyHeldState[5] = true;
			keyPressedState[5] = true;
			break;
		}
		case Canvas.KEY_STAR: {
			keyHeldState[10] = true;
			keyPressedState[10] = true;
			break;
		}
		case -22:
		case -7: {
			keyHeldState[13] = true;
			keyPressedState[13] = true;
			break;
		}
		case Canvas.KEY_POUND: {
			keyHeldState[11] = true;
			keyPressedState[11] = true;
			break;
		}
		}
		// The raw code goes to the first of: overlay, visible menu, shown chat input, or current
		// screen.
		if (overlay != null) {
			overlay.onKey(keyCode);
			return;
		}
		if (mainMenu.visible) {
			mainMenu.onKey(keyCode);
			return;
		}
		if (MainController.isChatInputShown()) {
			MainController.chatInput.onKey(keyCode);
			return;
		}
		currentScreen.keyPressed(keyCode);
	}

	@Override
	protected final void keyReleased(int keyCode) {
		// Releases only update the flags and lastKeyReleased; no layer is called.
		lastKeyReleased = keyCode;
		if (platform == 1) {
			switch (this.getGameAction(keyCode)) {
			case Canvas.UP: {
				keyHeldState[2] = false;
				keyReleasedState[2] = true;
				return;
			}
			case Canvas.DOWN: {
				keyHeldState[8] = false;
				keyReleasedState[8] = true;
				return;
			}
			case Canvas.RIGHT: {
				keyHeldState[6] = false;
				keyReleasedState[6] = true;
				return;
			}
			case Canvas.LEFT: {
				keyHeldState[4] = false;
				keyReleasedState[4] = true;
				return;
			}
			case Canvas.FIRE: {
				keyHeldState[5] = false;
				keyReleasedState[5] = true;
				return;
			}
			}
		}
		switch (keyCode) {
		case -38:
		case -1: {
			keyHeldState[2] = false;
			keyReleasedState[2] = true;
			return;
		}
		case -39:
		case -2: {
			keyHeldState[8] = false;
			keyReleasedState[8] = true;
			return;
		}
		case -3: {
			keyHeldState[4] = false;
			keyReleasedState[4] = true;
			return;
		}
		case -4: {
			keyHeldState[6] = false;
			keyReleasedState[6] = true;
			return;
		}
		case -6:
		case -21:
		case 4098: {
			keyHeldState[12] = false;
			keyReleasedState[12] = true;
			return;
		}
		case -5:
		case 10: {
			keyHeldState[5] = false;
			keyReleasedState[5] = true;
			return;
		}
		case Canvas.KEY_STAR: {
			keyHeldState[10] = false;
			keyReleasedState[10] = true;
			return;
		}
		case -22:
		case -7: {
			keyHeldState[13] = false;
			keyReleasedState[13] = true;
			return;
		}
		case Canvas.KEY_POUND: {
			keyHeldState[11] = false;
			keyReleasedState[11] = true;
		}
		}
	}

	@Override
	protected final void keyRepeated(int keyCode) {
		// A repeat acts as a fresh press, so holding a direction keeps moving the selection.
		this.keyPressed(keyCode);
	}

	@Override
	protected final void pointerDragged(int x, int y) {
		// A drag cancels any pending press, so that press is never dispatched; the point is stored
		// even when offline.
		if (GameColors.online) {
			pointerPending = false;
			pointerDragPending = true;
		}
		pointerX = x;
		pointerY = y;
	}

	@Override
	protected final void pointerPressed(int x, int y) {
		if (GameColors.online) {
			pointerPending = true;
		}
		pointerX = x;
		pointerY = y;
	}

	@Override
	protected final void pointerReleased(int x, int y) {
		if (GameColors.online) {
			// A release cancels a pending drag so the drag is not applied after the release.
			pointerReleasePending = true;
			pointerDragPending = false;
		}
		pointerX = x;
		pointerY = y;
	}

	public static void resetKeys() {
		// Clears all three flag arrays and resets the last pressed code to the sentinel.
		lastKeyPressed = clearKeyCode;
		for (int i = 14; --i >= 0;) {
			keyPressedState[i] = false;
			keyHeldState[i] = false;
			keyReleasedState[i] = false;
		}
	}

	public static void addEffectText(String text, int x, int y, int speed) {
		// The effect is updated and painted each frame; setScreen empties the list.
		effects.addElement(new FloatingEffect(x, y, text, speed));
	}

	public static void addEffect(FloatingEffect floatingEffect) {
		effects.addElement(floatingEffect);
	}

	/**
	 * Layers are drawn back to front: current screen, chat input, tickables, overlay or menu,
	 * then effects. Translation and clip are reset between layers because a layer may leave them
	 * changed.
	 */
	@Override
	protected final void paint(Graphics graphics) {
		if (currentScreen != null) {
			currentScreen.paint(graphics);
			if (MainController.isChatInputShown()) {
				MainController.chatInput.paint(graphics);
			}
			graphics.setClip(0, 0, screenWidth, screenHeight);
		} else {
			// With no screen set, the canvas is filled black.
			graphics.setColor(0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
		}
		// Translating by the negated current offset puts the origin back at 0,0.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, screenWidth, screenHeight);
		for (int i = 0; i < tickables.size(); ++i) {
			((ActivatableItem) tickables.elementAt(i)).paint(graphics);
		}
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, screenWidth, screenHeight);
		if (overlay != null) {
			overlay.paint(graphics);
		} else if (mainMenu.visible) {
			mainMenu.paint(graphics);
		}
		for (int j = 0; j < effects.size(); ++j) {
			((FloatingEffect) effects.elementAt(j)).paint(graphics);
		}
	}

	public static void clearOverlay() {
		// After this, the next frame routes input to the menu or the current screen.
		if (overlay != null) {
			overlay = null;
		}
	}

}
