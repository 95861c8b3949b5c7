package sk.minotra.mania2048.text;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * The texts of one language, read from a UTF-8 file of "ID=TEXT" lines.
 */
public class ResourceBundle {

    private Hashtable texts = new Hashtable();

    /**
     * A missing or unreadable file leaves the bundle empty.
     */
    public ResourceBundle(MIDlet midlet, String path) {
        try {
            InputStream in = midlet.getClass().getResourceAsStream(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                int separator = line.indexOf('=');
                // > 0 skips lines with no '=' or an empty id. Everything after the first '=' is
                // the text, later '=' signs included.
                if (separator > 0) {
                    // An id that is not a number throws and ends the reading; the lines before it
                    // are kept.
                    texts.put(Integer.valueOf(line.substring(0, separator).trim()),
                            line.substring(separator + 1));
                }
            }
            reader.close();
        } catch (Exception e) {
            System.out.println("ERROR: " + path);
        }
    }

    /**
     * The text with this id, or an empty string when the file has none.
     */
    public String getHashedString(int id) {
        String text = (String) texts.get(Integer.valueOf(id));
        return text == null ? "" : text;
    }
}
