/*
 * Runs one JUnit test that acts as a scripted player. The screen qualifiers are set first and the
 * activity is built. The view that will receive the events is then kept in the shared field that
 * touch and shot both read. Each script line becomes events, a looper wait, a lifecycle step or a
 * saved picture. Blank lines and unknown commands do nothing.
 */
package sk.minotra.mania2048;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import inlogic.android.app.InlogicMidletActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example: does the host's part. It starts the game's activity on a 240x320 portrait
 * screen (320x240 with -Dlandscape=true), plays the input script given with -Dinput=FILE as
 * Android events on the activity's view, and saves what the screen shows as
 * target/screens/NAME.png. Script lines: key CODE, tap X Y, swipe X1 Y1 X2 Y2, wait MS, pause,
 * resume, shot NAME.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    private View view;

    @Test
    public void run() throws Exception {
        // This must run before buildActivity, because the orientation is read from the
        // configuration when the game's view is first created during setup.
        RuntimeEnvironment.setQualifiers(Boolean.getBoolean("landscape")
                ? "w320dp-h240dp-land-mdpi" : "w240dp-h320dp-port-mdpi");
        ActivityController<InlogicMidletActivity> controller =
                Robolectric.buildActivity(InlogicMidletActivity.class).setup();
        // The game's displayed view is the first child of the content frame, so every event and
        // screenshot goes to it rather than to the activity.
        view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
            // A blank line trims to "" and splits to [""], which matches no case below and is
            // skipped.
            String[] w = line.trim().split("\\s+");
            switch (w[0]) {
                case "key":
                    int code = Integer.parseInt(w[1]);
                    // A key is a press and a release with the same code, so the game sees a
                    // complete keystroke.
                    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    break;
                case "tap":
                    touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
                    touch(MotionEvent.ACTION_UP, w[1], w[2]);
                    break;
                case "swipe":
                    touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
                    // A swipe jumps straight to its end point with a single MOVE and no in-between
                    // points. For example, "swipe 150 100 119 100" gives DOWN at (150,100), then
                    // MOVE and UP at (119,100).
                    touch(MotionEvent.ACTION_MOVE, w[3], w[4]);
                    touch(MotionEvent.ACTION_UP, w[3], w[4]);
                    break;
                case "wait":
                    // The wait uses the wall clock and idles the main looper about every 10 ms, so
                    // posted UI work keeps running. "wait 100" gives roughly ten rounds.
                    long end = System.currentTimeMillis() + Long.parseLong(w[1]);
                    while (System.currentTimeMillis() < end) {
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(10);
                    }
                    break;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    break;
                case "shot":
                    shot(w[1]);
                    break;
            }
            // Idling after every line lets posted UI tasks finish before the next line is handled,
            // such as a setContentView posted with runOnUiThread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void touch(int action, String x, String y) {
        // Down time and event time are the same moment, with meta state 0. The coordinates are in
        // the view's pixels, not the game's.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(x),
                Float.parseFloat(y), 0));
    }

    private void shot(String name) throws Exception {
        // The bitmap is sized like the view at that moment. A view that has not been laid out has
        // width 0, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory. A second shot with the same name
        // overwrites the first.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
