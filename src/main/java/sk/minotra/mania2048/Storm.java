/*
 * Draws a jagged lightning line along a path of board cells on an 8-column grid. reset stores the
 * start cell and marks the other 63 slots with -1, addPoint appends at the first -1, and paint
 * draws one randomly bent segment between each pair of consecutive cells.
 */
package sk.minotra.mania2048;

import javax.microedition.lcdui.Graphics;

import sk.minotra.mania2048.util.RandomNum;
import sk.minotra.mania2048.util.Rectangle;

public class Storm {
    
    public static int[] points = new int[64];
    
    /**
     * Returns the index of the last stored cell, which is the segment count: for {5, 6, -1, ...}
     * the -1 is at index 2, so it returns 1.
     */
    public static int getCount() {
        int i;
        for (i = 0; i < 64; i++) {
            if (points[i] == -1) {
                return (--i);
            }
        }
        return 0;
    }
    
    public static void reset(int startPos) {
        points[0] = startPos;
        for(int i = 1; i < 64; i++) {
            points[i] = -1;
        }
    }
    
    public static void addPoint(int pos) {
        int i = 0;
        while (i < 64 && points[i] != -1) i++;
        points[i] = pos;
    }
    
    public static void paint(Graphics g, Rectangle rectGameArea) {
        for(int i = 1; i < 64 && points[i] != -1; i++) {
            paintOne(g, points[i - 1], points[i], rectGameArea);
        }
    }
    
    private static void paintOne(Graphics g, int pos1, int pos2, Rectangle rectGameArea) {
        // Cell index to block centre: with BLOCKSIZE 20, cell 10 is column 2 and row 1, so x is
        // rect.x + 50 and y is rect.y + 30.
        int x1 = rectGameArea.x + pos1 % 8 * Number.BLOCKSIZE + (Number.BLOCKSIZE >> 1);
        int y1 = rectGameArea.y + pos1 / 8 * Number.BLOCKSIZE + (Number.BLOCKSIZE >> 1);
        int x2 = rectGameArea.x + pos2 % 8 * Number.BLOCKSIZE + (Number.BLOCKSIZE >> 1);
        int y2 = rectGameArea.y + pos2 / 8 * Number.BLOCKSIZE + (Number.BLOCKSIZE >> 1);
        int c = Number.BLOCKSIZE >> 1;
        int c2 = Number.BLOCKSIZE >> 2;
        int color = 0xe6e3;
        
        int last_x2 = x2;
        int last_y2 = y2;
        int deltax = x2 - x1;
        int deltay = y2 - y1;
        int count, xAdd, yAdd;
        
        if (Math.abs(deltax) > Math.abs(deltay)) {
            count = Math.abs(deltax);
        } else {
            count = Math.abs(deltay);
        }
        
        int skip_count = RandomNum.getRandomUInt(c); //pocet preskocenych krokov pred dalsim zlomom
        if (count != 0) {
            // Per-step increments in 8.8 fixed point, equal to delta * 256 / count: for deltax 40
            // and deltay 20, count is 40, so xAdd is 256 (one pixel) and yAdd 128 (half a pixel).
            xAdd = ((deltax << 8) << 8) / (count << 8);
            yAdd = ((deltay << 8) << 8) / (count << 8);
        } else {
            xAdd = 0;
            yAdd = 0;
        }
        int x = x1 << 8; //fixed point 8.8
        int y = y1 << 8;
        
        for (int k = 1; k <= count; k++) {
            x += xAdd;
            y += yAdd;
            
            
            // After a random number of skipped steps, a line is drawn to a jittered point near the
            // true path, which becomes the new start; the last step always draws to the exact end
            // centre.
            if (skip_count > 0) skip_count--;
            else {
                skip_count = RandomNum.getRandomUInt(c);
                x2 = (x >> 8)+ RandomNum.getRandomInt(c2);
                y2 = (y >> 8) + RandomNum.getRandomInt(c2);
                g.setColor(color);
                g.drawLine(x1, y1, x2, y2);
                x1 = x2;
                y1 = y2;
            }
            if (k == count) {
                g.drawLine(x1, y1, last_x2, last_y2);
            }
        }
        
    }

}
