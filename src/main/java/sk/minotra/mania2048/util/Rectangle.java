package sk.minotra.mania2048.util;

public class Rectangle {

    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The right and bottom edges are outside, so neighbouring rectangles never share a point.
     */
    public boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    public int getCenterX() {
        // Integer halving rounds down for positive widths: x 10 and width 5 give 12.
        return x + width / 2;
    }

    public int getCenterY() {
        return y + height / 2;
    }

    public int getTop() {
        return y;
    }
}
