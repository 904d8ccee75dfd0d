/*
 * Choosing the more-games item prints the URL that the program hands to the platform, after which
 * the running MIDlet is no longer Mymidlet's instance.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MoreGamesTest extends MidletCase
{
    @Test
    public void getMoreGamesHandsTheUrlToThePhoneAndEnds() {
        startToMenu();
        choose(MORE_GAMES);
        waitFor("the URL", () -> printed.toString().contains("the following URL: http://m.games.example"));
        assertNotSame("the launcher has taken over", Mymidlet.instance, MIDletBridge.getMIDletAccess().midlet);
    }
}
