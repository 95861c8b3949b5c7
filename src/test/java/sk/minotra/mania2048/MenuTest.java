/*
 * Tests the start-up sequence and the main menu with the inputs a user would give. They use keys,
 * taps and touches, and one test pauses and resumes the activity. Each test reaches the menu
 * through helpers in AppTestBase and checks the menu screen id, the selected item and the music
 * playing. Some tests read a screen's private state by field name or read static game state.
 * Locale and orientation tests change the device qualifiers with @Config before start-up.
 */
package sk.minotra.mania2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.Set;
import java.util.Vector;

import org.junit.Test;
import org.robolectric.annotation.Config;

import sk.minotra.mania2048.screen.ScreenGame;
import sk.minotra.mania2048.screen.ScreenMenu;
import sk.minotra.mania2048.screen.ScreenSplash;

/** The start and the main menu, as a user drives them. */
public class MenuTest extends AppTestBase {

    @Test
    public void startShowsSplashThenMenuWithMusic() {
        startApp();
        // The first screen to appear must be the splash, and only after it does the menu follow.
        waitFor(() -> screen() != null);
        assertTrue(screen() instanceof ScreenSplash);
        waitFor(() -> screen() instanceof ScreenMenu);
        assertEquals(MAIN_MENU, menuScreen());
        assertEquals(Sounds.MUSIC_MENU, playing());
    }

    @Test
    public void menuWrapsAndOpensByFireAndTap() {
        startToMenu();
        // Starting on item 0, four DOWN presses give 1, 2 and 3, then wrap back to 0. This shows
        // the menu has four items.
        for (int expected : new int[] {1, 2, 3, 0}) {
            key(DOWN);
            assertEquals(expected, selected());
        }
        // UP from item 0 wraps to the last item, About.
        key(UP);
        assertEquals(ScreenMenu.COMP_ID_ABOUT, selected());
        key(FIRE);
        assertEquals(ABOUT, menuScreen());
        key(SOFT_RIGHT);
        // The coordinates are in the 240x320 virtual screen. The tap at y 130 hits the
        // Instructions item.
        tap(120, 130);
        assertEquals(INSTRUCTIONS_SCREEN, menuScreen());
        key(SOFT_RIGHT);
        // y 95 is the item above Instructions, and tapping it opens a game screen.
        tap(120, 95);
        assertTrue(screen() instanceof ScreenGame);
    }

    private static final int INSTRUCTIONS_SCREEN = 1;

    @Test
    public void instructionsScrollByHeldKeyAndDragThenGoBack() {
        startToMenu();
        key(DOWN);
        key(FIRE);
        assertEquals(INSTRUCTIONS_SCREEN, menuScreen());
        keyDown(DOWN);
        // Holding DOWN keeps scrolling over time, so the test waits until the text has moved more
        // than 20 pixels.
        waitFor(() -> (Integer) get(screen(), "textOffsetY") > 20);
        keyUp(DOWN);
        keyDown(UP);
        waitFor(() -> (Integer) get(screen(), "textOffsetY") == 0);
        keyUp(UP);
        touch(MotionEvent.ACTION_DOWN, 120, 150);
        // A 50-pixel drag downward moves the text on its own, without any key.
        touch(MotionEvent.ACTION_MOVE, 120, 200);
        assertTrue((Integer) get(screen(), "textOffsetY") > 0);
        touch(MotionEvent.ACTION_UP, 120, 200);
        key(SOFT_RIGHT);
        assertEquals(MAIN_MENU, menuScreen());
    }

    @Test
    public void aboutShowsDescriptorNameAndVersion() {
        startToMenu();
        key(UP);
        key(FIRE);
        assertEquals(ABOUT, menuScreen());
        Vector lines = (Vector) get(get(screen(), "versionOfGame"), "lines");
        assertEquals("NUMBER SLIDE, 1.0.0", lines.elementAt(0));
        assertEquals(Set.of(0, 2, 4, 6, 8), panelFrames());
    }

    @Test
    public void soundTogglesByKeyAndTapAndIsKeptAcrossStarts() {
        startToMenu();
        key(DOWN);
        key(DOWN);
        key(FIRE);
        // Item 2 toggles sound, which starts out on. Turning it off stops the music, and playing()
        // then reports -1.
        assertFalse(MainCanvas.soundManager.IsSoundOn());
        assertEquals(-1, playing());
        // A tap at y 165 hits the same sound item, and the music comes back.
        tap(120, 165);
        assertTrue(MainCanvas.soundManager.IsSoundOn());
        assertEquals(Sounds.MUSIC_MENU, playing());
        tap(120, 165);
        // Sound is turned off again before the restart, so the restart shows that the setting was
        // stored.
        restartApp();
        assertFalse(MainCanvas.soundManager.IsSoundOn());
        assertEquals(-1, playing());
        // after an interruption while sound is off, a held touch is not released for the user
        controller.pause().resume();
        waitFor(() -> !(Boolean) get(screen(), "pressed"));
        touch(MotionEvent.ACTION_DOWN, 120, 130);
        // A touch held for 1200 ms does not open the item. Only the release at 209 opens
        // Instructions.
        sleep(1200);
        assertEquals(MAIN_MENU, menuScreen());
        touch(MotionEvent.ACTION_UP, 120, 130);
        assertEquals(INSTRUCTIONS_SCREEN, menuScreen());
    }

    @Test
    public void quitIsConfirmedByLeftSoftKey() {
        startToMenu();
        // On the main menu, SOFT_RIGHT opens the quit prompt. A second SOFT_RIGHT cancels it, a
        // third reopens it, and only SOFT_LEFT finishes the activity.
        key(SOFT_RIGHT);
        assertEquals(QUIT, menuScreen());
        key(SOFT_RIGHT);
        assertEquals(MAIN_MENU, menuScreen());
        key(SOFT_RIGHT);
        assertFalse(controller.get().isFinishing());
        key(SOFT_LEFT);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void quitIsConfirmedByTapOnLeftSoftKey() {
        startToMenu();
        // (220,305) and (20,305) lie in the bottom corners of the 320-high screen, where the right
        // and left soft keys sit.
        tap(220, 305);
        assertEquals(QUIT, menuScreen());
        tap(20, 305);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE-w240dp-h320dp-port-mdpi")
    public void deviceLocalePicksTexts() {
        startToMenu();
        // Text 22 is the Instructions label, which the German locale gives in German.
        assertEquals("ANLEITUNG", Resources.resTexts[0].getHashedString(22));
    }

    @Test
    @Config(qualifiers = "ja-rJP-w240dp-h320dp-port-mdpi")
    public void otherLocaleGivesEnglish() {
        startToMenu();
        // Japanese has no texts of its own, so English is used.
        assertEquals("INSTRUCTIONS", Resources.resTexts[0].getHashedString(22));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp-land-mdpi")
    public void landscapeStartShowsRotationNotice() {
        startToMenu();
        // The landscape qualifiers turn the virtual screen to 320x240, and the rotation notice
        // image is loaded.
        assertEquals(320, MainCanvas.WIDTH);
        assertEquals(240, MainCanvas.HEIGHT);
        assertTrue(Resources.resImgs[Resources.IMG_RES_ROTATION] != null);
    }
}
