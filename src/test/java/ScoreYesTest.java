import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ScoreYesTest extends MidletCase
{
    @Test
    public void yesStoresTheScoreAndHandsItToTheBillingWhichRefusesIt() {
        startToMenu();
        startRound();
        loseRound();
        ((TextField) ((SubmitScoreForm) display().getCurrent()).get(1)).setString("ann");
        command("Save");
        command("Yes");
        assertEquals(5, GameScreen2.screenState);
        assertEquals("ann", Mymidlet.scoreRecord.playerName);
        String score = GameScreen.scoreText;
        assertEquals(Integer.parseInt(score), Mymidlet.scoreRecord.score);
        waitFor("the SMS", () -> printed.toString().contains("SMS to sms://5501: HCJ ann+28+" + score + "+"));
    }
}
