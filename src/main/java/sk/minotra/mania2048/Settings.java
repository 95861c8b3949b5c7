/*
 * Keeps the music, sound and vibration switches in static fields and reads or writes them for a
 * record store as three booleans in that order. Creating an instance sets all three to true, and
 * setDefault writes three true values without changing the fields.
 */
package sk.minotra.mania2048;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.mania2048.rms.RMSHandler;

public class Settings implements RMSHandler {

    public static boolean musicOn;
    public static boolean soundsOn;
    public static boolean vibrationOn;

    public Settings() {
        musicOn = true;
        soundsOn = true;
        vibrationOn = true;
    }

    public void load(DataInputStream dis, String rmsName) throws IOException {
        musicOn = dis.readBoolean();
        soundsOn = dis.readBoolean();
        vibrationOn = dis.readBoolean();
    }

    public void save(DataOutputStream dos, String rmsName) throws IOException {
        dos.writeBoolean(musicOn);
        dos.writeBoolean(soundsOn);
        dos.writeBoolean(vibrationOn);
    }

    public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
        dos.writeBoolean(true);
        dos.writeBoolean(true);
        dos.writeBoolean(true);
    }
}
