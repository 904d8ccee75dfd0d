/*
 * Shows the main menu text and a key label over a background image or a black fill, choosing the
 * vietnamese or english byte arrays by GameScreen2.menuState. selection is package-visible and is
 * not changed inside this class. On action -201, keyPressed copies a 0 or 1 into the OptionsCanvas
 * that GameScreen2 returns, then switches GameScreen2.screenState to 3.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class MainMenuCanvas extends GameCanvas
{

    private Image background;
    /**
     * The background loads only when Mymidlet.width exceeds this value; narrower screens, or a
     * width still at its initial -1, get the black fill in paint.
     */
    private int minWidth = 210;
    int selection;
    private byte[] vietnameseKeyLabel = {-96, -81, -3, -74};
    private byte[] englishKeyLabel = {-102, -85, -66, -70};
    private byte[] vietnameseText = 
    {
        -108, -24, -65, -127, -83, -81, 24, -74, -127, -87, 
        -82, 24, -127, -82, -85, -75, -127, -22, -76, -127, 
        -88, -26, -76, -82, -128, -97, 31, -127, -86, 27, 
        -76, -83, -127, -74, -82, 2, -77, -127, -95, -100, 
        -127, -28, -2, -127, -76, -82, -25, -65, -127, -78, 
        -5, -76, -127, -28, -15, -69, -127, -87, -26, -87, 
        -127, -87, -82, 24, -127, -82, -85, -75, -127, -79, 
        -82, -26, -87
    };
    private byte[] englishText = 
    {
        -100, -78, -85, -89, -71, -85, -127, -82, -85, -78, 
        -74, -127, -74, -81, -83, -71, -127, -85, -89, -70, 
        -127, -87, -89, -79, -85, -71, -128, -100, -72, -85, 
        -71, -71, -127, -95, -100, -127, -79, -85, -65, -127, 
        -70, -75, -127, -80, -69, -77, -74, -127, -89, -76, 
        -86, -127, -71, -70, -89, -76, -86, -127, -75, -76, 
        -127, -70, -82, -85, -127, -75, -70, -82, -85, -72, 
        -127, -74, -81, -83, -71
    };
    
    public MainMenuCanvas()
    {
        super(false);
        // Full screen mode hides the title and soft-key areas, so paint can use the whole display.
        setFullScreenMode(true);
        if(Mymidlet.width>minWidth)
            try
            {
                background = Image.createImage("/BG2.png");

            }
            catch(IOException io) { }
    }

    public final void paint(Graphics g)
    {
        if(background!=null)
        {
            // Anchor 0 is treated as top-left, so the image starts at the canvas origin. This
            // branch runs only if the constructor's load succeeded.
            g.drawImage(background, 0, 0, 0);
        } else
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, Mymidlet.width, Mymidlet.height);
        }
        if(GameScreen2.menuState == 0 || GameScreen2.menuState == 1)
        {
            // In the last argument, (height / 3) << 1, the division happens before the shift. A
            // height of 320 gives 106 << 1 = 212, twice the y argument of 106.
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
        // Only action -201 is handled. A selection other than 0 or 1 leaves the OptionsCanvas
        // selection unchanged but still switches screenState to 3.
        if(action == -201)
        {
            if(selection == 0)
                GameScreen2.getOptionsCanvas().selection = 0;
            else
            if(selection == 1)
                GameScreen2.getOptionsCanvas().selection = 1;
            GameScreen2.screenState = 3;
        }
    }
}
