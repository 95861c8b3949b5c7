/*
 * A timed splash screen. The image is loaded when the screen is shown and freed when it is hidden.
 * update adds up each frame's elapsed time and, once 1500 ms have passed, swaps this screen for
 * the main menu in its place on the canvas's stack. Input and interruptions are ignored.
 */
package sk.minotra.mania2048.screen;

import javax.microedition.lcdui.Graphics;

import sk.minotra.mania2048.MainCanvas;
import sk.minotra.mania2048.Resources;

/**
 * Shows the splash image for a moment, then replaces itself with the main menu.
 */
public class ScreenSplash implements IScreen {

    private static final long DURATION = 1500; //ms
    private MainCanvas mainCanvas;
    private long shownFor = 0;

    public ScreenSplash(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
    }

    public void beforeShow() {
        Resources.loadImage(Resources.IMG_SPLASH);
    }

    public void afterHide() {
        Resources.freeImage(Resources.IMG_SPLASH);
    }

    public void update(long lastRunLenght) {
        // E.g. with 40 ms frames the total reaches 1520 on the 38th update, which swaps in the
        // menu; until then the image is repainted each frame.
        shownFor += lastRunLenght;
        if (shownFor >= DURATION) {
            mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 0));
        }
        mainCanvas.repaint();
    }

    public void paint(Graphics g) {
        g.drawImage(Resources.resImgs[Resources.IMG_SPLASH], MainCanvas.WIDTH / 2,
                MainCanvas.HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerDragged(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    public void beforeInteruption() {
    }

    public void afterInteruption() {
    }
}
