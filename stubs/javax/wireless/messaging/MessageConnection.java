// Stand-in for the device's SMS API (JSR 120, javax.wireless.messaging), which no registry serves:
// only the members the client calls. A phone supplies the real one; MicroEmulator opens no sms:
// connection, so a send there fails the way an unpaid one does.
package javax.wireless.messaging;

import java.io.IOException;
import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    Message newMessage(String type);

    void send(Message message) throws IOException;
}
