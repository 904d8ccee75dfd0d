/*
 * Uses a file-backed record store under a temporary home. One play is spent on a round before
 * exiting, and a second start must read back the count of 2.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExitTest extends MidletCase
{
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void exitSavesThePlayCountForTheNextStart() {
        System.setProperty("user.home", home.getRoot().getPath());
        start("file");
        waitFor("the menu", () -> GameScreen2.screenState == 1);
        assertEquals(3, Mymidlet.instance.getTimes());
        startRound();
        press(SOFT1);
        choose(EXIT);

        Mymidlet first = Mymidlet.instance;
        start("file");
        // The count is read only after a new Mymidlet instance has replaced the first one.
        waitFor("a new start", () -> Mymidlet.instance != first);
        assertEquals(2, Mymidlet.instance.getTimes());
    }
}
