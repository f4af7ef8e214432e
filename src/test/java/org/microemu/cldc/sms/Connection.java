package org.microemu.cldc.sms;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * For the tests, the sms: protocol MicroEmulator lacks, for the one number "sms://5550100" only
 * (every other number still fails to open): it keeps the text sent and counts the closes.
 */
public class Connection implements ClosedConnection, MessageConnection {

    public static String sent;
    /**
     * These fields are static, so they are shared by every connection and every test. A test that
     * checks them must not assume that they start at null or zero.
     */
    public static int closed;

    public javax.microedition.io.Connection open(String name) throws IOException {
        // Only this exact string opens. Any other name fails as a number without a connection
        // would.
        if (!name.equals("sms://5550100")) {
            throw new ConnectionNotFoundException(name);
        }
        return new Connection();
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            // The address is ignored, so the number is checked only at open().
            public void setAddress(String address) {
            }

            public void setPayloadText(String text) {
                sent = text;
            }
        };
    }

    /**
     * This does nothing: the text is kept when it is set on the message, so it is kept even if
     * send() is never called.
     */
    public void send(Message message) {
    }

    public void close() {
        closed++;
    }
}
