package sk.minotra.mania2048;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: makes the one MainCanvas and shows it.
 */
public class X extends MIDlet {

    public static X singleton;
    private MainCanvas mainCanvas;

    public X() {
        // quitApp goes through this field, so it works only after an X has been constructed.
        singleton = this;
    }

    /**
     * Called on every start and resume; the canvas is made only once.
     */
    protected void startApp() {
        if (mainCanvas == null) {
            mainCanvas = new MainCanvas();
            // The canvas, and the screens on it, are kept across resumes because it is made and
            // shown only on the first start.
            Display.getDisplay(this).setCurrent(mainCanvas);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static void quitApp() {
        singleton.destroyApp(true);
        singleton.notifyDestroyed();
    }
}
