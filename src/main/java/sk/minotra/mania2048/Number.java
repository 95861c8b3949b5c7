/*
 * Represents one numbered tile: it holds a value and a drawn position that moves toward a target
 * position a step at a time on each update. The board sets targets with setNewPosition, calls
 * update() each frame and paint() to draw the sprite frame for the value. A tile can carry a
 * pending removal of a board cell, which updateNewPosition carries out on a later update through
 * Game.destroyNumbres and RMSObjects.game. load and save stream ten animation fields in a fixed
 * order.
 */
package sk.minotra.mania2048;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Number {

    public static int MOVE_VELOCITY;
    public static int DSP_BNSBOMB;
    public static int DSP_BNSCROSS;
    /**
     * Cell size in pixels; Storm also uses it to place lightning points.
     */
    public static int BLOCKSIZE;
    public static final int UPDATEDURATION = 50;//ms
    private int actualPositionX;
    private int actualPositionY;
    private int newPositionX;
    private int newPositionY;
    private int deltaX, deltaY;
    public int speedX, speedY;
    private int velX, velY, accX, accY;
    private int value;
    private int resource;
    private int resourceFrame;
    private int repeats;
    private int color;
    public boolean isJoined = false;
    public boolean nullNumber = false;
    public int nullNumberX = 0;
    public int nullNumberY = 0;

    public Number(int value, int x, int y) {
        actualPositionX = x;
        actualPositionY = y;
        newPositionX = x;
        newPositionY = y;
        this.value = value;
    }
    int counter = 0;

    public void update() {
        updateNewPosition();
    }

    /**
     * Moves only one axis per call: X closes on its target first, and Y moves only once X equals
     * its target. The step is a quarter of the speed, so speedX 40 moves 10 pixels, and a step
     * that would pass the target lands exactly on it.
     */
    public void updateNewPosition() {
        if (newPositionX > actualPositionX) {
            if (actualPositionX + (speedX >> 2) < newPositionX) {
                actualPositionX += speedX >> 2;
            } else {
                actualPositionX = newPositionX;
            }
        } else if (newPositionX < actualPositionX) {
            if (actualPositionX - (speedX >> 2) > newPositionX) {
                actualPositionX -= speedX >> 2;
            } else {
                actualPositionX = newPositionX;
            }
        } else if (newPositionY > actualPositionY) {
            if (actualPositionY + (speedY >> 2) < newPositionY) {
                actualPositionY += speedY >> 2;

            } else {
                actualPositionY = newPositionY;
            }
        } else if (newPositionY < actualPositionY) {
            if (actualPositionY - (speedY >> 2) > newPositionY) {
                actualPositionY -= speedY >> 2;

            } else {
                actualPositionY = newPositionY;
            }
        }
        // counter flips between 0 and 1 on every call, so a pending removal runs on the first call
        // that finds counter at 1; if it was queued while counter was 0, one more update passes
        // before the cell is cleared.
        if (nullNumber && counter == 1) {
            System.out.println("VOLAS");
            Game.destroyNumbres[nullNumberX][nullNumberY] = null;
            RMSObjects.game.nullNumber(nullNumberX, nullNumberY);
            nullNumber = false;
        }
        if (counter == 0) {
            counter++;
        } else if (counter == 1) {
            counter--;
        }
    }

    public void setNewPosition(int x, int y) {
        newPositionX = x;
        newPositionY = y;
    }

    /**
     * Also queues clearing of board cell (x, y), which updateNewPosition() carries out on a later
     * update.
     */
    public void setNewPosition(int xPos, int yPos, int x, int y, boolean nullNum) {
        newPositionX = xPos;
        newPositionY = yPos;
        nullNumber = nullNum;
        nullNumberX = x;
        nullNumberY = y;
    }

    public void paint(Graphics g) {
        Sprite sprRes = Resources.resSprs[Resources.SPR_NUMBERS];
        sprRes.setFrame(getSprite(getValue()));
        // X is the sprite's left edge; Y is shifted up by half the sprite height so
        // actualPositionY marks its vertical centre.
        sprRes.setPosition(actualPositionX, actualPositionY - (sprRes.getHeight() >> 1));
        sprRes.paint(g);
    }

    /**
     * Maps a power of two to a frame: 4 gives 1, 8 gives 2, and so on up to 4096 giving 11; 2 and
     * any unlisted value give frame 0.
     */
    private int getSprite(int value) {
        int i = 0;
        switch (value) {
            case 4:
                i = 1;
                break;
            case 8:
                i = 2;
                break;
            case 16:
                i = 3;
                break;
            case 32:
                i = 4;
                break;
            case 64:
                i = 5;
                break;
            case 128:
                i = 6;
                break;
            case 256:
                i = 7;
                break;
            case 512:
                i = 8;
                break;
            case 1024:
                i = 9;
                break;
            case 2048:
                i = 10;
                break;
            case 4096:
                i = 11;
                break;
        }
        return i;
    }

    /**
     * Reads the ten ints in the same order save() writes them; the value and the positions are not
     * part of this record.
     */
    public void load(DataInputStream dis) throws IOException {
        resource = dis.readInt();
        resourceFrame = dis.readInt();
        repeats = dis.readInt();
        color = dis.readInt();
        deltaX = dis.readInt();
        deltaY = dis.readInt();
        velX = dis.readInt();
        velY = dis.readInt();
        accX = dis.readInt();
        accY = dis.readInt();
    }

    public void save(DataOutputStream dos) throws IOException {
        dos.writeInt(resource);
        dos.writeInt(resourceFrame);
        dos.writeInt(repeats);
        dos.writeInt(color);
        dos.writeInt(deltaX);
        dos.writeInt(deltaY);
        dos.writeInt(velX);
        dos.writeInt(velY);
        dos.writeInt(accX);
        dos.writeInt(accY);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setActualPositionX(int actualPositionX) {
        this.actualPositionX = actualPositionX;
    }

    public int getActualPositionX() {
        return actualPositionX;
    }

    public void setActualPositionY(int actualPositionY) {
        this.actualPositionY = actualPositionY;
    }

    public int getActualPositionY() {
        return actualPositionY;
    }

    public void setNewPositionX(int newPositionX) {
        this.newPositionX = newPositionX;
    }

    public int getNewPositionX() {
        return newPositionX;
    }

    public void setNewPositionY(int newPositionY) {
        this.newPositionY = newPositionY;
    }

    public int getNewPositionY() {
        return newPositionY;
    }
}
