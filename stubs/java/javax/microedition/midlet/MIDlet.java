/*
 * Stand-in for the MIDP-on-Android bridge's MIDlet (the bridge library can't be had): only the
 * members this game calls, plus the hooks its activity uses to drive the life cycle.
 */
package javax.microedition.midlet;

import android.app.Activity;

import java.io.InputStream;
import java.util.Properties;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public abstract class MIDlet {

    /** The running MIDlet, set when it is made. */
    public static MIDlet DEFAULT_MIDLET;

    private Activity activity;
    private Properties descriptor;

    protected MIDlet() {
        DEFAULT_MIDLET = this;
    }

    protected abstract void startApp();

    protected abstract void pauseApp();

    protected abstract void destroyApp(boolean unconditional);

    /** The activity that hosts this MIDlet. */
    public final Activity getActivity() {
        return activity;
    }

    /** Hook for the activity's resume: starts the MIDlet, then tells the shown canvas. */
    public final void resume(Activity host) {
        activity = host;
        startApp();
        Canvas canvas = shownCanvas();
        if (canvas != null) {
            canvas.showNotify();
        }
    }

    /** Hook for the activity's pause: tells the shown canvas, then pauses the MIDlet. */
    public final void pause() {
        Canvas canvas = shownCanvas();
        if (canvas != null) {
            canvas.hideNotify();
        }
        pauseApp();
    }

    /** Hook for the activity's destruction. */
    public final void destroy() {
        destroyApp(true);
    }

    private Canvas shownCanvas() {
        Object current = Display.getDisplay(this).getCurrent();
        return current instanceof Canvas && ((Canvas) current).isShown() ? (Canvas) current : null;
    }

    /**
     * A property of the app descriptor /app.jad ("Key: value" lines); "locale" is the device's
     * locale, e.g. de_DE.
     */
    public final String getAppProperty(String key) {
        // Gives the device locale for "locale"; MIDP returns only declared descriptor and manifest
        // attributes, null for any other key.
        if ("locale".equals(key)) {
            return activity.getResources().getConfiguration().locale.toString();
        }
        if (descriptor == null) {
            descriptor = new Properties();
            try (InputStream in = MIDlet.class.getResourceAsStream("/app.jad")) {
                descriptor.load(in);
            } catch (Exception e) {
                // no descriptor: no properties
            }
        }
        return descriptor.getProperty(key);
    }

    /** Ends the app: the hosting activity finishes. */
    public final void notifyDestroyed() {
        activity.finish();
    }
}
