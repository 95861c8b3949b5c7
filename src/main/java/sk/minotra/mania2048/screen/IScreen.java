package sk.minotra.mania2048.screen;

import javax.microedition.lcdui.Graphics;

/**
 * A screen on MainCanvas's stack: told when it is shown and hidden, updated by the game loop,
 * painted, and given the input and the interruptions.
 */
public interface IScreen {

    void beforeShow();

    void afterHide();

    /**
     * lastRunLenght is the time the last loop pass took; ScreenSplash sums it against a length in
     * milliseconds.
     */
    void update(long lastRunLenght);

    void paint(Graphics g);

    void keyPressed(int keyCode);

    void keyReleased(int keyCode);

    void pointerPressed(int x, int y);

    void pointerDragged(int x, int y);

    void pointerReleased(int x, int y);

    void beforeInteruption();

    void afterInteruption();
}
