/*
 * Checks the high score screen against a file-backed store. Of the two updates, only the higher
 * one, 7 by ann, is shown as "ann -- 7", and the left soft key goes back to the menu. After
 * exiting and starting again, a lower score of 6 does not replace the stored 7.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HighScoreTest extends MidletCase
{
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void highScoreShowsTheStoredBestAndLeftSoftKeyReturns() {
        System.setProperty("user.home", home.getRoot().getPath());
        start("file");
        waitFor("the menu", () -> GameScreen2.screenState == 1);
        Mymidlet.scoreRecord.updateScores(7, "ann", false);
        Mymidlet.scoreRecord.updateScores(6, "bob", false);
        choose(HIGH_SCORE);
        assertEquals(5, GameScreen2.screenState);
        // The label is compared as ISO-8859-1 bytes because the screen holds it as one glyph code
        // per character.
        assertArrayEquals("the lower score is not kept", "ann -- 7".getBytes(StandardCharsets.ISO_8859_1),
            (byte[]) get(GameScreen2.getHighScoreScreen(), "scoreLabel"));
        press(SOFT1);
        assertEquals(1, GameScreen2.screenState);

        // A later run's lower score keeps the best stored by this one.
        choose(EXIT);
        Mymidlet first = Mymidlet.instance;
        start("file");
        waitFor("a new start", () -> Mymidlet.instance != first);
        Mymidlet.scoreRecord.updateScores(6, "bob", false);
        // loadScore is called again so that the label shows the store as it is after the new run's
        // update.
        GameScreen2.getHighScoreScreen().loadScore();
        assertArrayEquals("ann -- 7".getBytes(StandardCharsets.ISO_8859_1), (byte[]) get(GameScreen2.getHighScoreScreen(), "scoreLabel"));
    }
}
