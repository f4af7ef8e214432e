/*
 * Form where the user types a phone number and a message, then sends it as a text SMS through the
 * Wireless Messaging API. The supplied callback runs when the exit command is chosen. The display
 * is used only to show alerts for an empty number, a failed connection or a failed send.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsForm extends Form implements CommandListener {

	private TextField phoneField;

	private TextField messageField;

	private Command sendCommand;

	private Command exitCommand;

	private Display display;

	private Action callback;

	public SmsForm(String title, String initialMessage, Action callback, Display display) {
		super(title);
		// The number is limited to 15 characters and uses phone-number input; the message allows
		// up to 600 characters of any text.
		phoneField = new TextField("Tới:", "", 15, TextField.PHONENUMBER);
		messageField = new TextField("Lời nhắn:", initialMessage, 600, TextField.ANY);
		sendCommand = new Command("Gửi", Command.OK, 0);
		exitCommand = new Command("Thoát", Command.EXIT, 1);
		this.callback = callback;
		append(phoneField);
		append(messageField);
		addCommand(sendCommand);
		addCommand(exitCommand);
		this.display = display;
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable s) {
		MessageConnection connection = null;
		// Exit does not return, but since c cannot equal both commands, the send branch is
		// skipped.
		if (c == exitCommand) {
			callback.execute();
		}
		if (c == sendCommand) {
			String phone = phoneField.getString();
			String message = messageField.getString();
			// An empty number shows a two-second alert and opens no connection.
			if (phone.equals("")) {
				Alert alert = new Alert("Alert");
				alert.setString("Enter Mobile Number!!!");
				alert.setTimeout(2000);
				display.setCurrent(alert);
				return;
			}
			try {
				connection = (MessageConnection) Connector.open(new StringBuffer().append("sms://").append(phone).toString());
			} catch (Exception e) {
				Alert alert = new Alert("Alert");
				alert.setString("Unable to connect to Station because of network problem");
				alert.setTimeout(2000);
				display.setCurrent(alert);
				return;
			}
			// Reaching this point means open succeeded, so connection is non-null when the finally
			// block closes it.
			try {
				TextMessage sms = (TextMessage) connection.newMessage("text");
				sms.setAddress(new StringBuffer().append("sms://").append(phone).toString());
				sms.setPayloadText(message);
				connection.send(sms);
			} catch (Exception e) {
				// A send failure stays on screen until dismissed, unlike the two-second alerts
				// above.
				Alert alert = new Alert("Alert", "", null, AlertType.INFO);
				alert.setTimeout(Alert.FOREVER);
				alert.setString("Unable to send");
				display.setCurrent(alert);
			} finally {
				try {
					connection.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
