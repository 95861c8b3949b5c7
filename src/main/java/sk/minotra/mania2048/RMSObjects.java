/*
 * Holds the shared game object, the score and sound handlers, and one RMSConnect slot per store
 * index. createRMSConnect builds a connection only when its slot is empty, binding the local
 * score, best score or sound store to its handler; an index without a case leaves its slot null.
 * freeRMSConnect empties a slot, so the next create builds a new connection.
 */
package sk.minotra.mania2048;

import sk.minotra.mania2048.powV2.PowV2LocalScores;
import sk.minotra.mania2048.powV2.PowV2Sounds;
import sk.minotra.mania2048.rms.RMSConnect;

public class RMSObjects {

    public final static int RMS_LOCAL_SCORE = 0;
    public final static int RMS_BEST_SCORE = 1;
    public final static int RMS_GAME_MODE1 = 2;
    public final static int RMS_SOUND = 3;
    public final static int TOTAL_RMSS = 4;
    public static RMSConnect[] rmsConnects = new RMSConnect[TOTAL_RMSS];

    public static Game game = new Game();

    public static PowV2LocalScores localScores = new PowV2LocalScores();
    public static PowV2LocalScores bestScores = new PowV2LocalScores();
    public static PowV2Sounds sound = new PowV2Sounds();

    public static void createRMSConnect(int rmsIdx) {
        if (rmsConnects[rmsIdx] == null) {
            switch (rmsIdx) {
                case RMS_LOCAL_SCORE:
                    rmsConnects[rmsIdx] = new RMSConnect("local.scores",
                            localScores);
                    break;
                case RMS_BEST_SCORE:
                    rmsConnects[rmsIdx] = new RMSConnect("best.scores",
                            bestScores);
                    break;
                case RMS_SOUND:
                    rmsConnects[rmsIdx] = new RMSConnect("sound.sound",
                            sound);
                    break;

            }
        }
    }

    public static void freeRMSConnect(int rmsIdx
    ) {
        rmsConnects[rmsIdx] = null;
    }
}
