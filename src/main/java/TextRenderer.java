import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws byte labels with the bitmap font /font.png: each byte is a glyph code (0 to 255 as
 * code & 0xFF), and glyph code c is the cell at column c % 16, row c / 16 of the font image. The
 * font and style arguments pick among looks of the font; the font in the repo has one look.
 */
public final class TextRenderer
{
    private static final int CELL_WIDTH = 8;
    private static final int CELL_HEIGHT = 10;
    private static Image font;

    /** Draws the glyphs in one line from (x, y). */
    public static void drawText(Graphics g, byte[] text, int offset, int length, byte fontId, int style, int x, int y) {
        for (int i = 0; i < length; i++) {
            drawGlyph(g, text[offset + i], x + i * CELL_WIDTH, y);
        }
    }

    /** Lays the glyphs out in lines inside the box; what does not fit in its height is left out. */
    public static void drawTextBox(Graphics g, byte[] text, int offset, int length, byte fontId, byte style,
            boolean flag, boolean otherFlag, int mode, int x, int y, int width, int height) {
        int perLine = width / CELL_WIDTH;
        for (int i = 0; i < length && (i / perLine + 1) * CELL_HEIGHT <= height; i++) {
            drawGlyph(g, text[offset + i], x + i % perLine * CELL_WIDTH, y + i / perLine * CELL_HEIGHT);
        }
    }

    /** Fills codes with one glyph code per character of text: the font's own order, the character's code. */
    public static void encodeText(String text, byte[] codes) {
        for (int i = 0; i < codes.length && i < text.length(); i++) {
            codes[i] = (byte) text.charAt(i);
        }
    }

    private static void drawGlyph(Graphics g, byte code, int x, int y) {
        if (font == null) {
            try {
                font = Image.createImage("/font.png");
            } catch (IOException e) {
                return;
            }
        }
        int c = code & 0xFF;
        g.drawRegion(font, c % 16 * CELL_WIDTH, c / 16 * CELL_HEIGHT, CELL_WIDTH, CELL_HEIGHT,
                Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
