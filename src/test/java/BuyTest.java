import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.wireless.messaging.TextMessage;

import org.junit.Test;
import org.microemu.microedition.ImplFactory;

public class BuyTest extends MidletCase
{
    @Test
    public void buyHandsTheMessageToTheBillingWhichRefusesItAndOnlyAPaidOneAddsPlays() {
        startToMenu();
        choose(BUY);
        assertEquals(Alert.class, display().getCurrent().getClass());
        command("Mua");
        waitFor("the SMS", () -> printed.toString().contains("SMS to sms://5502: QQHCLT"));
        // The pause lets any count change that follows the send take effect before the unchanged 3
        // is asserted.
        pause(300);
        assertEquals("unpaid", 3, Mymidlet.instance.getTimes());
        waitForCanvas();

        choose(BUY);
        command("Dừng");
        waitForCanvas();
        assertEquals(1, GameScreen2.screenState);

        ImplFactory.registerGCF("sms", new SmsBillingStandIn() {
            protected void charge(TextMessage message) {
                // paid, as only a test may say
            }
        });
        choose(BUY);
        command("Mua");
        waitFor("30 plays more", () -> Mymidlet.instance.getTimes() == 33);
    }
}
