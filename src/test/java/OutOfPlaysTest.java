/*
 * Uses up all plays with three rounds, each left at once by the left soft key. It then checks that
 * New Game shows an alert and keeps the menu, and that a refused purchase leaves zero plays.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class OutOfPlaysTest extends MidletCase
{
    @Test
    public void newGameWithNoPlayLeftOffersToBuyInsteadOfARound() {
        startToMenu();
        for (int play = 0; play < 3; play++) {
            startRound();
            press(SOFT1);
        }
        assertEquals(0, Mymidlet.instance.getTimes());
        choose(NEW_GAME);
        assertEquals(1, GameScreen2.screenState);
        assertFalse(round().running);
        Alert alert = (Alert) display().getCurrent();
        assertEquals("Bạn đã hết lượt!", alert.getTitle());
        command("Mua");
        waitFor("the SMS", () -> printed.toString().contains("SMS to sms://5502: QQHCLT"));
        // Gives the game time to handle the refused payment before the count is read again.
        pause(300);
        assertEquals(0, Mymidlet.instance.getTimes());
        choose(NEW_GAME);
        command("Dừng");
        assertEquals(1, GameScreen2.screenState);
    }
}
