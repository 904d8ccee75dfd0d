import javax.microedition.lcdui.Graphics;

/**
 * The first screen (GameScreen2 state 0): a plain fill, shown for a fixed number of frames before
 * it hands on to the menu (state 1).
 */
public final class SaveStore
{
    private static final int FRAMES = 15;
    private int frame;

    public static int getDelay() {
        return 100;
    }

    public final void paint(final Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, Mymidlet.width, Mymidlet.height);
        if (++this.frame >= FRAMES) {
            GameScreen2.screenState = 1;
        }
    }
}
