/*
 * Runs the login and registration form. Three input fields slide in from the screen edges while
 * the logo drops from above; update() moves each one halfway to its place every frame, and
 * paintContent draws labels that follow the fields. The static registerMode flag picks the mode.
 * onRegister first switches the form into registration and, once in it, validates and sends.
 * onLogin switches back, or validates and sends a login. When the server link is down, both store
 * their action in RequestSender.onSuccess and connect instead of running it.
 */
import javax.microedition.lcdui.Graphics;

public final class LoginScreen extends BaseScreen {

	/**
	 * Static, so it is shared by every LoginScreen instance. update, paintContent and both
	 * handlers read it to choose layout and behaviour.
	 */
	public static boolean registerMode = false;
	public static String forgotPasswordNick;
	public InputField nickField;
	public InputField passwordField;
	public InputField retypePasswordField;
	/**
	 * The left edge each field slides toward; labels are drawn labelOffset to its left.
	 */
	private int fieldX;
	private int fieldWidth;
	/**
	 * The current logo top. startSlideIn puts it above the screen, and update eases it to
	 * logoTargetY.
	 */
	private int logoY;
	private int logoTargetY;
	MenuCommand loginCommand;
	MenuCommand registerCommand;
	
	/**
	 * Built once in the constructor and drawn at the top-right corner.
	 */
	private static String hotlineText;
	public static String footerText;

	public final void onShow() {
		this.startSlideIn();
		Screen.resetKeys();
		MainController.tickerText = null;
		Screen.setScreen(this);
	}

	public LoginScreen() {
		super(null);
		// Widths up to 128 and below 240 both use 35; the 56 used from 240 up matches
		// paintContent's wide-screen labelOffset.
		int labelWidth;
		if (Screen.screenWidth <= 128) {
			labelWidth = 35;
		} else if (Screen.screenWidth < 240) {
			labelWidth = 35;
		} else {
			labelWidth = 56;
		}

		// The field width comes from MathUtil.min with 120, using the width left after the label
		// and padding on both sides.
		this.fieldWidth = MathUtil.min(Screen.screenWidth - labelWidth - (GameColors.padding << 1), 120);
		// Centers the field in the space right of the label: with screenWidth 240 and fieldWidth
		// 120, ((240 - 56 - 120) >> 1) + 56 = 88.
		this.fieldX = (Screen.screenWidth - labelWidth - this.fieldWidth >> 1) + labelWidth;
		// The fields stack around centerY: nick one bar plus one margin above, password on it,
		// retype one bar plus one margin below.
		this.nickField = new InputField(this.fieldX, Screen.centerY - GameColors.barHeight - GameColors.margin, this.fieldWidth, GameColors.barHeight);
		this.nickField.setMode(3);
		this.passwordField = new InputField(this.fieldX, Screen.centerY, this.fieldWidth, GameColors.barHeight);
		this.passwordField.setMode(2);
		this.retypePasswordField = new InputField(this.fieldX, Screen.centerY + GameColors.barHeight + GameColors.margin, this.fieldWidth, GameColors.barHeight);
		this.retypePasswordField.setMode(2);
		// Called only after all three fields exist, since it moves each of them.
		this.startSlideIn();
		// The middle command starts as login; onRegister switches it to registration.
		this.middleCommand = this.loginCommand = new LoginCommand(this, Screen.screenWidth > 200 ? "Đăng nhập" : "Đ.Nhập");
		this.registerCommand = new RegisterCommand(this, "Đăng ký");
		this.leftCommand = new LoginMenuCommand(this, "Menu");
		this.rightCommand = this.nickField.cancelAction;
		this.contentPanel = new ItemList(0, 0, Screen.screenWidth, Screen.screenHeight);
		this.contentPanel.addItem(this.nickField);
		this.contentPanel.addItem(this.passwordField);
		this.contentPanel.addItem(this.retypePasswordField);
		this.contentPanel.cyclic = true;
		this.contentPanel.requestFocus(this.nickField);
		// Prefills nick and password from storage, so a stored login needs no typing.
		this.nickField.setText(RecordStorage.readText("nick"));
		this.passwordField.setText(RecordStorage.readText("pass"));
		// The retype field stays hidden until onRegister switches to register mode.
		this.contentPanel.hideItem(this.retypePasswordField);
		hotlineText = new StringBuffer().
		append("Hotline: ").
		append(MainController.getContact()).
		toString();
		// The suffix is added only when the contact equals that exact number and GameColors.online
		// is set; screens 240 wide and up get one wording, narrower screens the other.
		if (MainController.contactNumber != null
				&& "1900000000".equals(MainController.contactNumber)) {
			if (Screen.screenWidth >= 240) {
				if (GameColors.online) {
					hotlineText = new StringBuffer().
				append(hotlineText)
				.append(" phím số 2").toString();
				}
			} else if (GameColors.online) {
				hotlineText = new StringBuffer().
				append(hotlineText).
				append(" nhánh 2").toString();
			}
		}

		// Screens at least 176 high leave two paddings under the top bar for the logo; shorter
		// ones leave one margin.
		if (Screen.screenHeight >= 176) {
			this.logoTargetY = GameColors.barHeight + (GameColors.padding << 1);
		} else {
			this.logoTargetY = GameColors.barHeight + GameColors.margin;
		}

	}

	protected final void onRegister() {
		// The first press only switches modes. Validation and sending happen on a later press
		// while registerMode is still set.
		if (registerMode) {
			// Trimmed, so a nick of spaces alone counts as empty; the password is compared as
			// typed.
			String nick = this.nickField.getText().toLowerCase().trim();
			String password = this.passwordField.getText();
			String retyped = this.retypePasswordField.getText();
			if (nick.equals("")) {
				MainController.showOkMessage("Vui lòng nhập Nick ID muốn đăng ký vào ô trên.");
			} else if (password.equals("")) {
				MainController.showDialog("Bạn phải nhập password đăng ký.", null, new FocusPasswordCommand(this, "OK"), null);
			} else if (password.equals(retyped)) {
				MainController.showNotice("Đang đăng ký...");
				// The action is stored before the connection check in both branches; when already
				// connected, that same action runs at once.
				RequestSender.onSuccess = new SendRegisterAction(this);
				if (!SocketClient.getInstance().isConnected()) {
					MainController.showNotice("Đang kết nối...");
					RequestSender.getInstance();
					RequestSender.connectToServer();
				} else {
					RequestSender.onSuccess.execute();
				}
			} else {
				MainController.showDialog("Password bạn vừa gõ không khớp với password phía trên.", null, new FocusRetypePasswordCommand(this, "OK"), null);
			}
		} else {
			// Makes the retype field visible and swaps in the register command. onLogin undoes
			// both by hiding the field and restoring loginCommand.
			this.middleCommand = this.registerCommand;
			registerMode = true;
			this.retypePasswordField.visible = true;
			this.startSlideIn();
		}

	}

	/**
	 * In register mode, this returns to login mode. Otherwise it submits the login.
	 */
	protected final void onLogin() {
		if (registerMode) {
			registerMode = false;
			this.contentPanel.hideItem(this.retypePasswordField);
			this.middleCommand = this.loginCommand;
			this.contentPanel.requestFocus(this.nickField);
			this.startSlideIn();
		} else {
			String nick = this.nickField.getText().toLowerCase().trim();
			String password = this.passwordField.getText();
			// Each failed check moves focus to the field that was empty.
			if (nick.equals("")) {
				MainController.showOkMessage("Tên không được trống.");
				this.contentPanel.requestFocus(this.nickField);
			} else if (password.equals("")) {
				MainController.showOkMessage("Mật khẩu không được rỗng.");
				this.contentPanel.requestFocus(this.passwordField);
			} else {
				Action loginAction = new LoginAction(this);
				// Uses RequestSender.isOnline here, while onRegister asks
				// SocketClient.isConnected; either way, the action waits in onSuccess during the
				// connect.
				if (!RequestSender.isOnline()) {
					MainController.showNotice("Đang kết nối...");
					RequestSender.onSuccess = loginAction;
					RequestSender.getInstance();
					RequestSender.connectToServer();
				} else {
					loginAction.execute();
				}
			}
		}

	}

	public final void update() {
		// slide the fields halfway toward their place each frame
		if (this.nickField.x != this.fieldX) {
			// Halving the distance each frame converges on fieldX. The shift takes precedence
			// over +=, so this adds (fieldX - x) / 2.
			this.nickField.x += this.fieldX - this.nickField.x >> 1;
		}

		if (this.passwordField.x != this.fieldX) {
			// For example, with fieldX 88 on a 240-wide screen, the password field starts at 328
			// and moves to 208, 148, 118, 103, 95, 91, 89 and then 88.
			this.passwordField.x += this.fieldX - this.passwordField.x >> 1;
		}

		// The retype field only slides while registerMode is set; otherwise it keeps its
		// off-screen position.
		if (registerMode && this.retypePasswordField.x != this.fieldX) {
			this.retypePasswordField.x += this.fieldX - this.retypePasswordField.x >> 1;
		}

		// Animations advance every frame, including the hidden retype field's.
		this.nickField.updateAnimation();
		this.passwordField.updateAnimation();
		this.retypePasswordField.updateAnimation();
		// The logo eases down the same way, halving its gap to logoTargetY each frame.
		if (this.logoTargetY != this.logoY) {
			this.logoY += this.logoTargetY - this.logoY >> 1;
		}

	}

	public final void paintContent(Graphics g) {
		super.paintContent(g);
		g.drawImage(Icons.logo, Screen.centerX, this.logoY, Graphics.TOP | Graphics.HCENTER);
		Fonts.font.drawString(g, hotlineText, Screen.screenWidth - 2, 0, Graphics.TOP | Graphics.RIGHT);
		// Labels sit labelOffset left of each field's current x, so they slide in with the fields.
		int labelOffset = 35;
		if (Screen.screenWidth >= 240) {
			labelOffset = 56;
			Fonts.font.drawString(g, "Tên:", this.nickField.x - labelOffset, this.nickField.y + 4, Graphics.TOP | Graphics.LEFT);
			Fonts.font.drawString(g, "Mật khẩu:", this.passwordField.x - labelOffset, this.passwordField.y + 4, Graphics.TOP | Graphics.LEFT);
			if (registerMode) {
				// On wide screens the retype label takes two lines, at y and y + 14.
				Fonts.font.drawString(g, "Nhập lại", this.retypePasswordField.x - labelOffset, this.retypePasswordField.y, Graphics.TOP | Graphics.LEFT);
				Fonts.font.drawString(g, "mật khẩu:", this.retypePasswordField.x - labelOffset, this.retypePasswordField.y + 14, Graphics.TOP | Graphics.LEFT);
			} else {
				Fonts.font.drawString(g, "Nếu chưa có tên, xin đăng ký", this.fieldX - labelOffset, Screen.centerY + 36, Graphics.TOP | Graphics.LEFT);
			}
		} else {
			Fonts.font.drawString(g, "Tên:", this.nickField.x - labelOffset, this.nickField.y + 4, Graphics.TOP | Graphics.LEFT);
			Fonts.font.drawString(g, "Pass:", this.passwordField.x - labelOffset, this.passwordField.y + 4, Graphics.TOP | Graphics.LEFT);
			if (registerMode) {
				Fonts.font.drawString(g, "Gõ lại:", this.retypePasswordField.x - labelOffset, this.retypePasswordField.y + 4, Graphics.TOP | Graphics.LEFT);
			} else {
				Fonts.font.drawString(g, "Nếu chưa có tên,", this.fieldX - labelOffset, Screen.centerY + 30, Graphics.TOP | Graphics.LEFT);
				Fonts.font.drawString(g, "xin đăng ký.", this.fieldX - labelOffset, Screen.centerY + 44, Graphics.TOP | Graphics.LEFT);
			}
		}

		// Drawn right-aligned just above the bottom bar, and only while set.
		if (footerText != null) {
			Fonts.font.drawString(g, footerText, Screen.screenWidth - 2, Screen.screenHeight - GameColors.barHeight - Fonts.font.getHeight() - 1, Graphics.TOP | Graphics.RIGHT);
		}

	}

	/**
	 * Acts only when GameColors.online is set; otherwise the fields stay where they are and update
	 * has no distance to cover.
	 */
	private void startSlideIn() {
		// move the fields and logo off screen so update() slides them in
		if (GameColors.online) {
			// Nick and retype start left of the screen and the password field right of it, so they
			// converge from opposite sides.
			this.nickField.x = -this.fieldX;
			this.passwordField.x = Screen.screenWidth + this.fieldX;
			this.retypePasswordField.x = -this.fieldX;
			// Places the logo fully above the top edge.
			this.logoY = -Icons.logo.getHeight();
		}

	}
}
