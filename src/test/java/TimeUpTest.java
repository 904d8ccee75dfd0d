/*
 * Lets a round run with no input until its clock reaches 0. This brings up the score form with
 * both lives still left.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUpTest extends MidletCase
{
    @Test
    public void theRoundEndsWhenTheTimeRunsOut() {
        startToMenu();
        startRound();
        waitFor("the time to run out", 90000, () -> display().getCurrent() instanceof SubmitScoreForm);
        assertEquals("0", get(round(), "timeText"));
        assertEquals(2, roundInt("lives"));
    }
}
