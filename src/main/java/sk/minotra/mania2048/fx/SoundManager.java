package sk.minotra.mania2048.fx;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import sk.minotra.mania2048.SoundSettings;

/**
 * Plays one music track at a time. The sound option is read from SoundSettings when the manager
 * is made and saved there whenever it changes.
 */
public class SoundManager {

    private static String[] sfxList;
    private String[] playList;
    private Player player;
    private int track = -1;
    private boolean soundOn;

    public SoundManager() {
        // Any stored value other than 0 counts as on.
        soundOn = SoundSettings.load() != 0;
    }

    public void LoadPlayList(String[] files) {
        playList = files;
    }

    public static void LoadSfxList(String[] files) {
        sfxList = files;
    }

    /**
     * Stops the track that plays and starts playList[index]; loops -1 repeats it for ever. Does
     * nothing while sound is off.
     */
    public void Play(int index, int loops) {
        // This returns before Stop, so a player that is already playing is left as it is.
        if (!soundOn) {
            return;
        }
        Stop();
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(playList[index]),
                    "audio/mpeg");
            // track is set only once a player exists. A failed create leaves the old index and the
            // stopped old player.
            track = index;
            player.setLoopCount(loops);
            player.start();
        } catch (Exception e) {
            System.out.println("ERROR: " + playList[index]);
        }
    }

    public void Stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
        }
    }

    public boolean IsSoundOn() {
        return soundOn;
    }

    public void SetSoundOn(boolean on) {
        soundOn = on;
        // Saved at once, so the choice survives a restart.
        SoundSettings.save(on ? 1 : 0);
    }
}
