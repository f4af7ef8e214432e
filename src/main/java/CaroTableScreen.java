/*
 * Runs the two-seat Caro table screen as one shared instance made by getInstance. Each update
 * picks the left soft key: the host gets the start command once every seat is taken and every
 * other player is ready, while anyone else gets the ready toggle, which is hidden for a while
 * after readying. The players Vector, where id -1 marks an empty seat, is shared with hostId,
 * seatIndex, betAmount, roomId and tableNo. Update, painting, the static menu builders and the
 * commands that hold this screen all read that state. update expects players to hold at least two
 * entries.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Seats (players).
//
public final class CaroTableScreen extends BaseScreen implements MessageListener
{
	// Constructor.
	//
	public CaroTableScreen()
	{
		// Load all resources, mainly for seats and frames.

		ImageResources.loadCarosResources();
		
		// Init Commands.
		
		readyCmd = new CaroTableReadyCommand(this, "Sẵn sàng");
		// The commands are made once here and reused by update and showMenu instead of being
		// rebuilt each time.
		startCmd = new CaroTableStartCommand(this, "Bắt đầu");
		
		messageCmd = new CaroTableMessagesCommand(this, "Tin nhắn");
		infoCmd = new CaroTablePlayerInfoCommand(this, "Thông tin");
	}
	
	// Singleton.
	//
	public static CaroTableScreen getInstance()
	{
		// The first call builds the screen, which loads the Caro images and creates the commands;
		// later calls return that same object.
		if (instance == null) {
			instance = new CaroTableScreen();
		}
		return instance;
	}

	// Show the start command for the host or the ready command for the others.
	//
	public final void update()
	{
		super.update();
		
		// Counts down once per update; toggleReady sets it to 50, so un-readying stays blocked for
		// 50 updates.
		if (cooldown > 0) cooldown--;
			
		if (hostId == GameApp.user.id)
		{
			startCmd.caption = "Bắt đầu";
			
			// Example: the host in seat 0 and player 7 in seat 1 with ready false gives false, so
			// no left key is shown. The host's own flag is never checked.
			boolean allReady = true;
			
			// Exactly two seats are read, so a players Vector with fewer entries makes elementAt
			// throw ArrayIndexOutOfBoundsException.
			for (int i = 0; i < 2; i++)
			{
				Player player = (Player) players.elementAt(i);
				
				if (player.id == -1)
				{
					allReady = false;
				}
				else if (player.id != GameApp.user.id && !player.ready)
				{
					allReady = false;
				}
			}	
			
			if (allReady)
			{
				leftCommand = startCmd;
			}
			else
			{
				leftCommand = null;
			}
		}
		else
		{
			// A non-host always gets the ready toggle, and its caption follows their own seat's
			// ready flag.
			leftCommand = readyCmd;
			
			for (int i = 0; i < 2; i++)
			{		
				Player player = (Player) players.elementAt(i);
	
				if (player.id == GameApp.user.id)
				{
					if (player.ready)
					{
						readyCmd.caption = "Không s.sàng";
						// Only the "not ready" key is withheld during the cooldown; readying is
						// never blocked here.
						if (cooldown > 0) leftCommand = null;
					}
					else
					{
						readyCmd.caption = "Sẵn sàng";
					}
				}
			}
		}
		
		// The right soft key is cleared on every update.
		rightCommand = null;
	}

	// Player management.
	//
	public final void clearReady()
	{
		// Clears every seat, the host's too; setHostId is what marks the host ready again.
		for (int i = 0; i < players.size(); i++)
		{
			Player player = (Player) players.elementAt(i);

			player.ready = false;
		}
	}
	/**
	 * Marks the new host's seat ready. A previous host's ready flag is left as it was.
	 */
	public final void setHostId(int host)
	{
		this.hostId = host;
		
		for (int i = 0; i < players.size(); i++)
		{
			Player player = (Player) players.elementAt(i);
			
			// Host is always ready.
						
			if (player.id == hostId) player.ready = true;
		}
	}
	/**
	 * The seat entry stays in the Vector with id -1, so seat order and count hold; update then
	 * treats the seat as open and drawPlayers skips it.
	 */
	public final void removePlayer(int playerId)
	{
		for (int i = 0; i < players.size(); i++)
		{
			Player player = (Player) players.elementAt(i);

			if (player.id == playerId)
			{
				player.id = -1;
			}
		}
	}

	// Messenger.
	//
	public static void createBubble(String message)
	{
		// Sets the text on a new bubble but gives it no placement, unlike showBubble.
		MessageBubble bubble = new MessageBubble();
		bubble.setText(message);
	}
	public static void showBubble(int playerId, String message)
	{
		// The user's own message goes to placement seat 0 and anyone else's to seat 2.
		int seat = GameApp.user.id == playerId ? 0 : 2;
		MessageBubble bubble = new MessageBubble();
		bubble.setText(message);	
		bubble.setPlacement(30, seat);
	}
	public final void sendMessage(String message)
	{
		// Blank or whitespace-only text is dropped before anything is shown or sent.
		if (message.trim().equals("")) return;

		// The bubble is shown locally first, under the user's own id, and then the chat is sent.
		showBubble(GameApp.user.id, message);
		
		RequestSender.getInstance().sendChat(roomId, tableNo, message);
	}

	// Paints seats and players.
	//
	private void drawPlayers(Graphics g)
	{
		for (int i = 0; i < players.size(); i++)
		{
			Player player = (Player) players.elementAt(i);
			
			// A null avatar image only skips the picture; the name, money and level lines are
			// still drawn.
			Image rankImage = Icons.getAvatar(player.avatarId).image;

			// Myself at the bottom, the others at the top.

			if (GameApp.user.id == player.id)
			{
				// The user's seat is drawn at the bottom, just above the bar. The icon at its left
				// shows host or ready.
				if (player.id != -1)
				{					
					// Paint the avatar image.
					//
					if (rankImage != null)
						g.drawImage(rankImage, Screen.centerX, Screen.screenHeight - GameColors.barHeight, Graphics.BOTTOM | Graphics.HCENTER);
					
					// Name
					//
					Fonts.font.drawString(g, player.name, Screen.centerX + 20, (Screen.screenHeight - GameColors.barHeight - 40), Graphics.TOP | Graphics.LEFT);
					
					// Money
					//
					Fonts.smallFont.drawString(g, player.moneyText, Screen.centerX + 20, (Screen.screenHeight - GameColors.barHeight - 40 + Fonts.font.getHeight() + 1), Graphics.TOP | Graphics.LEFT);
					
					// Rank
					//
					String prefix = Screen.screenWidth >= 240 ? "Cấp độ: " : "Lv:";
					// On screens narrower than 240 px the level prefix is shortened so that
					// level+percent still fits.
					Fonts.font.drawString(g, prefix + player.progress.level + "+" + player.progress.percent + "%", Screen.centerX + 20, (Screen.screenHeight - GameColors.barHeight - Fonts.font.getHeight()), Graphics.TOP | Graphics.LEFT);
										
					//  Draw appropriate icon.
					//
					if ( player.id == hostId)
					{
						// The host icon takes precedence, so the host never shows the ready mark.
						g.drawImage(ImageResources.owner, Screen.centerX - 50, Screen.screenHeight - 45, Graphics.HCENTER | Graphics.VCENTER);
					}
					else if (player.ready)
					{
						g.drawImage(ImageResources.ok, Screen.centerX - 50, Screen.screenHeight - 45, Graphics.HCENTER | Graphics.VCENTER);
					}
				}
			}
			else if (player.id != -1)
			{
				// Paint the avatar image.
				//
				if (rankImage != null)
					g.drawImage(rankImage, Screen.centerX, 1, Graphics.TOP | Graphics.HCENTER);
				
				// Name
				//
				Fonts.font.drawString(g, player.name, Screen.centerX + 20, 1, 0);
				
				// Money
				//
				Fonts.smallFont.drawString(g, player.moneyText, Screen.centerX + 20, Fonts.font.getHeight() + 1, Graphics.TOP | Graphics.LEFT);

				// Rank
				//
				String prefix = Screen.screenWidth >= 240 ? "Cấp độ: " : "Lv:";
				// The other player's lines stack from the top: name at 1, money one font height
				// down, level at two font heights plus 2.
				Fonts.font.drawString(g, prefix + player.progress.level + "+" + player.progress.percent + "%", Screen.centerX + 20, (Fonts.font.getHeight() << 1) + 2, Graphics.TOP | Graphics.LEFT);
				
				
				//  Draw appropriate icon.
				//
				if ( player.id == hostId)
				{
					g.drawImage(ImageResources.owner, Screen.centerX - 50, 20, Graphics.HCENTER | Graphics.VCENTER);
				}
				else if (player.ready)
				{
					g.drawImage(ImageResources.ok, Screen.centerX - 50, 20, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		}
	}

	// Toggles the ready state of the player's seat and sends it to the server.
	//
	static void toggleReady(CaroTableScreen table)
	{
		// seatIndex must point at the user's seat, and -1 makes elementAt throw. The new state is
		// only sent in the request; the seat's flag itself is not changed here.
		boolean ready = !((Player) table.players.elementAt(table.seatIndex)).ready;

		if (ready)
		{
			// Readying needs money of at least betAmount. With 900 and a bet of 1000, the alert
			// shows and nothing is sent. Un-readying skips the check.
			if (GameApp.user.getMoney() < table.betAmount)
			{
				MainController.showOkAlert("Bạn không thể sẵn sàng do không đủ tiền cược");
				return;
			}

			// Starts the cooldown that update uses to hide the un-ready key.
			table.cooldown = 50;
		}

		MainController.showOkMessage("Đang sẵn sàng...");
		RequestSender.getInstance().sendReady(table.roomId, table.tableNo, ready);
	}

	static void showSpeedMenu(final CaroTableScreen table)
	{
		// A fresh set of entries is built for each opening; the fast entry writes 0 and the normal
		// entry writes 1.
		CaroTableFastSpeedCommand fastCmd = new CaroTableFastSpeedCommand(table, "Nhanh");
		CaroTableNormalSpeedCommand normalCmd = new CaroTableNormalSpeedCommand(table, "Bình thường");
		CaroTableSlowSpeedCommand slowCmd = new CaroTableSlowSpeedCommand(table, "Chậm");

        Vector menu = new Vector();
        menu.addElement(fastCmd);
        menu.addElement(normalCmd);
        menu.addElement(slowCmd);           

        Screen.mainMenu.open(menu, 0);
	}

	static void showPasswordMenu(final CaroTableScreen table)
	{
		CaroTableSetPasswordCommand cmd = new CaroTableSetPasswordCommand(table, "OK");
			
		// A new OK command bound to this table is paired with the shared cancel command.
		MainController.showInputDialog("Đặt mật khẩu", cmd, GameApp.cancelCommand, 3);
	}

	static void showMenu(final CaroTableScreen table)
	{
		// Settings.
		
		BetTimePasswordMenu settingsCommand = new BetTimePasswordMenu(table, "Cài đặt..");
		
		CaroTableLeaveCommand leaveCommand = new CaroTableLeaveCommand(table, "Rời bàn");
			
		CaroTableKickCommand kickCommand = new CaroTableKickCommand(table, "Đuổi..");
			
		// Checking for not empty seats.
				
		boolean isFull = true;
				
		// isFull is true when no seat has id -1, and also when players is empty.
		for (int i = 0; i < table.players.size(); i++)
		{
			Player player = (Player) table.players.elementAt(i);
					
			if (player.id == -1)
			{
				isFull = false;
				break;
			}
		}
			
		// Building the menu.
		
		Vector menu = new Vector();

		// Host entries come first: settings, then kick when the table is full, or invite when a
		// seat is open.
		if (table.hostId == GameApp.user.id)
		{
			menu.addElement(settingsCommand);
					
			if (isFull)
			{
				menu.addElement(kickCommand);
			}
			else
			{
				menu.addElement(MainController.inviteFriendCommand);
			}
		}
			
		// Emoticons and player info are offered only with every seat filled; messages and leave
		// are always present, with leave last.
		if (isFull)
		{
			menu.addElement(MainController.emoticonCommand);
			menu.addElement(table.infoCmd);
		}
			
		menu.addElement(table.messageCmd);
		menu.addElement(leaveCommand);          

        Screen.mainMenu.open(menu, 0);
	}
	
	public final void pointerPressed(int x, int y)
	{
		// Only touches while the menu is open or on the bottom bar reach the base handler; other
		// taps do nothing.
		if (Screen.mainMenu.visible || y > Screen.screenHeight - this.bottomBarImage.getHeight())
		{
			super.pointerPressed(x, y);
			return;
		}
	}

	// MessageListener part.
	public final boolean receiveMessage(int iPlayerId, String sPlayerName, String sInfo)
	{
		// Declines every incoming message by returning false.
		return false;
	}

	protected final void paintContent(Graphics g)
	{
		g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
		g.translate(0, 0);

		// Screens at least 240 px wide get the "win" suffix after the bet, narrower ones get "$".
		if (Screen.screenWidth >= 240)
		{
			Fonts.font.drawString(g, "Cược: " + MathUtil.formatMoney(betAmount) + " " + "win", Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);		
		}
		else
		{
			Fonts.font.drawString(g, "Cược: " + MathUtil.formatMoney(betAmount) + "$", Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
		}
		
		// Paint players.
		//
		drawPlayers(g);

		// Cancels any translation still in effect, so the caller gets the Graphics back
		// untranslated.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
	}

	// Table speed.
	//
	public byte speed = 1;
	
	/**
	 * Drawn in the centre and checked against the user's money before readying.
	 */
	int betAmount;
	
	// Seat index.
	//
	int seatIndex = -1;

	// Players.
	//
	public Vector players;
	
	// Host player id.
	//
	private int hostId;
	
	// Static.
	//
	private static CaroTableScreen instance;

	/**
	 * These identify the table in the ready, chat and leave requests.
	 */
	public byte roomId, tableNo;
	
	// Commands.
	//
	private MenuCommand startCmd;
	private MenuCommand readyCmd;
	private MenuCommand infoCmd;
	private MenuCommand messageCmd;
	
	// Cooldown.
	//
	private int cooldown;
}
