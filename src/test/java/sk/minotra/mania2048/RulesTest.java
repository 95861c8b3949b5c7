/*
 * Tests the rules of the board, the score, the game-over check, the swipe threshold, the stored
 * records and the update loop. Each test sets up the state directly through AppTestBase helpers,
 * then plays a key, a swipe or a lifecycle step. A move that changes the board is then compared
 * cell by cell with assertMoved, which allows for the one random tile a move adds. Some tests save
 * and reload records through RMSConnect to cover defaults and round trips. IdleScreen serves as an
 * empty screen that subclasses hook to count updates.
 */
package sk.minotra.mania2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

import sk.minotra.mania2048.powV2.PowV2Sounds;
import sk.minotra.mania2048.rms.RMSConnect;
import sk.minotra.mania2048.screen.IScreen;

/** The rules that the start, the menu and the game rest on. */
public class RulesTest extends AppTestBase {

    /** The board after a move that changed it: as expected, plus one new 2 or 4. */
    private void assertMoved(int... expected) {
        // Cells are in row order, k = row*4 + col. A cell that is empty in both boards is skipped.
        // A cell expected empty that now holds 2 or 4 counts as the new tile, and any other cell
        // must match exactly.
        int[] actual = board();
        int added = 0;
        for (int k = 0; k < 16; k++) {
            if (expected[k] != 0 || actual[k] != 0) {
                if (expected[k] == 0 && (actual[k] == 2 || actual[k] == 4)) {
                    added++;
                } else {
                    assertEquals("cell " + k, expected[k], actual[k]);
                }
            }
        }
        // A move that changed the board adds exactly one tile, never zero and never two.
        assertEquals("new tiles", 1, added);
    }

    @Test
    public void tilesSlideAndMergeOncePerMoveInEachDirection() {
        startGame();
        // Moving left, row 2,2,4,0 becomes 4,4 because the new 4 does not merge again in the same
        // move. Row 2,2,2,2 becomes 4,4. The score is 4+4+4 = 12.
        setBoard(2, 2, 4, 0, 2, 2, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0);
        key(LEFT);
        assertMoved(4, 4, 0, 0, 4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(12, RMSObjects.game.getScore());
        setBoard(0, 4, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Moving right, 0,4,2,2 becomes 0,0,4,4, because the new 4 does not join the old one. The
        // score rises to 16, and after the UP and DOWN moves below it reaches 24.
        key(RIGHT);
        assertMoved(0, 0, 4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        setBoard(2, 0, 0, 0, 2, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0);
        key(UP);
        assertMoved(4, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Column 0 is 4,2,2 in rows 1 to 3. Moving down merges the two 2s into the bottom cell
        // (12) and leaves the 4 at cell 8.
        setBoard(0, 0, 0, 0, 4, 0, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0);
        key(DOWN);
        assertMoved(0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 0, 4, 0, 0, 0);
        assertEquals(24, RMSObjects.game.getScore());
    }

    @Test
    public void moveThatChangesNothingAddsNoTile() {
        startGame();
        // No tile can move or merge in any of these three directions, so no tile is added and the
        // board stays identical.
        int[] still = {2, 4, 8, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        setBoard(still);
        key(LEFT);
        key(UP);
        key(RIGHT);
        assertArrayEquals(still, board());
    }

    @Test
    public void gameIsOverOnlyOnFullBoardWithoutEqualNeighbours() {
        startGame();
        // The board is full and no left move changes it, but cells 0 and 4 are both 2 in column 0,
        // so the game is not over.
        setBoard(2, 4, 2, 4, 2, 8, 4, 2, 4, 2, 8, 4, 2, 4, 2, 8);
        key(LEFT);
        assertFalse(RMSObjects.game.isGameOver());
        // One empty cell (3) is enough to keep the status at GAME.
        setBoard(2, 4, 2, 0, 4, 2, 4, 2, 2, 4, 2, 4, 4, 2, 4, 2);
        key(LEFT);
        assertFalse(RMSObjects.game.isGameOver());
        assertEquals(GAME, status());
        loseWithScore(0);
        assertTrue(RMSObjects.game.isGameOver());
    }

    @Test
    public void swipeNeedsMoreThan30Pixels() {
        startGame();
        setBoard(0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The swipe is measured in virtual-screen pixels. A 30-pixel swipe (150 to 120) leaves the
        // lone tile where it is, while a 31-pixel swipe (150 to 119) moves it left.
        swipe(150, 100, 120, 100);
        assertEquals(1, tiles());
        swipe(150, 100, 119, 100);
        assertMoved(2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void bestScoreIsKeptOnlyWhenBeaten() {
        startGame();
        loseWithScore(200);
        key(SOFT_LEFT);
        loseWithScore(150);
        key(SOFT_LEFT);
        // The lower score, 150, does not replace the stored best of 200.
        assertEquals(200, storedBest());
        assertEquals(200, get(screen(), "bestScoreSave"));
    }

    @Test
    public void unreadableRecordStoresStartFromDefaults() {
        startToMenu();
        // records another object wrote: too short for the scores and for the sound option
        new RMSConnect("best.scores", new PowV2Sounds()).save();
        new RMSConnect("sound.sound", new Settings()).save();
        restartApp();
        assertTrue(MainCanvas.soundManager.IsSoundOn());
        assertEquals(Sounds.MUSIC_MENU, playing());
        key(FIRE);
        key(SOFT_RIGHT);
        // The best score shown falls back to 0 because the record could not be read.
        assertEquals(0, get(screen(), "bestScoreSave"));
        // The record has been rewritten in the right form, so it now loads.
        assertTrue(new RMSConnect("best.scores", RMSObjects.bestScores).load());
    }

    @Test
    public void savedGameLoadsWithItsBoardAndScore() {
        startGame();
        setBoard(2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 512);
        set(RMSObjects.game, "score", 96);
        // Saving and then restarting clears the board in memory, so the load that follows must
        // bring the board and score back.
        RMSConnect store = new RMSConnect("game", RMSObjects.game);
        store.save();
        RMSObjects.game.restartGame();
        assertTrue(store.load());
        assertArrayEquals(new int[] {2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 512}, board());
        assertEquals(96, RMSObjects.game.getScore());
        key(LEFT);
        // The two 2s in row 0 merge into a 4 at cell 0, which shows the loaded board can be
        // played.
        assertEquals(4, board()[0]);
        // After create, loading gives an empty board, a score of 0 and progressMainFinal 1000.
        store.create();
        assertTrue(store.load());
        assertEquals(0, tiles());
        assertEquals(0, RMSObjects.game.getScore());
        assertEquals(1000L, get(RMSObjects.game, "progressMainFinal"));
    }

    /** A screen that does nothing but be updated. */
    static class IdleScreen implements IScreen {
        public void beforeShow() {}
        public void afterHide() {}
        public void update(long lastRunLenght) {}
        public void paint(Graphics g) {}
        public void keyPressed(int keyCode) {}
        public void keyReleased(int keyCode) {}
        public void pointerPressed(int x, int y) {}
        public void pointerDragged(int x, int y) {}
        public void pointerReleased(int x, int y) {}
        public void beforeInteruption() {}
        public void afterInteruption() {}
    }

    @Test
    public void gameLoopGoesOnWhenTopScreenIsPoppedDuringUpdates() throws Exception {
        startToMenu();
        CountDownLatch updating = new CountDownLatch(1);
        // The count starts far below zero so that updates made before the reset at 464 cannot
        // reach 2. After the reset, the second update parks for 300 ms. The top screen is popped
        // while that update is still running.
        AtomicInteger updates = new AtomicInteger(-1_000_000);
        canvas().addActiveScreen(new IdleScreen() {
            @Override
            public void update(long lastRunLenght) {
                // the second update comes in a round that began with the top screen there
                if (updates.incrementAndGet() == 2) {
                    updating.countDown();
                    LockSupport.parkNanos(300_000_000);
                }
            }
        });
        canvas().addActiveScreen(new IdleScreen());
        updates.set(0);
        updating.await();
        canvas().removeLastActiveScreen();
        // More than four further updates prove that the loop kept running after the pop.
        waitFor(() -> updates.get() > 4);
    }

    @Test
    public void keyCodesWithoutActionDoNothing() {
        startToMenu();
        // getGameAction returns 0 for digits 1, 3, 7 and 9, so neither the menu nor the board may
        // change.
        int[] noAction = {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_9};
        for (int code : noAction) {
            key(code);
        }
        assertEquals(0, selected());
        assertEquals(MAIN_MENU, menuScreen());
        key(FIRE);
        key(SOFT_RIGHT);
        int[] start = board();
        for (int code : noAction) {
            key(code);
        }
        assertArrayEquals(start, board());
        assertEquals(GAME, status());
    }

    @Test
    public void noMusicAfterInterruptionWhileSoundIsOff() {
        startGame();
        key(SOFT_RIGHT);
        key(DOWN);
        key(FIRE);
        key(SOFT_RIGHT);
        controller.pause().resume();
        // With sound turned off in the game, a pause and resume must not start any music.
        assertEquals(-1, playing());
    }
}
