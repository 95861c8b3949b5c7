/*
 * Stand-in for the MIDP-on-Android bridge's GameCanvas: a Canvas, as this game uses it.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Canvas;

public abstract class GameCanvas extends Canvas {

    /**
     * Ignores suppressKeyEvents; in MIDP, true stops key events for game keys.
     */
    protected GameCanvas(boolean suppressKeyEvents) {
    }
}
