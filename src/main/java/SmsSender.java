/*
 * Sends one text message over an SMS connection when run on its own thread. After a send that
 * throws nothing, the optional PlayCounter callback is credited and any thread waiting on it is
 * notified. All failures are swallowed, so callers get no error signal, and the connection is
 * closed whether or not sending worked.
 */
import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable
{
    private MessageConnection connection;
    private PlayCounter callback;
    private String message;
    private TextMessage textMessage;
    private String recipient;

    public SmsSender(final String messageText, final String recipient, final PlayCounter playCounter) {
        this.textMessage = null;
        this.callback = playCounter;
        this.message = messageText;
        this.recipient = recipient;
    }

    @Override
    public final void run() {
        try {
            this.connection = (MessageConnection)Connector.open("sms://" + this.recipient);
            this.textMessage = (TextMessage)this.connection.newMessage("text");
            this.textMessage.setPayloadText(this.message);
            this.connection.send(this.textMessage);
            // The callback runs only after send returns normally; notify needs the callback's
            // monitor, hence the synchronized block.
            if (this.callback != null) {
                this.callback.addPlays();
                synchronized (this.callback) {
                    this.callback.notify();
                }
            }
            this.connection.close();
        }
        catch (Exception e) {}
        finally {
            try {
                if (this.connection != null) {
                	this.connection.close();
                }
            }
            catch (IOException ex) {}
        }
    }
}
