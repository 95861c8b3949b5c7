/*
 * Stand-in for the MIDP-on-Android bridge's RecordStoreNotFoundException.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

    public RecordStoreNotFoundException(String message) {
        super(message);
    }
}
