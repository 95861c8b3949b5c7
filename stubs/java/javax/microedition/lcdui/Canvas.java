/*
 * Stand-in for the MIDP-on-Android bridge's Canvas. The game sees a fixed virtual screen, 240x320
 * while the device is portrait and 320x240 while it is landscape, chosen when the view is first
 * shown. repaint() paints at once into an offscreen bitmap of that size, which the view draws
 * scaled to fit; the view hands key events and touches (scaled into the virtual screen) back.
 */
package javax.microedition.lcdui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public abstract class Canvas extends Displayable {

    public static final int UP = 1;
    public static final int DOWN = 6;
    public static final int LEFT = 2;
    public static final int RIGHT = 5;
    public static final int FIRE = 8;

    private final Object paintLock = new Object();
    private CanvasView view;
    private Bitmap screen;
    private Graphics graphics;
    private int width = 240;
    private int height = 320;

    protected Canvas() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Ignored here; in MIDP this switches full screen mode on or off.
     */
    public void setFullScreenMode(boolean mode) {
    }

    public boolean isShown() {
        // True from the first getView on, even while paused; MIDP's is true only while actually
        // visible.
        return graphics != null;
    }

    public abstract void paint(Graphics g);

    /** Does nothing until the canvas is shown; then paints at once, on the calling thread. */
    public void repaint() {
        if (graphics == null) {
            return;
        }
        // MIDP's repaint only queues a paint for later.
        synchronized (paintLock) {
            graphics.reset();
            paint(graphics);
        }
        view.postInvalidate();
    }

    /** Android's D-pad codes and the digit keys 2, 4, 6, 8 and 5; -5 is FIRE too. */
    public int getGameAction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_2:
                return UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_8:
                return DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_4:
                return LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_6:
                return RIGHT;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_5:
            case -5:
                return FIRE;
            default:
                return 0;
        }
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

    public void showNotify() {
    }

    public void hideNotify() {
    }

    View getView(Activity activity) {
        if (view == null) {
            if (activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                width = 320;
                height = 240;
            }
            view = new CanvasView(activity);
            screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            graphics = new Graphics(new android.graphics.Canvas(screen), width, height);
        }
        return view;
    }

    /** The activity's view: draws the offscreen bitmap scaled to fit and passes input on. */
    private class CanvasView extends View {

        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Rect target = new Rect();

        CanvasView(Activity activity) {
            super(activity);
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float scale = Math.min((float) w / width, (float) h / height);
            int left = (int) ((w - width * scale) / 2);
            int top = (int) ((h - height * scale) / 2);
            target.set(left, top, left + (int) (width * scale), top + (int) (height * scale));
        }

        @Override
        protected void onDraw(android.graphics.Canvas canvas) {
            synchronized (paintLock) {
                canvas.drawBitmap(screen, null, target, paint);
            }
        }

        private int code(int keyCode) {
            return keyCode == KeyEvent.KEYCODE_BACK ? -7 : keyCode == KeyEvent.KEYCODE_MENU ? -6 : keyCode;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Digit keys reach the game as Android key codes, not MIDP's 48 to 57.
            keyPressed(code(keyCode));
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            keyReleased(code(keyCode));
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) ((event.getX() - target.left) * width / Math.max(1, target.width()));
            int y = (int) ((event.getY() - target.top) * height / Math.max(1, target.height()));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pointerPressed(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    pointerDragged(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    pointerReleased(x, y);
                    break;
            }
            return true;
        }
    }
}
