/*
 * Stand-in for the MIDP-on-Android bridge's Sprite: frames of equal size cut row by row from one
 * image; transform 0 is none, 1 flips top to bottom, 2 flips left to right.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

    private final Image image;
    private final int frameWidth;
    private final int frameHeight;
    private int frame;
    private int x;
    private int y;
    private int transform;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * Takes any frame; MIDP's Sprite throws IndexOutOfBoundsException outside the frame sequence.
     */
    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setTransform(int transform) {
        this.transform = transform;
    }

    public int getWidth() {
        return frameWidth;
    }

    public int getHeight() {
        return frameHeight;
    }

    public void paint(Graphics g) {
        int columns = image.getWidth() / frameWidth;
        g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight,
                frameWidth, frameHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
