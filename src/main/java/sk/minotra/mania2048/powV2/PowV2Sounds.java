/*
 * Persists the sound option as one int held in the static s, where 1 means on and 0 off. load
 * overwrites s from the record, save writes s, and setDefault writes 1 whatever s holds.
 */
package sk.minotra.mania2048.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.mania2048.rms.RMSHandler;

/**
 * The sound option as it is saved: 1 on, 0 off; on by default.
 */
public class PowV2Sounds implements RMSHandler {

    /**
     * Static, so every instance and every reader share this one value.
     */
    public static int s = 1;

    public void load(DataInputStream dis, String rmsName) throws IOException {
        s = dis.readInt();
    }

    public void save(DataOutputStream dos, String rmsName) throws IOException {
        dos.writeInt(s);
    }

    public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
        dos.writeInt(1);
    }
}
