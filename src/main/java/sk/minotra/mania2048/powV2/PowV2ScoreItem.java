package sk.minotra.mania2048.powV2;

/**
 * One saved score of one game.
 */
public class PowV2ScoreItem {

    public int powGameId;
    /**
     * Saved and loaded, but getScoresForGame orders by scoreValue alone.
     */
    public int scorePos;
    public String userName;
    public int scoreValue;
}
