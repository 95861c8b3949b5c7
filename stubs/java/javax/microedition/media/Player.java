/*
 * Stand-in for the MIDP-on-Android bridge's Player. The phone's audio output is a device that
 * isn't here: the player reads its stream and keeps its state (started, stopped, loop count),
 * and makes no sound.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public class Player {

    public static final int PREFETCHED = 300;
    public static final int STARTED = 400;

    private int state = PREFETCHED;
    private int loopCount = 1;

    Player(InputStream stream, String type) throws IOException, MediaException {
        // A null stream gives MediaException here; MIDP's createPlayer throws
        // IllegalArgumentException for it.
        if (stream == null) {
            throw new MediaException("no media of type " + type);
        }
        try {
            while (stream.read(new byte[4096]) >= 0) {
                // the device would play these bytes
            }
        } finally {
            stream.close();
        }
    }

    /** -1 loops for ever. */
    public void setLoopCount(int count) {
        loopCount = count;
    }

    public void start() throws MediaException {
        state = STARTED;
    }

    public void stop() throws MediaException {
        if (state == STARTED) {
            state = PREFETCHED;
        }
    }

    public int getState() {
        return state;
    }
}
