/*
 * Lists the audio files and the indexes into them: MUSIC_* index GAME_MUSIC_FILES, which
 * MainCanvas loads as the play list, and SOUND_* index GAME_SOUND_FILES, loaded as the effects
 * list, so each index must match its file's position in the array.
 */
package sk.minotra.mania2048;

public class Sounds {

    public static int played = 0;

    public static int MUSIC_MENU = 0;
    public static int MUSIC_GAME = 1;
    public static int MUSIC_OVER = 2;
    public static int MUSIC_WIN = 3;
    public static int MUSIC_TAP = 4;
    public static int MUSIC_TAP2 = 5;
    public static int MUSIC_EXPLODE = 6;
    public static int MUSIC_SWAP = 7;
    public static int MUSIC_DESTROY = 8;

    public static int SOUND_BONUS = 0;
    public static int SOUND_CROSS = 1;
    public static int SOUND_DESTROY = 2;
    public static int SOUND_EXPLODE = 3;
    public static int SOUND_SPECTRUM = 4;
    public static int SOUND_TAP = 5;
    public static int SOUND_TAP2 = 6;
    public static int SOUND_SWAP = 7;

    /**
     * Music paths start with a slash; the effect names below do not.
     */
    public final static String GAME_MUSIC_FILES[] = {
        "/menu.mp3",
        "/game.mp3",
        "/over.mp3",
        "/win.mp3",
        "/tap.wav",
        "/tap2.wav",
        "/explode.wav",
        "/swap.wav",
        "/destroy.wav"
    };

    public final static String GAME_SOUND_FILES[] = {
        "bonus.wav",
        "cross.wav",
        "destroy.wav",
        "explode.wav",
        "spectrum.wav",
        "tap.wav",
        "tap2.wav",
        "swap.wav"
    };
}
