/*
 * Stand-in for the MIDP-on-Android bridge's RecordStore: each store is a file under the app's
 * files directory, so its records outlive the activity. Record ids start at 1.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Holds a named store's records in memory and rewrites its whole file after each add or set.
 */
public class RecordStore {

    private final File file;
    private final Vector records = new Vector();

    private RecordStore(File file) {
        this.file = file;
    }

    public static RecordStore openRecordStore(String name, boolean createIfNecessary)
            throws RecordStoreException {
        File dir = MIDlet.DEFAULT_MIDLET.getActivity().getFilesDir();
        RecordStore store = new RecordStore(new File(dir, "rms_" + name));
        if (store.file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(store.file))) {
                for (int count = in.readInt(); count > 0; count--) {
                    byte[] record = new byte[in.readInt()];
                    in.readFully(record);
                    store.records.addElement(record);
                }
            } catch (IOException e) {
                throw new RecordStoreException("unreadable record store " + name);
            }
        } else if (createIfNecessary) {
            store.write();
        } else {
            throw new RecordStoreNotFoundException(name);
        }
        return store;
    }

    public int getNumRecords() {
        return records.size();
    }

    public byte[] getRecord(int recordId) throws RecordStoreException {
        if (recordId < 1 || recordId > records.size()) {
            throw new InvalidRecordIDException("no record " + recordId);
        }
        // A zero-length record gives an empty array here; MIDP's RecordStore gives null.
        return (byte[]) ((byte[]) records.elementAt(recordId - 1)).clone();
    }

    public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
        records.addElement(copy(data, offset, numBytes));
        write();
        return records.size();
    }

    public void setRecord(int recordId, byte[] data, int offset, int numBytes)
            throws RecordStoreException {
        getRecord(recordId);
        records.setElementAt(copy(data, offset, numBytes), recordId - 1);
        write();
    }

    /**
     * Does nothing in this stub, unlike MIDP's RecordStore, which closes the store once every open
     * is matched by a close.
     */
    public void closeRecordStore() {
    }

    private static byte[] copy(byte[] data, int offset, int numBytes) {
        byte[] record = new byte[numBytes];
        System.arraycopy(data, offset, record, 0, numBytes);
        return record;
    }

    private void write() throws RecordStoreException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(records.size());
            for (int i = 0; i < records.size(); i++) {
                byte[] record = (byte[]) records.elementAt(i);
                out.writeInt(record.length);
                out.write(record);
            }
        } catch (IOException e) {
            throw new RecordStoreException("cannot write record store");
        }
    }
}
