/*
 * Base for end-to-end tests under Robolectric. startApp resets the game's statics to a fresh start
 * and builds the launcher activity; the helpers then send Android key and touch events to its
 * content view. Game state is read and set by reflection on private fields such as activeScreens,
 * status, numbers and score. Waits idle the main looper so posted work runs. After each test the
 * loop thread reference is cleared and the thread gets up to two seconds to end.
 */
package sk.minotra.mania2048;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import inlogic.android.app.InlogicMidletActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import sk.minotra.mania2048.powV2.PowV2LocalScores;
import sk.minotra.mania2048.powV2.PowV2ScoreItem;
import sk.minotra.mania2048.powV2.PowV2Sounds;
import sk.minotra.mania2048.rms.RMSConnect;
import sk.minotra.mania2048.screen.ScreenGame;
import sk.minotra.mania2048.screen.ScreenMenu;
import sk.minotra.mania2048.util.Keys;

/**
 * Drives the real activity as a user does: Android key events and touches on its view. The
 * game's own state is read where the screen shows it.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w240dp-h320dp-port-mdpi")
public abstract class AppTestBase {

    /**
     * Android key codes dispatched to the view; menu and back serve as the left and right soft
     * keys.
     */
    static final int UP = KeyEvent.KEYCODE_DPAD_UP;
    static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
    static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
    static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
    static final int FIRE = KeyEvent.KEYCODE_DPAD_CENTER;
    static final int SOFT_LEFT = KeyEvent.KEYCODE_MENU;
    static final int SOFT_RIGHT = KeyEvent.KEYCODE_BACK;
    // ScreenGame's statuses and ScreenMenu's screens
    static final int GAME = 0, INGAME_MENU = 1, RESULT = 2, INSTRUCTIONS = 3, CONTROLS = 4,
            RESTART = 5, REALLY_QUIT = 6;
    static final int MAIN_MENU = 0, ABOUT = 2, QUIT = 4;

    ActivityController<InlogicMidletActivity> controller;
    View view;

    @After
    public void stopGameLoop() {
        // The thread is read before the field is nulled. The wait polls every 10 ms and gives up
        // after two seconds without failing the test.
        Thread loop = (Thread) get(MainCanvas.class, "mainThread");
        set(MainCanvas.class, "mainThread", null);
        long end = System.currentTimeMillis() + 2000;
        while (loop != null && loop.isAlive() && System.currentTimeMillis() < end) {
            LockSupport.parkNanos(10_000_000);
        }
    }

    /** A new process: the game's statics as a fresh start has them, then the launcher. */
    void startApp() {
        // Stops any loop left from an earlier start, then resets the statics (sound on, new store
        // connections, a new game and new score tables) so nothing carries over in memory.
        stopGameLoop();
        PowV2Sounds.s = 1;
        RMSObjects.rmsConnects = new RMSConnect[RMSObjects.TOTAL_RMSS];
        RMSObjects.game = new Game();
        RMSObjects.localScores = new PowV2LocalScores();
        RMSObjects.bestScores = new PowV2LocalScores();
        // setup runs create, start and resume, so the MIDlet is already resumed when this returns.
        controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
        // The first child of the content frame is the view that receives the events.
        view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    void startToMenu() {
        startApp();
        waitFor(() -> screen() instanceof ScreenMenu);
    }

    void restartApp() {
        // Destroys the old activity before the fresh start, so the new run sees the earlier state
        // only through what the record stores kept.
        controller.pause().stop().destroy();
        startToMenu();
    }

    /** Play, then the right soft key leaves the controls screen. */
    void startGame() {
        startToMenu();
        key(FIRE);
        // FIRE picks Play, which opens the controls screen first; the right soft key dismisses it.
        key(SOFT_RIGHT);
        waitFor(() -> screen() instanceof ScreenGame && status() == GAME);
    }

    void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        // Each pass idles the main looper and then sleeps 10 ms; after 8 seconds the test fails.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
    }

    void sleep(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Waits while keeping the looper running, unlike Thread.sleep.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    void keyDown(int code) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    void keyUp(int code) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    void key(int code) {
        keyDown(code);
        keyUp(code);
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void swipe(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // One move straight to the end point, then the finger lifts there.
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    MainCanvas canvas() {
        return (MainCanvas) Keys.canvas;
    }

    Object screen() {
        // a copy, as the game loop may be swapping the top screen
        Object[] screens = ((Vector) get(canvas(), "activeScreens")).toArray();
        // The top screen is the last element; null while the stack is empty.
        return screens.length == 0 ? null : screens[screens.length - 1];
    }

    /** ScreenGame's status. */
    int status() {
        return (Integer) get(screen(), "status");
    }

    /** ScreenMenu's screen. */
    int menuScreen() {
        return (Integer) get(screen(), "actualSceen");
    }

    int selected() {
        return (Integer) get(screen(), "selectedCompId");
    }

    /** The index of the music track that plays, or -1. */
    int playing() {
        Player player = (Player) get(MainCanvas.soundManager, "player");
        // A player counts only while STARTED, so a stopped player reports -1 even though the field
        // still holds it.
        return player != null && player.getState() == Player.STARTED
                ? (Integer) get(MainCanvas.soundManager, "track") : -1;
    }

    /** Puts the 16 values, row by row (0 for an empty cell), on the board. */
    void setBoard(int... values) {
        Number[][] numbers = new Number[4][4];
        for (int k = 0; k < 16; k++) {
            // Cell k is column k % 4 of row k / 4, and both arrays are indexed [column][row]; e.g.
            // k = 6 is column 2 of row 1.
            Tile cell = RMSObjects.game.world[k % 4][k / 4];
            if (values[k] != 0) {
                // Each tile takes its cell's coordinates, so it is drawn in place.
                numbers[k % 4][k / 4] = new Number(values[k], cell.getX(), cell.getY());
            }
        }
        set(RMSObjects.game, "numbers", numbers);
    }

    /** The board's values, row by row. */
    int[] board() {
        Number[][] numbers = (Number[][]) get(RMSObjects.game, "numbers");
        int[] values = new int[16];
        for (int k = 0; k < 16; k++) {
            Number n = numbers[k % 4][k / 4];
            values[k] = n == null ? 0 : n.getValue();
        }
        return values;
    }

    int tiles() {
        int count = 0;
        for (int v : board()) {
            count += v == 0 ? 0 : 1;
        }
        return count;
    }

    /** The frames that the screen paints its dialog panel with. */
    Set<Integer> panelFrames() {
        // Slot 4 of the sprite table is swapped for a subclass that records every frame set on it,
        // and the repaint makes the screen paint the panel again. The set is synchronized because
        // the painting thread fills it while the test reads it.
        Sprite panel = Resources.resSprs[4];
        Set<Integer> frames = Collections.synchronizedSet(new HashSet<>());
        Resources.resSprs[4] = new Sprite((Image) get(panel, "image"), panel.getWidth(),
                panel.getHeight()) {
            @Override
            public void setFrame(int frame) {
                frames.add(frame);
                super.setFrame(frame);
            }
        };
        canvas().repaint();
        return frames;
    }

    /** The best score as the record store keeps it. */
    int storedBest() {
        PowV2LocalScores scores = new PowV2LocalScores();
        // A separate connection reads what the store last received, apart from the game's
        // in-memory tables; a missing store or no items for game 0 gives 0.
        if (!new RMSConnect("best.scores", scores).load() || scores.getScoresForGame(0).isEmpty()) {
            return 0;
        }
        // Items come best first, so element 0 is the best score.
        return ((PowV2ScoreItem) scores.getScoresForGame(0).elementAt(0)).scoreValue;
    }

    /** A full board with no equal neighbours, scored, then a move: the game is over. */
    void loseWithScore(int score) {
        // A checkerboard of 2 and 4 has no equal neighbours in any row or column, so no move can
        // merge or slide.
        setBoard(2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 4, 2, 4, 2);
        set(RMSObjects.game, "score", score);
        key(LEFT);
        waitFor(() -> status() == RESULT);
    }

    static Object get(Object target, String name) {
        try {
            // A Class target reads a static field and any other object an instance field; only
            // fields declared on that exact class are found, not inherited ones.
            return field(target, name).get(target instanceof Class ? null : target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target instanceof Class ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
