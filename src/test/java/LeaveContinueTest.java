/*
 * Continue does nothing before any round. The left soft key leaves a running round, whose clock
 * then stands still, and Continue resumes it in state 4. After the round is lost and its score
 * form cancelled, Continue stays in the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LeaveContinueTest extends MidletCase
{
    @Test
    public void leftSoftKeyLeavesTheRoundAndContinueResumesOnlyAnUnfinishedOne() {
        startToMenu();
        choose(CONTINUE);
        assertEquals("no round yet", 1, GameScreen2.screenState);

        startRound();
        press(SOFT1);
        assertEquals(1, GameScreen2.screenState);
        assertFalse(round().running);
        String timeText = (String) get(round(), "timeText");
        // If the time text is unchanged after the wait, the left round is not counting down.
        pause(500);
        assertEquals("the round waits", timeText, get(round(), "timeText"));

        choose(CONTINUE);
        assertEquals(4, GameScreen2.screenState);
        assertTrue(round().running);

        loseRound();
        command("Cancel");
        assertEquals(1, GameScreen2.screenState);
        choose(CONTINUE);
        assertEquals("the round has ended", 1, GameScreen2.screenState);
    }
}
