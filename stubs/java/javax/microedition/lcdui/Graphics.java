/*
 * Stand-in for the MIDP-on-Android bridge's Graphics: draws on an android.graphics.Canvas.
 * Colours are 0xRRGGBB; anchors use the values this game's layout is written for.
 */
package javax.microedition.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics {

    /**
     * MIDP uses HCENTER 1, VCENTER 2 and BOTTOM 32, with 64 meaning BASELINE. These differ here,
     * so an anchor built from MIDP's numbers would be placed differently.
     */
    public static final int HCENTER = 64;
    public static final int VCENTER = 32;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 2;

    private final android.graphics.Canvas canvas;
    private final Paint paint = new Paint();
    private final int width;
    private final int height;
    private final Rect clip = new Rect();
    private Font font = Font.getDefaultFont();

    Graphics(android.graphics.Canvas canvas, int width, int height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        reset();
    }

    /** A fresh state for the next paint: the whole screen as clip, black. */
    void reset() {
        setClip(0, 0, width, height);
        setColor(0);
    }

    public void setColor(int rgb) {
        paint.setColor(0xFF000000 | rgb);
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setClip(int x, int y, int w, int h) {
        canvas.restoreToCount(1);
        canvas.save();
        clip.set(x, y, x + w, y + h);
        canvas.clipRect(clip);
    }

    public int getClipX() {
        return clip.left;
    }

    public int getClipY() {
        return clip.top;
    }

    public int getClipWidth() {
        return clip.width();
    }

    public int getClipHeight() {
        return clip.height();
    }

    public void fillRect(int x, int y, int w, int h) {
        canvas.drawRect(x, y, x + w, y + h, paint);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
    }

    /**
     * Draws part of an image; transform 1 flips it top to bottom, 2 left to right.
     */
    public void drawRegion(Image img, int xSrc, int ySrc, int w, int h, int transform,
            int x, int y, int anchor) {
        x -= (anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0;
        y -= (anchor & VCENTER) != 0 ? h / 2 : (anchor & BOTTOM) != 0 ? h : 0;
        Matrix matrix = new Matrix();
        matrix.setTranslate(-xSrc, -ySrc);
        // Only transforms 1 and 2 take effect in this stub. MIDP's rotating transforms 3 to 7 are
        // drawn unrotated here.
        matrix.postScale(transform == 2 ? -1 : 1, transform == 1 ? -1 : 1, w / 2f, h / 2f);
        matrix.postTranslate(x, y);
        canvas.save();
        canvas.clipRect(x, y, x + w, y + h);
        canvas.drawBitmap(img.bitmap, matrix, null);
        canvas.restore();
    }

    public void drawString(String str, int x, int y, int anchor) {
        Paint text = font.paint;
        text.setColor(paint.getColor());
        int w = font.stringWidth(str);
        x -= (anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0;
        y -= (anchor & VCENTER) != 0 ? font.getHeight() / 2 : (anchor & BOTTOM) != 0 ? font.getHeight() : 0;
        canvas.drawText(str, x, y - text.ascent(), text);
    }
}
