/*
 * Stand-in for the MIDP-on-Android bridge's Font: the system font, as the game's text class uses
 * it.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {

    private static Font defaultFont;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Font() {
        paint.setTextSize(14);
    }

    public static synchronized Font getDefaultFont() {
        if (defaultFont == null) {
            defaultFont = new Font();
        }
        return defaultFont;
    }

    public int getHeight() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.descent - metrics.ascent;
    }

    public int stringWidth(String str) {
        return (int) Math.ceil(paint.measureText(str));
    }
}
