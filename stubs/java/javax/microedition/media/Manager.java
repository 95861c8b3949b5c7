/*
 * Stand-in for the MIDP-on-Android bridge's media Manager: makes players for the stand-in audio
 * device.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public class Manager {

    public static Player createPlayer(InputStream stream, String type)
            throws IOException, MediaException {
        // Gives a player already PREFETCHED; MIDP's createPlayer gives an UNREALIZED one.
        return new Player(stream, type);
    }
}
