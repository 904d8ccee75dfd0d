/*
 * A fresh start shows the first screen (state 0) and then the eight-item menu with three plays.
 * Once a round has taken one play, pausing and restarting the app keeps the same game screen
 * instance and the count of 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends MidletCase
{
    @Test
    public void firstScreenHandsOnToTheMenuWithThreePlaysAndAResumeKeepsTheRound() throws Exception {
        start("memory");
        assertEquals(0, GameScreen2.screenState);
        waitFor("the menu", () -> GameScreen2.screenState == 1);
        assertEquals(8, ((String[]) get(GameScreen2.instance, "menuItems")).length);
        assertEquals(3, Mymidlet.instance.getTimes());

        // The window's minimise and restore pause the app and start it again.
        startRound();
        GameScreen2 screen = GameScreen2.instance;
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertSame(screen, GameScreen2.instance);
        assertEquals(2, Mymidlet.instance.getTimes());
    }
}
