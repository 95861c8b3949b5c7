package sk.minotra.mania2048.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An object that RMSConnect keeps in a record store: it reads and writes its fields, and writes
 * the defaults a new store starts with.
 */
public interface RMSHandler {

    void load(DataInputStream dis, String rmsName) throws IOException;

    void save(DataOutputStream dos, String rmsName) throws IOException;

    /**
     * Must write the layout that load reads, because load later reads exactly these bytes.
     */
    void setDefault(DataOutputStream dos, String rmsName) throws IOException;
}
