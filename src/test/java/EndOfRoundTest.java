/*
 * Plays a round to its end and checks the score form: its title, a score text equal to
 * GameScreen.scoreText and an empty name field. Saving and then declining the confirm alert stores
 * the score under "noname" and shows the high score screen (state 5). Its left soft key, pressed
 * as a device button, returns to the menu.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

public class EndOfRoundTest extends MidletCase
{
    @Test
    public void scoreFormSavesThroughNoAsNonameAndTheHighScoreLeadsBackToTheMenu() {
        startToMenu();
        startRound();
        loseRound();
        SubmitScoreForm form = (SubmitScoreForm) display().getCurrent();
        assertEquals("Điểm cao", form.getTitle());
        assertEquals(GameScreen.scoreText, ((StringItem) form.get(0)).getText());
        assertEquals("", ((TextField) form.get(1)).getString());

        command("Save");
        waitFor("the confirm alert", () -> display().getCurrent() instanceof Alert);
        command("No");
        assertEquals(5, GameScreen2.screenState);
        assertEquals("noname", Mymidlet.scoreRecord.playerName);
        assertEquals(Integer.parseInt(GameScreen.scoreText), Mymidlet.scoreRecord.score);

        // The left soft key as the phone's button sends it, through the device's input method.
        waitForCanvas();
        // The J2SE input method turns the SOFT1 button into the key code the game receives,
        // instead of the test passing -6 straight to the display as press does.
        J2SEInputMethod keys = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (Object button : DeviceFactory.getDevice().getButtons()) {
            // Only the button whose functional name is SOFT1 gets the press and the release.
            if (((J2SEButton) button).getFunctionalName() == ButtonName.SOFT1) {
                keys.buttonPressed((J2SEButton) button, '\0');
                keys.buttonReleased((J2SEButton) button, '\0');
            }
        }
        // The limit here is 5 s rather than the default 30 s.
        waitFor("the menu", 5000, () -> GameScreen2.screenState == 1);
    }
}
