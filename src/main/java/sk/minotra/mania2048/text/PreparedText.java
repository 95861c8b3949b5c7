/*
 * Wraps a text into lines once and draws them later. prepareText splits the text at '\n' and fills
 * each line greedily with space-separated words, measuring with whichever font Resources.sysFont
 * selects at that moment. drawText places the stored lines inside a rectangle under a temporary
 * clip, aligned by anchor flags and shifted by a scroll offset. Widths and heights are measured
 * again at draw time, but the line breaks stay as wrapped until prepareText runs again.
 */
package sk.minotra.mania2048.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.mania2048.Resources;
import sk.minotra.mania2048.graphics.GFont;
import sk.minotra.mania2048.util.Rectangle;

/**
 * A text wrapped into lines of a given width, at spaces and at '\n', drawn in a bitmap font, or
 * in the system font while Resources.sysFont is set.
 */
public class PreparedText {

    private GFont font;
    private Vector lines = new Vector();
    private int lineHeightCorrection = 0;

    public PreparedText(GFont font) {
        this.font = font;
    }

    public void setLineHeightCorrection(int correction) {
        lineHeightCorrection = correction;
    }

    private int stringWidth(String s) {
        return Resources.sysFont ? Font.getDefaultFont().stringWidth(s) : font.stringWidth(s);
    }

    /**
     * The correction may be negative to pack lines tighter; it applies to both fonts.
     */
    private int getLineHeight() {
        return (Resources.sysFont ? Font.getDefaultFont().getHeight() : font.getHeight())
                + lineHeightCorrection;
    }

    /**
     * A word wider than the width stands on a line of its own.
     */
    public void prepareText(String text, int width) {
        lines.removeAllElements();
        int start = 0;
        // The <= test makes a text ending in '\n', and the empty text, still give a final empty
        // line; e.g. "a\n" gives the lines "a" and "".
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = "";
            // Runs of spaces give empty words that rejoin as extra spaces, so spacing inside a
            // line is kept, while split drops trailing spaces.
            String[] words = text.substring(start, end).split(" ");
            for (int i = 0; i < words.length; i++) {
                String longer = line.length() == 0 ? words[i] : line + " " + words[i];
                // A word moves to a new line only when the current line is non-empty; e.g. at
                // width 50 with "ab" and "cd" each 30 wide, "ab cd" is too wide, so "ab" is stored
                // and "cd" starts the next line.
                if (line.length() > 0 && stringWidth(longer) > width) {
                    lines.addElement(line);
                    longer = words[i];
                }
                line = longer;
            }
            lines.addElement(line);
            start = end + 1;
        }
    }

    public int getTextHeight() {
        return lines.size() * getLineHeight();
    }

    /**
     * Draws the lines inside rect, scrolled up by offsetY and aligned by anchor; nothing is drawn
     * outside rect.
     */
    public void drawText(Graphics g, Rectangle rect, int offsetY, int anchor) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.setClip(rect.x, rect.y, rect.width, rect.height);
        // offsetY scrolls the block upwards. VCENTER and BOTTOM shift by the leftover height,
        // which is negative when the text is taller than rect, so centred text then overflows both
        // edges and the clip cuts it.
        int y = rect.y - offsetY;
        if ((anchor & Graphics.VCENTER) != 0) {
            y += (rect.height - getTextHeight()) / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y += rect.height - getTextHeight();
        }
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int x = rect.x;
            if ((anchor & Graphics.HCENTER) != 0) {
                x += (rect.width - stringWidth(line)) / 2;
            } else if ((anchor & Graphics.RIGHT) != 0) {
                x += rect.width - stringWidth(line);
            }
            if (Resources.sysFont) {
                // The system-font path leaves white and the default font set on g.
                g.setColor(0xffffff);
                g.setFont(Font.getDefaultFont());
                g.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
            } else {
                font.drawString(g, line, x, y);
            }
            y += getLineHeight();
        }
        // Restores the caller's clip, so later drawing isn't confined to rect.
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
