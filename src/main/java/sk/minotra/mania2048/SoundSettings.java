/*
 * Saves and reads the sound setting held in PowV2Sounds.s through the sound record store
 * connection, creating the connection on demand and the store when it is missing.
 */
package sk.minotra.mania2048;

import sk.minotra.mania2048.powV2.PowV2Sounds;

public class SoundSettings {

    public static void save(int i) {

        RMSObjects.createRMSConnect(RMSObjects.RMS_SOUND);
        if (RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].isExist()) {
            PowV2Sounds.s = i;
            RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].save();
        } else {
            RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].create();
            PowV2Sounds.s = i;
            RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].save();
        }
    }

    /**
     * If the store exists but loading fails, it is created, the current value is saved and then
     * read again; if the store does not exist, whatever PowV2Sounds.s already holds is returned.
     */
    public static int load() {
        RMSObjects.createRMSConnect(RMSObjects.RMS_SOUND);

        if (RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].isExist()) {
            if (!RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].load()) {
                RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].create();
                RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].save();
                RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].load();
            } else {
                RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].load();
            }
        }
        return PowV2Sounds.s;
    }
}
