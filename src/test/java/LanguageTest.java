/*
 * Choosing the language item switches the menu texts to English and menuState from 1 to 3. The
 * score form and its confirm alert then use English words. Choosing the item again restores the
 * first menu text and menuState 1.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class LanguageTest extends MidletCase
{
    @Test
    public void languageItemFlipsMenuTextsLabelSetsAndTheScoreFormsWords() {
        startToMenu();
        assertEquals(1, GameScreen2.menuState);
        choose(LANGUAGE);
        assertEquals("New Game", ((String[]) get(GameScreen2.instance, "menuItems"))[NEW_GAME]);
        assertEquals(3, GameScreen2.menuState);

        startRound();
        loseRound();
        assertEquals("Your score", display().getCurrent().getTitle());
        command("Save");
        waitFor("the confirm alert", () -> display().getCurrent() instanceof Alert);
        Alert confirm = (Alert) display().getCurrent();
        assertEquals("Update HighScore", confirm.getTitle());
        assertEquals("Do you want to compare yours score with other? (SMS: 5000VND)", confirm.getString());
        command("No");
        // No leaves the high score screen showing, so SOFT1 returns to the menu before the item is
        // chosen again.
        press(SOFT1);

        choose(LANGUAGE);
        assertEquals("Ván mới", ((String[]) get(GameScreen2.instance, "menuItems"))[NEW_GAME]);
        assertEquals(1, GameScreen2.menuState);
    }
}
