/*
 * Stand-in for the MIDP-on-Android bridge's Displayable: the base of what a Display shows.
 */
package javax.microedition.lcdui;

public abstract class Displayable {

    /** The Android view that shows this displayable. */
    abstract android.view.View getView(android.app.Activity activity);
}
