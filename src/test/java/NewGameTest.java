/*
 * New Game takes one of the three plays and passes through states 2 and 3, each left with the left
 * soft key, into a running round in state 4. With sound on a player exists, the clock leaves 70,
 * the carrier moves, the score shows 0 and the lives show 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest extends MidletCase
{
    @Test
    public void newGameCostsAPlayAndLeadsThroughTwoScreensToTheRound() {
        startToMenu();
        choose(NEW_GAME);
        assertEquals(2, Mymidlet.instance.getTimes());
        assertEquals(2, GameScreen2.screenState);
        press(SOFT1);
        assertEquals(3, GameScreen2.screenState);
        press(SOFT1);
        assertEquals(4, GameScreen2.screenState);
        assertTrue(round().running);
        assertNotNull("music plays with sound on", get(round(), "player"));
        int carrierX = (Integer) get(round(), "carrierX");
        waitFor("the clock", () -> !"70".equals(get(round(), "timeText")));
        assertNotEquals(carrierX, get(round(), "carrierX"));
        assertEquals("0", GameScreen.scoreText);
        assertEquals("2", get(round(), "livesText"));
    }
}
