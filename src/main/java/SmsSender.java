/*
 * Sends one text message through the wireless messaging API when run, then reports through one of
 * two callbacks. The address serves both as the Connector URL and as the message's destination.
 * The connection is closed in finally whether sending succeeded or not.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {

    private final String address;
    private final String payload;
    private final Action onSuccess;
    private final Action onFailure;
    /**
     * Kept as a field so finally can close it; it stays null if Connector.open throws.
     */
    private MessageConnection connection;

    SmsSender(String address, String payload, Action onSuccess, Action onFailure) {
        this.address = address;
        this.payload = payload;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.connection = null;
    }

    public final void run() {
        try {
            this.connection = (MessageConnection) Connector.open(this.address);
            TextMessage msg = (TextMessage) this.connection.newMessage("text");
            msg.setAddress(this.address);
            msg.setPayloadText(this.payload);
            this.connection.send(msg);
            // onSuccess runs inside the try, so an exception it throws also triggers onFailure.
            this.onSuccess.execute();
        } catch (Exception e) {
            this.onFailure.execute();
        } finally {
            if (this.connection != null) {
                try {
                    this.connection.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
