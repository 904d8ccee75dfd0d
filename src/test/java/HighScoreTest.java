import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HighScoreTest extends MidletCase
{
    @Test
    public void highScoreShowsTheStoredBestAndLeftSoftKeyReturns() {
        startToMenu();
        Mymidlet.score2.updateScores(7, "ann", false);
        Mymidlet.score2.updateScores(6, "bob", false);
        choose(HIGH_SCORE);
        assertEquals(5, GameScreen2.screenState);
        assertArrayEquals("the lower score is not kept", "ann -- 7".getBytes(StandardCharsets.ISO_8859_1),
            (byte[]) get(GameScreen2.getPurchaseScreen(), "scoreLabel"));
        press(SOFT1);
        assertEquals(1, GameScreen2.screenState);
    }
}
