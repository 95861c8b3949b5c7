/*
 * Holds a user name and one flat list of score items for every game, and stores both through the
 * RMSHandler calls. getScoresForGame filters the list by game id and orders the result by
 * descending score. insertScoreItem places an item at a given index of the flat list. The record
 * holds the name, then an item count, then for each item its game id, position, user name and
 * score.
 */
package sk.minotra.mania2048.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import sk.minotra.mania2048.rms.RMSHandler;

/**
 * The saved scores of all games, saved and loaded whole.
 */
public class PowV2LocalScores implements RMSHandler {

    public String userName = "";
    private Vector items = new Vector();

    /**
     * That game's items, best first.
     */
    public Vector getScoresForGame(int gameId) {
        Vector scores = new Vector();
        for (int i = 0; i < items.size(); i++) {
            PowV2ScoreItem item = (PowV2ScoreItem) items.elementAt(i);
            if (item.powGameId == gameId) {
                // Insertion sort: the item goes after every placed item with an equal or higher
                // score, so ties keep their list order; e.g. scores 5, 9, 5 come out as 9, 5, 5,
                // with the first 5 ahead.
                int pos = 0;
                while (pos < scores.size()
                        && ((PowV2ScoreItem) scores.elementAt(pos)).scoreValue >= item.scoreValue) {
                    pos++;
                }
                scores.insertElementAt(item, pos);
            }
        }
        return scores;
    }

    public void insertScoreItem(PowV2ScoreItem item, int pos) {
        items.insertElementAt(item, pos);
    }

    public void load(DataInputStream dis, String rmsName) throws IOException {
        // Everything is read into locals and assigned only after the whole record is read, so an
        // IOException midway leaves the previous name and items in place.
        Vector loaded = new Vector();
        String name = dis.readUTF();
        for (int count = dis.readInt(); count > 0; count--) {
            PowV2ScoreItem item = new PowV2ScoreItem();
            item.powGameId = dis.readInt();
            item.scorePos = dis.readInt();
            item.userName = dis.readUTF();
            item.scoreValue = dis.readInt();
            loaded.addElement(item);
        }
        userName = name;
        items = loaded;
    }

    public void save(DataOutputStream dos, String rmsName) throws IOException {
        dos.writeUTF(userName);
        dos.writeInt(items.size());
        for (int i = 0; i < items.size(); i++) {
            PowV2ScoreItem item = (PowV2ScoreItem) items.elementAt(i);
            dos.writeInt(item.powGameId);
            dos.writeInt(item.scorePos);
            dos.writeUTF(item.userName);
            dos.writeInt(item.scoreValue);
        }
    }

    /**
     * Writes an empty name and a zero count, which load reads back as no scores.
     */
    public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
        dos.writeUTF("");
        dos.writeInt(0);
    }
}
