/*
 * Stand-in for the MIDP-on-Android bridge's Display: shows a displayable's view in the activity
 * that hosts the MIDlet.
 */
package javax.microedition.lcdui;

import android.app.Activity;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class Display {

    private static final Hashtable displays = new Hashtable();

    private final MIDlet midlet;
    private Displayable current;

    private Display(MIDlet midlet) {
        this.midlet = midlet;
    }

    public static synchronized Display getDisplay(MIDlet midlet) {
        Display display = (Display) displays.get(midlet);
        if (display == null) {
            display = new Display(midlet);
            displays.put(midlet, display);
        }
        return display;
    }

    public Displayable getCurrent() {
        return current;
    }

    /** Shows the displayable's view in the activity, on the UI thread. */
    public void setCurrent(final Displayable displayable) {
        // MIDP calls hideNotify and showNotify on a Canvas change; this stub never does.
        current = displayable;
        final Activity activity = midlet.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.setContentView(displayable.getView(activity));
            }
        });
    }
}
