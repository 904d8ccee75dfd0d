/*
 * Drives the eight-item menu with up and down, checking the highlight and the first item in view.
 * Up from item 0 wraps to item 7 with the view at 3, so five items show at a time. Down past item
 * 4 scrolls the view by one.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest extends MidletCase
{
    private static void assertHighlight(int cursor, int firstInView) {
        assertEquals(cursor, get(GameScreen2.instance, "cursor"));
        assertEquals(firstInView, get(GameScreen2.instance, "scrollOffset"));
    }

    @Test
    public void upAndDownMoveAndScrollWrappingAtBothEnds() {
        startToMenu();
        press(UP);
        assertHighlight(7, 3);
        press(DOWN);
        assertHighlight(0, 0);
        press(DOWN, DOWN, DOWN, DOWN);
        assertHighlight(4, 0);
        press(DOWN);
        assertHighlight(5, 1);
        press(UP, UP, UP, UP);
        assertHighlight(1, 1);
        press(UP);
        assertHighlight(0, 0);
    }
}
