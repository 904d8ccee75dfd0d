/*
 * Options screen that paints like MainMenuCanvas and, on action -201, passes its selection on to
 * the game screen. MainMenuCanvas.keyPressed writes the package-visible selection just before it
 * switches GameScreen2.screenState to 3, which is what brings this choice here. The screen state
 * becomes 4 only after the game has been reset.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Same layout as MainMenuCanvas, but confirming writes the selection into the game screen and
 * applies it before leaving.
 */
public final class OptionsCanvas extends GameCanvas
{
    private Image background;
    int selection;
    /**
     * The background loads only when Mymidlet.width exceeds this value; with width still at -1 the
     * black fill is used.
     */
    private int minWidth = 210;
    private byte[] vietnameseKeyLabel = {-96, -81, -3, -74};
    private byte[] englishKeyLabel = {-102, -85, -66, -70};
    private byte[] vietnameseText = 
    {
        -96, -82, 28, 20, -76, -83, -127, -70, -82, 18, 
        -81, -127, -83, -81, -89, -76, -128, -97, 31, -127, 
        -86, 27, -76, -83, -127, -74, -82, 2, -77, -127, 
        -57, -111, -76, -70, -85, -72, -57, -127, -79, -82, 
        -81, -127, -87, -82, 24, -127, -87, -82, -81, -77, 
        -127, -66, -69, -14, -70, -127, -82, -81, 0, -76, 
        -127, -28, -2, -127, -70, -82, -25, -127, -28, 12, 
        -76, -83, -127, -82, 12, -128, -113, -82, 24, -127, 
        35, -127, -70, -82, -25, -127, -28, 24, -76, -83, 
        -127, -87, -82, 24, -127, -82, -85, -75, -127, -28, 
        -89, -76, -83, -127, -88, -89, -65
    };
    private byte[] englishText = {
        -107, -76, -87, -72, -85, -89, -71, -81, -76, -83,
        -127, -70, -81, -77, -85, -128, -95, -71, -81, -76,
        -83, -127, -70, -82, -85, -127, -79, -85, -65, -127, 
        -57, -111, -76, -70, -85, -72, -57, -127, -67, -82, 
        -85, -76, -127, -70, -82, -85, -127, -88, -81, -72, 
        -86, -127, -89, -74, -74, -85, -89, -72, -127, -70, 
        -75, -127, -86, -72, -75, -74, -127, -67, -89, -70, 
        -87, -82, -128, -102, -75, -70, -85, -127, -70, -82,
        -85, -127, -86, -72, -75, -74, -127, -87, -75, -72, 
        -72, -85, -87, -70, -78, -65, -127, -75, -76, -127, 
        -70, -82, -85, -127, -84, -78, -65, -81, -76, -83, 
        -127, -74, -81, -83
    };

    public OptionsCanvas()
    {
        super(false);
        background = null;
        // Full screen mode hides the title and soft-key areas, so paint can use the whole display.
        setFullScreenMode(true);
        if(Mymidlet.width>minWidth)
            try
            {
                background = Image.createImage("/BG3.png");

            }
            catch(IOException io) { }
    }

    public final void paint(Graphics g)
    {
        if(background!=null)
        {
            // Anchor 0 is treated as top-left, so the image starts at the canvas origin. This
            // branch runs only if the load of BG3.png succeeded.
            g.drawImage(background, 0, 0, 0);
        } else
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, Mymidlet.width, Mymidlet.height);
        }
        if(GameScreen2.menuState == 0 || GameScreen2.menuState == 1)
        {
            // A menuState of 0 or 1 selects the vietnamese arrays. (height / 3) << 1 is 212 when
            // height is 320, so the text box gets 106 and 212, the same layout as MainMenuCanvas.
            TextRenderer.drawTextBox(g, vietnameseText, 0, vietnameseText.length, (byte)0, (byte)1, false, true, 0, 
                0, Mymidlet.height / 3, Mymidlet.width, Mymidlet.height / 3 << 1);
            TextRenderer.drawText(g, vietnameseKeyLabel, 0, vietnameseKeyLabel.length, (byte)0, 1, 5, Mymidlet.height - 20);
        } else
        {
            TextRenderer.drawTextBox(g, englishText, 0, englishText.length, (byte)0, (byte)1, false, true, 0, 
                0, Mymidlet.height / 3, Mymidlet.width, Mymidlet.height / 3 << 1);
            TextRenderer.drawText(g, englishKeyLabel, 0, englishKeyLabel.length, (byte)0, 1, 5, Mymidlet.height - 20);
        }
    }

    public final void keyPressed(int keyCode)
    {
        int action = KeyMapper.getInstance().getAction(keyCode);
        if(action == -201)
        {
            // A selection other than 0 or 1 leaves choice at its earlier value, and applyChoice
            // still runs with that value.
            if(selection == 0)
                GameScreen2.getGameScreen().choice = 0;
            else
            if(selection == 1)
                 GameScreen2.getGameScreen().choice = 1;
            // choice is written before applyChoice runs, so the new value is the one applied.
            // resetGame follows, and the screen state changes last.
            GameScreen2.getGameScreen().applyChoice();
            GameScreen2.getGameScreen().resetGame();
            GameScreen2.screenState = 4;
        }
    }
}
