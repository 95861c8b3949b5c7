/*
 * Drives the game: a canvas that keeps a stack of screens in a Vector, runs a background loop that
 * updates every screen about every 40 ms, paints the screens bottom to top, and sends key and
 * pointer input to the top screen only. The first paint measures the real canvas size, sets up the
 * graphics folders and pushes the splash screen; until then the loop only asks for repaints.
 * Screen changes set paintPaused and wait for paintIn to clear, so a screen is not removed while
 * paint is walking the stack.
 */
package sk.minotra.mania2048;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import sk.minotra.mania2048.fx.SoundManager;
import sk.minotra.mania2048.screen.IScreen;
import sk.minotra.mania2048.screen.ScreenSplash;
import sk.minotra.mania2048.util.Keys;

public class MainCanvas extends GameCanvas implements Runnable {

    /**
     * Used in run() as the minimum gap in milliseconds between updates, so 40 allows at most 25
     * updates a second.
     */
    public static final int FPS = 40;
    /**
     * The loop in run() keeps going only while its own thread is the one stored here, so storing a
     * new thread ends the previous loop at its next check.
     */
    private static Thread mainThread;
    public static SoundManager soundManager;
    public static SoundManager soundsManager;
    public static int lastPointerPressedX = 0, lastPointerPressedY = 0;
    /**
     * WIDTH_FROM_DC and HEIGHT_FROM_DC keep the size parsed in the static block (240 by 320);
     * WIDTH and HEIGHT are replaced by the clip size on the first paint and compared with them to
     * detect a rotated display.
     */
    public static int WIDTH = 0, HEIGHT = 0, WIDTH_FROM_DC = 0, HEIGHT_FROM_DC = 0;
    public static int counterX = 0, counterY = 0;
    public static int slcPack = 0;
    public static int moveCounter = 0;
    public static boolean moveCheck = false;
    public static int controlsTut = 0;
    public static int ctrl = 0;
    public static boolean webControl = false;
    public static int totalStars = 0, totalBonusStars = 0;
    public static boolean touchActivated = false;
    private boolean bScreenSizeAdjusted;
    public boolean interuptionIn;
    public long lLastRun; //ms
    /**
     * paintIn is true while paint() walks the screens; paintPaused makes paint() draw nothing.
     * Volatile so the spin-wait in the screen-change methods sees the paint thread's writes.
     */
    private volatile boolean paintIn, paintPaused;
    /**
     * Index 0 is painted first; the last element is on top and is the only one that gets input and
     * the hide and show events.
     */
    private Vector activeScreens; // Vector screenov

    static {
        //nastavenie volitelnej velkosti canvasu
        String fullCanvasSize = "240x320";
        try {
            // Splits "240x320" at the x: the text before it gives 240 and the text after it gives
            // 320.
            WIDTH = WIDTH_FROM_DC = Integer.valueOf(fullCanvasSize.substring(
                    0, fullCanvasSize.indexOf("x")));
            HEIGHT = HEIGHT_FROM_DC = Integer.valueOf(fullCanvasSize.substring(
                    fullCanvasSize.indexOf("x") + 1));
        } catch (Exception e) {
        }
    }

    public MainCanvas() {
        super(false);
        String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");

        boolean bSupported = false;
        // Only these six prefixes are accepted; the first two characters pick the language folder,
        // so "sk-SK" gives "sk", and any other locale falls back to "en".
        bSupported |= strDefaultLanguage.startsWith("de");
        bSupported |= strDefaultLanguage.startsWith("en");
        bSupported |= strDefaultLanguage.startsWith("es");
        bSupported |= strDefaultLanguage.startsWith("fr");
        bSupported |= strDefaultLanguage.startsWith("pt");
        bSupported |= strDefaultLanguage.startsWith("sk");
        System.out.println("Jazyk: " + strDefaultLanguage);
        if (bSupported) {
            Resources.initLangDirs(strDefaultLanguage.substring(0, 2));
        } else {
            Resources.initLangDirs("en");
        }

        activeScreens = new Vector();
        initCanvas();

        Keys.canvas = this;
        // soundManager holds the music play list; the effects list is loaded through a static call
        // on SoundManager rather than through soundsManager.
        soundManager = new SoundManager();
        soundManager.LoadPlayList(Sounds.GAME_MUSIC_FILES);


        soundsManager = new SoundManager();
        SoundManager.LoadSfxList(Sounds.GAME_SOUND_FILES);
    }

    public void startGame() {
        // Because mainThread is replaced, the loop already started by initCanvas() stops at its
        // next check and only this new thread keeps running.
        mainThread = new Thread(this);
        mainThread.start();
    }

    /**
     * Starts the game loop once the flags below are reset, so run() never sees them reset after
     * it has started.
     */
    private void initCanvas() {
        super.setFullScreenMode(true);
        interuptionIn = false;
        paintIn = false;
        paintPaused = false;
        bScreenSizeAdjusted = false;
        lLastRun = 0;
        mainThread = new Thread(this);
        mainThread.start();
    }

    /**
     * Swaps the top screen: the old one gets afterHide() and is removed, the new one gets
     * beforeShow() and is pushed. A null screen or an empty stack does nothing. Synchronized on
     * the canvas, so it cannot run in the middle of the update pass in run().
     */
    public synchronized void changeLastActiveScreen(IScreen newScreen) {
        if ((newScreen == null) || (activeScreens.size() == 0)) {
            return;
        }
        // Clears held keys so presses meant for the old screen do not reach the new one.
        Keys.resetAllPressedKeysAndActions();
        paintPaused = true; //zastav vykreslovanie
        // Spins until a paint already inside the screen loop finishes; paintPaused keeps a new
        // paint from entering it.
        while (paintIn) { //cakaj na koniec vykreslovania
            System.out.println("wait");
        }
        ((IScreen) activeScreens.lastElement()).afterHide(); //zaloz udalost
        activeScreens.removeElement(activeScreens.lastElement());
        newScreen.beforeShow(); //zaloz udalost
        activeScreens.addElement(newScreen);
        paintPaused = false;
    }

    /**
     * Pushes without pausing paint or waiting; paint() calls it for the splash screen before it
     * walks the stack.
     */
    public void addActiveScreen(IScreen screen) {
        if (screen == null) {
            return;
        }
        Keys.resetAllPressedKeysAndActions();
        screen.beforeShow();
        activeScreens.addElement(screen);
    }

    /**
     * Pops the top screen, once the screens' updates in progress have ended; does nothing when
     * the stack is empty.
     */
    public synchronized void removeLastActiveScreen() {
        if (activeScreens.size() == 0) {
            return;
        }
        Keys.resetAllPressedKeysAndActions();
        paintPaused = true; //zastav vykreslovanie
        while (paintIn) { //cakaj na koniec vykreslovania
            System.out.println("wait");
        }
        ((IScreen) activeScreens.lastElement()).afterHide(); //zaloz udalost
        activeScreens.removeElement(activeScreens.lastElement());
        System.gc();
        paintPaused = false;
    }

    public void hideNotify() {
        // The interuptionIn guard makes repeated hide calls stop the music and notify the top
        // screen only once, until showNotify() clears the flag.
        if (!interuptionIn) {
            interuptionIn = true;
            soundManager.Stop();
            if (activeScreens.size() > 0) {
                ((IScreen) activeScreens.lastElement()).beforeInteruption();
            }
            Keys.resetAllPressedKeysAndActions();
        }
    }

    public void showNotify() {
        System.out.println("1sup sup sup");
        // While the screen is locked interuptionIn stays set, so a later showNotify() still
        // resumes the top screen.
        if (InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked) {
            return; //zamknuta obrazovka
        }
        if (interuptionIn) {
            System.out.println("sup sup sup");
            interuptionIn = false;
            Keys.resetAllPressedKeysAndActions(); //vymaz neaktualne ulozene kody stlacenych klaves
            if (activeScreens.size() > 0) {
                ((IScreen) activeScreens.lastElement()).afterInteruption();
            }
            //prinuti vykreslovanie vykreslit scenu
            repaint();
        }
    }

    public boolean isInterrupted() {
        return interuptionIn;
    }

    public void run() {
        try {
            lLastRun = System.currentTimeMillis();
            while (Thread.currentThread() == mainThread) { //game loop
                Thread.yield();
                long currentTime = System.currentTimeMillis();
                // Example: with lLastRun 1000 and currentTime 1043, every screen is updated with
                // 43 ms elapsed; at 1039 nothing happens and the loop yields again.
                if (currentTime - lLastRun >= FPS) {

                    // lLastRun is not moved here, so the first real update's elapsed time includes
                    // this whole wait.
                    if (!bScreenSizeAdjusted) { //kym nie je znama velkost, len prekresluj
                        repaint();
                        continue; //paint() nastavi novu velkost
                    }

                    // Screens are changed or popped only between these updates, so the count holds.
                    synchronized (this) {
                        int activeScreensCount = activeScreens.size();
                        for (int i = 0; i < activeScreensCount; i++) {
                            ((IScreen) activeScreens.elementAt(i)).update(currentTime - lLastRun);
                        }
                    }
                    lLastRun = currentTime;
                }
            }
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    public void paint(Graphics g) {
        if (!paintPaused) {
            // First paint only: the clip size becomes the screen size, then the splash screen is
            // pushed and run() starts updating screens.
            if (!bScreenSizeAdjusted) {
                touchActivated = true;
                HEIGHT = g.getClipHeight();
                WIDTH = g.getClipWidth();
                Resources.initGraphicsDirs(WIDTH, HEIGHT);
                bScreenSizeAdjusted = true;

                addActiveScreen(new ScreenSplash(this));
            }

            // With a portrait design size, a canvas wider than tall (or the reverse for a
            // landscape design) shows the rotation prompt instead of the screens.
            if ((((WIDTH_FROM_DC < HEIGHT_FROM_DC) && (WIDTH > HEIGHT)) || ((WIDTH_FROM_DC > HEIGHT_FROM_DC) && (WIDTH < HEIGHT)))) {
                paintResRotation(g);
                return;
            }

            if (activeScreens.size() > 0) {
                // Screens are drawn in stack order over a black fill, so the top screen overlays
                // those below it.
                paintIn = true;
                g.setColor(0);
                g.fillRect(0, 0, WIDTH, HEIGHT);
                g.setColor(0xffffff);
                int activeScreensCount = activeScreens.size();
                for (int i = 0; i < activeScreensCount; i++) {
                    ((IScreen) activeScreens.elementAt(i)).paint(g);
                }
                paintIn = false;
            }
        }
    }

    private void paintResRotation(Graphics g) {
        g.setClip(0, 0, WIDTH, HEIGHT);
        // MIDP setColor ignores the high byte, so this fills with blue.
        g.setColor(0xff0000ff);
        g.fillRect(0, 0, WIDTH, HEIGHT);

        //obrazok len vo svojej urcenej rotacii
        if (Resources.resImgs[Resources.IMG_RES_ROTATION] == null) {
            Resources.loadImage(Resources.IMG_RES_ROTATION);
        } else {
            g.drawImage(Resources.resImgs[Resources.IMG_RES_ROTATION], WIDTH / 2,
                    HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public void keyPressed(int keyCode) {
        // Keys records the press before the top screen handles it; onKeyReleased() uses the
        // reverse order, telling the screen before Keys.
        Keys.keyPressed(keyCode);
        if (activeScreens.size() > 0) {
            ((IScreen) activeScreens.lastElement()).keyPressed(keyCode);
        }
    }

    private void onKeyReleased(int keyCode) {
        if (activeScreens.size() > 0) {
            ((IScreen) activeScreens.lastElement()).keyReleased(keyCode);
        }
        Keys.keyReleased(keyCode);
    }

    public void keyReleased(int keyCode) {
        onKeyReleased(keyCode);
    }

    public void pointerPressed(int x, int y) {
        // The touch point is kept in static fields for other classes to read.
        touchActivated = true;
        lastPointerPressedX = x;
        lastPointerPressedY = y;

        if (activeScreens.size() > 0) {
            ((IScreen) activeScreens.lastElement()).pointerPressed(x, y);
        }
    }

    public void pointerDragged(int x, int y) {
        if (activeScreens.size() > 0) {
            ((IScreen) activeScreens.lastElement()).pointerDragged(x, y);
        }
    }

    public void pointerReleased(int x, int y) {
        if (activeScreens.size() > 0) {
            ((IScreen) activeScreens.lastElement()).pointerReleased(x, y);
        }
    }
}
