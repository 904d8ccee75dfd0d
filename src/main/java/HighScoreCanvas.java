/*
 * Draws a results screen: a background image or a black fill, a title, one line of player name and
 * score, and a key label, with the byte-array set chosen by GameScreen2.menuState. loadScore has
 * to run before the first paint, because paint reads scoreLabel.length and scoreLabel stays null
 * until loadScore builds it. A key that KeyMapper maps to action -201 sets GameScreen2.screenState
 * to 1.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class HighScoreCanvas extends GameCanvas
{

    private Image background;
    /**
     * The background loads only when Mymidlet.width is greater than this value. Because width
     * starts at -1, a canvas built before width is assigned always gets the black fill.
     */
    private int minWidth = 210;
    private byte[] englishTitle = {
        -114, -85, -71, -70, -127, -97, -87, -75, -72, -85
    };
    private byte[] vietnameseTitle = {
        -29, -81, -2, -77, -127, -87, -89, -75
    };
    private byte[] scoreLabel;
    private byte[] vietnameseKeyLabel = {
        -96, -82, -75, -26, -70
    };
    private byte[] englishKeyLabel = {
        -114, -89, -87, -79
    };

    public HighScoreCanvas()
    {
        // Passing false keeps key events flowing to keyPressed instead of suppressing them.
        super(false);
        background = null;
        if(Mymidlet.width > minWidth)
            try
            {
                background = Image.createImage("/BG.png");

            }
            catch(IOException io) { }
    }

    public final void loadScore()
    {
        try
        {
            // A failure to open is swallowed, so the label is then built from whatever score and
            // playerName already hold.
            Mymidlet.scoreRecord.openStore();
        }
        catch(Exception e) { }
        String tempScore = Integer.toString(Mymidlet.scoreRecord.score);
        String tempName = Mymidlet.scoreRecord.playerName;
        // The array is sized to the joined string. For example, name "ABC" and score 120 give 3 +
        // 3 + 4 = 10 bytes for "ABC -- 120"; a minus sign on a negative score is counted by
        // toString as well.
        scoreLabel = new byte[tempName.length() + tempScore.length() + 4]; // " -- "
        tempName = tempName + " -- " + tempScore;
        TextRenderer.encodeText(tempName, scoreLabel);
    }

    public final void paint(Graphics g)
    {
        if(background != null)
        {
            g.drawImage(background, 0, 0, 0);
        } else
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, Mymidlet.width, Mymidlet.height);
        }
        if(GameScreen2.menuState == 0 || GameScreen2.menuState == 1)
        {
            // A menuState of 0 or 1 picks the vietnamese arrays and any other value picks the
            // english ones. The score box's y argument is 20 more than the title's: 106 and 126
            // when height is 320.
            TextRenderer.drawTextBox(g, vietnameseTitle, 0, vietnameseTitle.length, (byte)0, (byte)1, false, true, 0, 
                0, Mymidlet.height / 3, Mymidlet.width, 20);
            TextRenderer.drawTextBox(g, scoreLabel, 0, scoreLabel.length, (byte)0, (byte)1, false, true, 1, 
                0, Mymidlet.height / 3 + 20, Mymidlet.width, 20);
        } else
        {
            TextRenderer.drawTextBox(g, englishTitle, 0, englishTitle.length, (byte)0, (byte)1, false, true, 0, 
                0, Mymidlet.height / 3, Mymidlet.width, 20);
            TextRenderer.drawTextBox(g, scoreLabel, 0, scoreLabel.length, (byte)0, (byte)1, false, true, 1, 
                0, Mymidlet.height / 3 + 20, Mymidlet.width, 20);
        }
        if(GameScreen2.menuState == 0 || GameScreen2.menuState == 1)
        {
            // The key label is passed 5 and height - 20, which is 300 on a 320-pixel-high screen.
            TextRenderer.drawText(g, vietnameseKeyLabel, 0, vietnameseKeyLabel.length, (byte)0, 1, 5, Mymidlet.height - 20);
        } else
        {
            TextRenderer.drawText(g, englishKeyLabel, 0, englishKeyLabel.length, (byte)0, 1, 5, Mymidlet.height - 20);
        }
    }

    public final void keyPressed(int keyCode)
    {
        int action = KeyMapper.getInstance().getAction(keyCode);
        if(action == -201)
        {
            GameScreen2.screenState = 1;
        }
    }
    
}
