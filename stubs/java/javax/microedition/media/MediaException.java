/*
 * Stand-in for the MIDP-on-Android bridge's MediaException.
 */
package javax.microedition.media;

public class MediaException extends Exception {

    public MediaException(String message) {
        super(message);
    }
}
