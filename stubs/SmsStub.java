/*
 * Stand-in for the phone's SMS (no phone network here): a MicroEmulator implementation, named with
 * --impl, that registers the "sms" connection. send prints "SMS to <address>: <text>" and keeps
 * the message in outbox.
 */
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsStub implements ImplementationInitialization {
    static Vector outbox = new Vector();

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", new ConnectorAdapter() {
            public Connection open(String name, int mode, boolean timeouts) {
                return new Outbox(name);
            }
        });
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    static class Outbox implements MessageConnection {
        String address;

        Outbox(String address) {
            this.address = address;
        }

        public Message newMessage(String type) {
            return newMessage(type, address);
        }

        /**
         * Ignores the type and always gives a text message; WMA returns a binary message for
         * "binary" and throws IllegalArgumentException for other types.
         */
        public Message newMessage(String type, String to) {
            Text message = new Text();
            message.setAddress(to);
            return message;
        }

        /**
         * Fixed at 1 here; WMA counts the segments the message needs.
         */
        public int numberOfSegments(Message message) {
            return 1;
        }

        /**
         * Throws at once, while WMA's receive blocks until a message arrives.
         */
        public Message receive() throws IOException {
            throw new IOException("no incoming messages");
        }

        public void send(Message message) {
            String line = "SMS to " + message.getAddress() + ": " + ((TextMessage) message).getPayloadText();
            System.out.println(line);
            outbox.addElement(line);
        }

        public void setMessageListener(MessageListener listener) {
        }

        public void close() {
        }
    }

    static class Text implements TextMessage {
        String address;
        String text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
