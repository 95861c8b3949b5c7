/*
 * Stand-in for the MIDP-on-Android bridge's RecordStoreException.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {

    public RecordStoreException(String message) {
        super(message);
    }
}
