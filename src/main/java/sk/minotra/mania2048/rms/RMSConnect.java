/*
 * Binds a record store name to an RMSHandler and keeps the handler's serialized data as record 1
 * of that store. create writes the handler's defaults and save writes its current fields; both go
 * through write, which serializes into memory before it opens the store. load reads record 1 back
 * into the handler. Failures are swallowed: isExist and load answer false, and write prints the
 * store name.
 */
package sk.minotra.mania2048.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one handler's data as the single record of a named record store.
 */
public class RMSConnect {

    private String name;
    private RMSHandler handler;

    public RMSConnect(String name, RMSHandler handler) {
        this.name = name;
        this.handler = handler;
    }

    public boolean isExist() {
        try {
            // Opening with create set to false throws when the store is missing, which gives the
            // false answer; an existing store is closed at once.
            RecordStore.openRecordStore(name, false).closeRecordStore();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates the store, or resets it, with the handler's defaults.
     */
    public void create() {
        write(true);
    }

    /**
     * False when the store is missing or its record can't be read.
     */
    public boolean load() {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            // The store is closed before the handler parses the bytes, so a parse error doesn't
            // leave it open.
            byte[] record = rs.getRecord(1);
            rs.closeRecordStore();
            handler.load(new DataInputStream(new ByteArrayInputStream(record)), name);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void save() {
        write(false);
    }

    private void write(boolean defaults) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            if (defaults) {
                handler.setDefault(dos, name);
            } else {
                handler.save(dos, name);
            }
            byte[] record = bos.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(name, true);
            // An empty store gets its first record added, which is id 1 in a new store; otherwise
            // record 1 is overwritten, so repeated writes never add a second record.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(record, 0, record.length);
            } else {
                rs.setRecord(1, record, 0, record.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("ERROR: " + name);
        }
    }
}
