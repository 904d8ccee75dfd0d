/*
 * Lazily loads and caches the game's images, sprites and tiled layers. Each getter creates its PNG
 * and its Sprite or TiledLayer on the first call, stores them in private fields, and returns the
 * same object on every later call. Callers therefore share one Sprite per getter, including its
 * position and current frame. The sprite getters apply frames1234, frames012, frames1334,
 * frames012b or a private single-frame array, and any sequence index beyond the image's frame
 * count makes setFrameSequence throw.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class SpriteSheet
{
    
    // all read access to the members of this class should go thru
    // these getter functions to make sure that the resource has
    // actually been created. (lazy initialization)

    public int[] walkFrames = {
        0, 1, 2, 3
    };
    /**
     * This sequence counts up to frame 6, holds it for two steps, then runs back and ends on frame
     * 0, so the image it is used with needs at least 7 frames.
     */
    public int[] tossFrames = {
        4, 5, 6, 6, 5, 4, 0
    };
    /**
     * Indices 7 to 10 require an image that holds at least 11 frames.
     */
    public int[] landFrames = {
        7, 8, 9, 10
    };
    private Image image2;
    public final Image getImage1() throws IOException
    {
        // If createImage throws, image1 stays null, so the next call tries the load again.
        if(image1 == null)
            image1 = Image.createImage("/1.png");
        return image1;
    }
    private Image image1;

    public int[] frames1234 = {
        1, 2, 3, 4
    };

    public final Sprite getSprite2() throws IOException
    {
        Sprite sprite;
        // The assignment inside the test reads the cached field once into a local, which is
        // returned on both paths.
        if((sprite = sprite2) == null)
        {
            if(image2 == null)
                image2 = Image.createImage("/2.png");
            // Sprite splits 2.png into 32 x 30 frames; the image's width and height must be
            // multiples of these, or the constructor throws IllegalArgumentException. frames1234
            // reaches index 4, so the image needs at least 5 frames.
            sprite2 = sprite = new Sprite(image2, 32, 30);
            sprite.setFrameSequence(frames1234);
        }
        return sprite;
    }
    private Sprite sprite2;

    public int[] zeroFrame = {
        0
    };

    public int[] frames012 = {
        0, 1, 2
    };

    public final Sprite getSprite9() throws IOException
    {
        Sprite sp;
        if((sp = sprite9) == null)
        {
            if(image9 == null)
                image9 = Image.createImage("/9.png");
            // The sprite uses 35 x 35 frames with the sequence 0, 1, 2, so 9.png must hold at
            // least 3 frames of that size.
            sprite9 = sp = new Sprite(image9, 35, 35);
            sp.setFrameSequence(frames012);
        }
        return sp;
    }
    private Image image9;
    private Sprite sprite9;

    public final TiledLayer getTiles3() throws IOException
    {
        TiledLayer d;
        if((d = tiles3) == null)
        {
            if(image3 == null)
                image3 = Image.createImage("/3.png");
            // The layer is 4 columns by 3 rows of 70 x 16 tiles, 280 x 48 in total. Tile indices
            // start at 1 and 0 means an empty cell, so every cell here shows the first tile of
            // 3.png.
            tiles3 = d = new TiledLayer(4, 3, image3, 70, 16);
            int mapData[][] = {
                {
                    1, 1, 1, 1
                }, {
                    1, 1, 1, 1
                }, {
                    1, 1, 1, 1
                }
            };
            for(int i = 0; i < 3; i++)
            {
                for(int j = 0; j < 4; j++)
                {
                    // setCell takes the column first and then the row, so j indexes the inner
                    // arrays and i the outer.
                    d.setCell(j, i, mapData[i][j]);
                }

            }
        }
        return d;
    }
    private Image image3;
    private TiledLayer tiles3;

    public int[] frames1334 = {
        1, 3, 3, 4
    };
    public final Image getImage1p() throws IOException
    {
        if(image1p == null)
            image1p = Image.createImage("/1p.png");
        return image1p;
    }
    private Image image1p;

    public final Sprite getSprite2p() throws IOException
    {
        Sprite sp;
        if((sp = sprite2p) == null)
        {
            if(image2p == null)
                image2p = Image.createImage("/2p.png");
            // The sprite uses 25 x 25 frames. frames1334 shows frame 3 for two steps and reaches
            // index 4, so 2p.png needs at least 5 frames.
            sprite2p = sp = new Sprite(image2p, 25, 25);
            sp.setFrameSequence(frames1334);
        }
        return sp;
    }
    private Image image2p;
    private Sprite sprite2p;
    public int[] altDropFrames = {
        4, 5, 6, 6, 5, 4, 0
    };
    public int[] altTossFrames = {
        7, 8, 9, 10
    };
    public int[] altWalkFrames = {
        0, 1, 2, 3
    };
    /** The big carrier's drop, as altDropFrames is the small one's; 2.png needs 7 frames. */
    public int[] dropFrames = {
        4, 5, 6, 6, 5, 4, 0
    };
    /** The small block's landing, as landFrames is the big one's; 1p.png needs 11 frames. */
    public int[] altLandFrames = {
        7, 8, 9, 10
    };

    public final Sprite getSprite3p() throws IOException
    {
        Sprite sp;
        if((sp = sprite3p) == null)
        {
            if(image3p == null)
                image3p = Image.createImage("/3p.png");
            sprite3p = sp = new Sprite(image3p, 25, 25);
            // frames012b is declared further down, but as an instance field initializer it is set
            // during construction, before any getter can run.
            sp.setFrameSequence(frames012b);
        }
        return sp;
    }
    private Image image3p;
    private Sprite sprite3p;

    public int[] zeroFrame2 = {
        0
    };

    public final Sprite getSprite4() throws IOException
    {
        Sprite sp;
        if((sp = sprite4) == null)
        {
            if(image4 == null)
                image4 = Image.createImage("/4.png");
            // The sprite has one 25 x 40 frame, and the one-element sequence keeps it on frame 0.
            sprite4 = sp = new Sprite(image4, 25, 40);
            sp.setFrameSequence(zeroFrame3);
        }
        return sp;
    }
    private Image image4;
    private Sprite sprite4;
    private int zeroFrame3[] = {
        0
    };
    private Image image4p;

    public int[] frames012b = {
        0, 1, 2
    };
    public final Sprite getSprite4p() throws IOException
    {
        Sprite sp;
        if((sp = sprite4p) == null)
        {
            if(image4p == null)
                image4p = Image.createImage("/4p.png");
            // A 12 x 20 frame; like the other single-frame sprites, only frame 0 is ever shown.
            sprite4p = sp = new Sprite(image4p, 12, 20);
            sp.setFrameSequence(zeroFrame4);
        }
        return sp;
    }
    private Sprite sprite4p;
    private int zeroFrame4[] = {
        0
    };

    public final Sprite getSprite5() throws IOException
    {
        Sprite sp;
        if((sp = sprite5) == null)
        {
            if(image5 == null)
                image5 = Image.createImage("/5.png");
            sprite5 = sp = new Sprite(image5, 15, 15);
            sp.setFrameSequence(zeroFrame5);
        }
        return sp;
    }
    private Image image5;
    private Sprite sprite5;
    private int zeroFrame5[] = {
        0
    };

    private Image image6;

    public final Sprite getSprite12() throws IOException
    {
        Sprite sp;
        if((sp = sprite12) == null)
        {
            if(image12 == null)
                image12 = Image.createImage("/12.png");
            // The dimensions of 12.png must be multiples of 15 x 14 for this constructor to accept
            // it.
            sprite12 = sp = new Sprite(image12, 15, 14);
            sp.setFrameSequence(zeroFrame6);
        }
        return sp;
    }
    private Image image12;
    private Sprite sprite12;
    private int zeroFrame6[] = {
        0
    };

    public final Sprite getSprite8p() throws IOException
    {
        Sprite sp;
        if((sp = sprite8p) == null)
        {
            if(image8p == null)
                image8p = Image.createImage("/8p.png");
            sprite8p = sp = new Sprite(image8p, 10, 12);
            sp.setFrameSequence(zeroFrame7);
        }
        return sp;
    }
    private Image image8p;
    private Sprite sprite8p;
    private int zeroFrame7[] = {
        0
    };

    public final Sprite getSprite8() throws IOException
    {
        Sprite sp;
        if((sp = sprite8) == null)
        {
            if(image8 == null)
                image8 = Image.createImage("/8.png");
            sprite8 = sp = new Sprite(image8, 16, 19);
            sp.setFrameSequence(zeroFrame8);
        }
        return sp;
    }
    private Sprite sprite8;

    public final TiledLayer getTiledBackground() throws IOException
    {
        TiledLayer bkg;
        if((bkg = tiledBackground) == null)
        {
            if(imageBg == null)
                imageBg = Image.createImage("/BG.png");
            // One 320 x 320 cell from BG.png, loaded into an Image separate from the one
            // HighScoreCanvas loads. The loops run once and set that cell to tile 1.
            tiledBackground = bkg = new TiledLayer(1, 1, imageBg, 320, 320);
            int mapData[][] = {
                {
                    1
                }
            };
            for(int row = 0; row <= 0; row++)
            {
                for(int col = 0; col <= 0; col++)
                {
                    bkg.setCell(0, 0, mapData[0][0]);
                }

            }
        }
        return bkg;
    }
    private Image imageBg;
    private Image image8;
    private TiledLayer tiledBackground;

    public final Sprite getSprite6() throws IOException
    {
        Sprite sp;
        if((sp = sprite6) == null)
        {
            if(image6 == null)
                image6 = Image.createImage("/6.png");
            // The sprite uses 46 x 31 frames. Its sequence holds frame 0, so 6.png needs only one
            // frame, but its size must still divide evenly into frames of that size.
            sprite6 = sp = new Sprite(image6, 46, 31);
            sp.setFrameSequence(zeroFrame9);
        }
        return sp;
    }
    private Sprite sprite6;
    private int zeroFrame8[] = {
        0
    };
    private int zeroFrame9[] = {
        0
    };
}
