/*
 * End-to-end tests of play. Each test starts the app through AppTestBase and drives it with keys,
 * swipes, taps and activity life-cycle calls. It then checks board values, score, screen status,
 * the playing track and the stored best score. Boards are set directly, so each move has a known
 * outcome.
 */
package sk.minotra.mania2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.view.KeyEvent;

import java.util.Set;

import org.junit.Test;

import sk.minotra.mania2048.screen.ScreenGame;
import sk.minotra.mania2048.screen.ScreenMenu;

/** A game, as a user plays it. */
public class GamePlayTest extends AppTestBase {

    @Test
    public void playShowsControlsThenNewBoard() {
        startToMenu();
        key(FIRE);
        assertTrue(screen() instanceof ScreenGame);
        // Play shows the controls screen first, with the game music already started.
        assertEquals(CONTROLS, status());
        assertEquals(Sounds.MUSIC_GAME, playing());
        key(SOFT_RIGHT);
        assertEquals(GAME, status());
        // A new board starts with two tiles and score 0.
        assertEquals(2, tiles());
        assertEquals(0, RMSObjects.game.getScore());
        assertEquals(0, get(screen(), "bestScoreSave"));
    }

    @Test
    public void keysDigitsAndSwipesSlideAndMerge() {
        startGame();
        setBoard(2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The two 2s merge into a 4 in cell 0 for a score of 4; the tile count stays 2 because a
        // new tile appears after the move.
        key(LEFT);
        assertEquals(4, board()[0]);
        assertEquals(4, RMSObjects.game.getScore());
        assertEquals(2, tiles());
        setBoard(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8, 8, 0, 0);
        // Key 6 moves right: the two 8s in the bottom row merge into 16 at cell 15, raising the
        // score by 16 to 20.
        key(KeyEvent.KEYCODE_6);
        assertEquals(16, board()[15]);
        assertEquals(20, RMSObjects.game.getScore());
        setBoard(4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 0);
        // A downward swipe moves down: the 4s in cells 0 and 12 merge at cell 12, adding 8 for a
        // score of 28.
        swipe(120, 100, 120, 200);
        assertEquals(8, board()[12]);
        assertEquals(28, RMSObjects.game.getScore());
        assertEquals(2, tiles());
    }

    @Test
    public void gameOverSavesBestThenStartsAnewOrGoesToMenu() {
        startGame();
        loseWithScore(100);
        // On the result screen the left soft key starts a new game and the right one goes to the
        // menu; the best score is stored either way.
        key(SOFT_LEFT);
        assertEquals(GAME, status());
        assertEquals(100, storedBest());
        assertEquals(0, RMSObjects.game.getScore());
        assertEquals(100, get(screen(), "bestScoreSave"));
        // A higher score replaces the stored best.
        loseWithScore(300);
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof ScreenMenu);
        assertEquals(300, storedBest());
        assertEquals(Sounds.MUSIC_MENU, playing());
    }

    @Test
    public void reaching2048WinsAndLeftSoftKeyGoesToMenu() {
        startGame();
        setBoard(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024, 1024, 0, 0);
        // 1024 and 1024 merge into 2048, which ends the level as won.
        key(LEFT);
        waitFor(() -> status() == RESULT);
        assertTrue(RMSObjects.game.isLevelDone());
        key(SOFT_LEFT);
        assertTrue(screen() instanceof ScreenMenu);
        assertEquals(2048, storedBest());
    }

    @Test
    public void inGameMenuRestartsTogglesSoundShowsInstructionsAndLeaves() {
        startGame();
        key(SOFT_RIGHT);
        assertEquals(INGAME_MENU, status());
        // The in-game menu paints its panel with frames 0, 2, 4, 6 and 8 only.
        assertEquals(Set.of(0, 2, 4, 6, 8), panelFrames());
        key(SOFT_RIGHT);
        assertEquals(GAME, status());
        key(LEFT);
        // After a move, UP reaches the restart item; FIRE asks for confirmation and the left soft
        // key confirms, giving a new two-tile board.
        key(UP);
        key(SOFT_RIGHT);
        key(FIRE);
        assertEquals(RESTART, status());
        key(SOFT_LEFT);
        assertEquals(GAME, status());
        assertEquals(2, tiles());
        key(SOFT_RIGHT);
        // DOWN then FIRE turns the sound off and stops the music; a tap at 120, 140 turns it back
        // on.
        key(DOWN);
        key(FIRE);
        assertEquals(-1, playing());
        tap(120, 140);
        assertEquals(Sounds.MUSIC_GAME, playing());
        // Two right soft key presses close and reopen the in-game menu; two UPs then reach the
        // instructions.
        key(SOFT_RIGHT);
        key(SOFT_RIGHT);
        key(UP);
        key(UP);
        key(FIRE);
        assertEquals(INSTRUCTIONS, status());
        // Holding DOWN scrolls the instructions; the wait passes once the offset is positive.
        keyDown(DOWN);
        waitFor(() -> (Integer) get(screen(), "textOffsetY") > 0);
        keyUp(DOWN);
        key(SOFT_RIGHT);
        assertEquals(INGAME_MENU, status());
        key(DOWN);
        key(FIRE);
        // The quit item asks for confirmation; the left soft key confirms and returns to the menu
        // with its music.
        assertEquals(REALLY_QUIT, status());
        key(SOFT_LEFT);
        assertTrue(screen() instanceof ScreenMenu);
        assertEquals(Sounds.MUSIC_MENU, playing());
    }

    @Test
    public void bestScoreIsKeptAcrossGamesAndStarts() {
        startGame();
        loseWithScore(500);
        key(SOFT_RIGHT);
        // The best score survives a full restart of the activity and appears in the next game.
        restartApp();
        key(FIRE);
        key(SOFT_RIGHT);
        assertEquals(500, get(screen(), "bestScoreSave"));
        assertEquals(500, storedBest());
    }

    @Test
    public void interruptionOpensMenuAndStopsMusicUntilUnlockedResume() {
        startGame();
        controller.pause();
        // Pausing opens the in-game menu and stops the music; resuming starts it again.
        assertEquals(INGAME_MENU, status());
        assertEquals(-1, playing());
        controller.resume();
        assertEquals(Sounds.MUSIC_GAME, playing());
        KeyguardManager keyguard = controller.get().getSystemService(KeyguardManager.class);
        // A resume while the keyguard reports locked keeps the music off; a resume while unlocked
        // brings it back.
        shadowOf(keyguard).setKeyguardLocked(true);
        controller.pause().resume();
        assertEquals(-1, playing());
        shadowOf(keyguard).setKeyguardLocked(false);
        controller.pause().resume();
        assertEquals(Sounds.MUSIC_GAME, playing());
    }
}
