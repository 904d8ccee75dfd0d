/*
 * Stand-in for the carrier's premium-SMS billing, which is not rebuilt here. Registered with
 * MicroEmulator by its start option "--impl SmsBillingStandIn", it serves sms:// connections: a
 * sent message is printed with its number and text, then answered unpaid with an IOException,
 * so no purchase goes through. Nothing in it makes a message paid.
 */
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsBillingStandIn extends ConnectorAdapter implements ImplementationInitialization
{
    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String name, int mode, boolean timeouts) {
        return new SmsConnection(name);
    }

    /** The billing's answer to a sent message: unpaid. */
    protected void charge(TextMessage message) throws IOException {
        throw new IOException("premium SMS not paid");
    }

    private final class SmsConnection implements MessageConnection
    {
        private final String address;

        SmsConnection(String address) {
            this.address = address;
        }

        public Message newMessage(String type) {
            return newMessage(type, this.address);
        }

        public Message newMessage(String type, String address) {
            SmsText message = new SmsText();
            message.setAddress(address);
            return message;
        }

        public void send(Message message) throws IOException {
            TextMessage text = (TextMessage) message;
            System.out.println("SMS to " + text.getAddress() + ": " + text.getPayloadText());
            charge(text);
        }

        public int numberOfSegments(Message message) {
            return 1;
        }

        public Message receive() throws IOException {
            throw new IOException("the SMS stand-in receives nothing");
        }

        public void setMessageListener(MessageListener listener) {
        }

        public void close() {
        }
    }

    private static final class SmsText implements TextMessage
    {
        private String address;
        private String payload;

        public String getAddress() {
            return this.address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return this.payload;
        }

        public void setPayloadText(String payload) {
            this.payload = payload;
        }
    }
}
