/*
 * Plays a round through its events. Two near tosses land and raise the score to 2, and a far toss
 * costs a life. A time bonus thrown onto the block adds about 20 s, and further misses end the
 * round with gameOver 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RoundTest extends MidletCase
{
    /**
     * Tosses only while the block is within 10 px of the top block's x, then waits until topIndex
     * reaches the given height.
     */
    private static void land(int tower) {
        toss(0, 10);
        waitFor("a landing", () -> roundInt("topIndex") == tower);
    }

    /**
     * Throws the time bonus when the block on patrol will be under it as it falls (it is tested
     * against the block 3 and 4 frames after the throw, falling 30 px a frame).
     */
    private static boolean throwOnBlock() {
        int x = roundInt("blockX");
        int way = roundInt("blockDirection") == 0 ? 1 : -1;
        int bonusX = roundInt("timeBonusX");
        int step = roundInt("dropperStep");
        // The block moves 10 px a frame, so x + 30 and x + 40 are its places 3 and 4 frames on.
        // For x 100 moving right, 130 and 140 both fit the bonus only when bonusX lies from 125 to
        // 164.
        return roundInt("dropperActive") == 1 && step >= 2 && step <= 11 && roundInt("dropping") == 0
            && x + 40 * way > 0 && x + 40 * way < Mymidlet.width - 39
            && x + 30 * way > bonusX - 35 && x + 30 * way < bonusX + 16
            && x + 40 * way > bonusX - 35 && x + 40 * way < bonusX + 16;
    }

    @Test
    public void upTossesLandingsScoreMissesCostLivesAndFireThrowsTheTimeBonus() {
        startToMenu();
        startRound();
        land(1);
        assertEquals("the first landing scores nothing", 1, roundInt("score"));
        land(2);
        assertEquals(2, roundInt("score"));
        assertEquals("2", GameScreen.scoreText);

        toss(50, 1000);
        waitFor("a miss", () -> "1".equals(get(round(), "livesText")));
        assertEquals(1, roundInt("lives"));

        waitFor("the dropper over the block's way", 45000, RoundTest::throwOnBlock);
        int before = roundInt("timeLeft");
        press(SELECT);
        assertEquals(1, roundInt("itemThrown"));
        waitFor("the bonus to fall", () -> roundInt("itemThrown") == 0);
        // The check allows 19 rather than 20 because the clock may tick down once while the bonus
        // falls.
        assertTrue("a hit adds 20 s", roundInt("timeLeft") >= before + 19);

        loseRound();
        assertTrue(!round().running && round().gameOver == 1);
    }
}
