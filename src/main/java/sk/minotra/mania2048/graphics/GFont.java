package sk.minotra.mania2048.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font: the glyphs stand side by side in one strip image, in the order of chars, each
 * as wide as its entry in widths. A character the strip lacks is drawn as a space.
 */
public class GFont {

    private Image image;
    private char[] chars;
    private short[] widths;
    private int[] offsets;
    private int spaceBetweenChars;
    private int spaceWidth;

    public GFont(Image image, char[] chars, short[] widths, int spaceBetweenChars,
            int spaceWidth) {
        this.image = image;
        this.chars = chars;
        this.widths = widths;
        this.spaceBetweenChars = spaceBetweenChars;
        this.spaceWidth = spaceWidth;
        // Only as many glyphs as there are both characters and widths.
        offsets = new int[Math.min(chars.length, widths.length)];
        // offsets[i] is glyph i's left edge in the strip. For example, widths 5, 7, 4 give offsets
        // 0, 5, 12.
        for (int i = 1; i < offsets.length; i++) {
            offsets[i] = offsets[i - 1] + widths[i - 1];
        }
    }

    public int getHeight() {
        return image.getHeight();
    }

    /**
     * The glyph's index in the strip, or -1 when the strip lacks it. Characters listed twice
     * use their first glyph.
     */
    private int indexOf(char c) {
        // Only offsets.length entries are searched, so a character past the last width counts as
        // missing.
        for (int i = 0; i < offsets.length; i++) {
            if (chars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    public int charWidth(char c) {
        int i = indexOf(c);
        // spaceBetweenChars follows every character, the last one included. stringWidth therefore
        // counts it once per character.
        return (i < 0 ? spaceWidth : widths[i]) + spaceBetweenChars;
    }

    public int stringWidth(String s) {
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            width += charWidth(s.charAt(i));
        }
        return width;
    }

    /**
     * Draws the string with its top left corner at x, y.
     */
    public void drawString(Graphics g, String s, int x, int y) {
        for (int i = 0; i < s.length(); i++) {
            int glyph = indexOf(s.charAt(i));
            if (glyph >= 0) {
                // Each glyph is cut at full image height from its offset. A missing character
                // draws nothing but still advances by spaceWidth.
                g.drawRegion(image, offsets[glyph], 0, widths[glyph], image.getHeight(), 0, x, y,
                        Graphics.TOP | Graphics.LEFT);
            }
            x += charWidth(s.charAt(i));
        }
    }
}
