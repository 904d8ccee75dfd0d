/*
 * Choosing the sound item twice turns the music off and back on, switching the item's label each
 * time. A third choice leaves it off, so the next round has choice 0 and no player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SoundTest extends MidletCase
{
    private static String soundLabel() {
        return ((String[]) get(GameScreen2.instance, "menuItems"))[SOUND];
    }

    @Test
    public void soundItemFlipsTheMusicAndItsLabelAndARoundWithoutSoundHasNoPlayer() {
        startToMenu();
        choose(SOUND);
        assertEquals(0, round().musicEnabled);
        assertEquals("Bật âm thanh", soundLabel());
        choose(SOUND);
        assertEquals(1, round().musicEnabled);
        assertEquals("Tắt âm thanh", soundLabel());
        choose(SOUND);

        startRound();
        assertEquals(0, round().choice);
        assertNull(get(round(), "player"));
    }
}
