package sk.minotra.mania2048;

/**
 * A fixed cell position of the board; x is the cell's left edge and y its vertical centre.
 */
public class Tile {

    private final int x;
    private final int y;

    /**
     * occupied is not stored; a Tile keeps only its position.
     */
    public Tile(int x, int y, boolean occupied) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
