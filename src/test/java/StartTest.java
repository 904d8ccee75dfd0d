import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends MidletCase
{
    @Test
    public void firstScreenHandsOnToTheMenuWithThreePlays() {
        start("memory");
        assertEquals(0, GameScreen2.screenState);
        waitFor("the menu", () -> GameScreen2.screenState == 1);
        assertEquals(8, ((String[]) get(GameScreen2.instance, "menuItems")).length);
        assertEquals(3, Mymidlet.instance.getTimes());
    }
}
