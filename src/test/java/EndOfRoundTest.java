import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class EndOfRoundTest extends MidletCase
{
    @Test
    public void scoreFormSavesThroughNoAsNonameAndShowsTheHighScore() {
        startToMenu();
        startRound();
        loseRound();
        SubmitScoreForm form = (SubmitScoreForm) display().getCurrent();
        assertEquals("Điểm cao", form.getTitle());
        assertEquals(GameScreen.scoreText, ((StringItem) form.get(0)).getText());
        assertEquals("", ((TextField) form.get(1)).getString());

        command("Save");
        assertTrue(display().getCurrent() instanceof Alert);
        command("No");
        assertEquals(5, GameScreen2.screenState);
        assertEquals("noname", Mymidlet.score2.playerName);
        assertEquals(Integer.parseInt(GameScreen.scoreText), Mymidlet.score2.score);
    }
}
