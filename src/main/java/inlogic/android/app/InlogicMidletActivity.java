/*
 * Launches a MIDlet inside an Android activity. onCreate reads /app.jad as properties, takes the
 * third comma-separated field of the MIDlet-1 entry as a class name, and creates that class
 * through its no-argument constructor. Any failure there ends the activity with an
 * IllegalStateException. onResume, onPause and onDestroy then forward to the MIDlet's resume,
 * pause and destroy, so each of them relies on onCreate having succeeded.
 */
package inlogic.android.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;

import java.io.InputStream;
import java.util.Properties;

import javax.microedition.midlet.MIDlet;

/**
 * The launcher: makes the MIDlet that /app.jad names in MIDlet-1 and drives its life cycle.
 */
public class InlogicMidletActivity extends Activity {

    public static InlogicMidletActivity DEFAULT_ACTIVITY;
    public boolean bScreenLocked;
    private MIDlet midlet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the MIDlet is made, so anything its constructor runs already finds this
        // activity in the static field.
        DEFAULT_ACTIVITY = this;
        try (InputStream in = getClass().getResourceAsStream("/app.jad")) {
            Properties jad = new Properties();
            jad.load(in);
            // "name, icon, class"
            String midletClass = jad.getProperty("MIDlet-1").split(",")[2].trim();
            // A missing /app.jad, a missing MIDlet-1 entry, fewer than three fields, an unknown
            // class or a constructor that throws all end in the exception below.
            midlet = (MIDlet) Class.forName(midletClass).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no MIDlet to start", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, before the MIDlet resumes, so the flag reflects the lock screen at
        // that moment.
        bScreenLocked = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE))
                .isKeyguardLocked();
        midlet.resume(this);
    }

    @Override
    protected void onPause() {
        // The MIDlet is paused before the activity's own pause handling runs.
        midlet.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        midlet.destroy();
        super.onDestroy();
    }
}
