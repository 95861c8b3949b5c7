/*
 * Static helpers for the game's screens. scoreToPrint formats an integer with a dot between each
 * group of three digits. secToTime turns a count of seconds into clock text and shows hours only
 * when they are nonzero. trace prints to standard output. getMenuArea builds a menu rectangle from
 * the canvas size by looking up fixed top and bottom margins.
 */
package sk.minotra.mania2048;

import sk.minotra.mania2048.util.Rectangle;

public class Common
{
    /**
     * Each pass peels off the lowest three digits and prepends them, zero-padded, after a dot,
     * while i tracks whether another group remains. For example, 1234567 builds ".567", then
     * ".234.567", and leaves 1 for "1.234.567"; 1005 gives "1.005". Values under 1000, negatives
     * included, come back as plain Integer text.
     */
    public static String scoreToPrint(int n)
    {
        int i;
        String out = "";

        i = n;
        while (i >= 1000)
        {
            i /= 1000;
            if (n % 1000 < 10)
                out = ".00" + Integer.toString(n % 1000) + out;
            else if (n % 1000 < 100)
                out = ".0" + Integer.toString(n % 1000) + out;
            else
                out = "." + Integer.toString(n % 1000) + out;
            n /= 1000;
        }
        out = Integer.toString(n) + out;
        return out;
    }

    /**
     * Minutes and seconds always get two digits and hours appear only when nonzero, so 3725 gives
     * "1:02:05", 65 gives "01:05" and 0 gives "00:00".
     */
    public static String secToTime(int n)
    {
        String time = "";
        int s, m, h;

        h = n / 3600;
        if (h > 0)
            time += Integer.toString(h) + ":";
        m = (n % 3600) / 60;
        if (m > 9)
            time += Integer.toString(m) + ":";
        else if (m > 0)
            time += "0" + Integer.toString(m) + ":";
        else
            time += "00:";
        s = n % 60;
        if (s > 9)
            time += Integer.toString(s);
        else if (s > 0)
            time += "0" + Integer.toString(s);
        else
            time += "00";
        return time;
    }

    public static void trace(String t)
    {
        System.out.println(t);
    }

    public static void trace(int n)
    {
        System.out.println(n);
    }

    public static void trace(boolean b)
    {
        System.out.println(b);
    }
    
    /**
     * The margins come from the first height bracket the canvas fits, and a width of exactly 480
     * picks other values in the 320 and 640 brackets. Heights above 960 leave both margins at 0,
     * so the area is the whole canvas. For a canvas 240 high, top is 80 and bottom is 27, which
     * gives a full-width area starting at y 80 with height 133.
     */
    public static Rectangle getMenuArea(final int canvasWidth, final int canvasHeight)
    {
        int top = 0, bottom = 0;
        if (canvasHeight <= 130)
        {
            top = 30;
            bottom = 5;
        }
        else if (canvasHeight <= 149)
        {
            top = 45;
            bottom = 10;
        }
        else if (canvasHeight <= 160)
        {
            top = 50;
            bottom = 25;
        }
        else if (canvasHeight <= 176)
        {
            top = 65;
            bottom = 15;
        }
        else if (canvasHeight <= 208)
        {
            top = 65;
            bottom = 20;
        }
        else if (canvasHeight <= 220)
        {
            top = 70;
            bottom = 20;
        }
        else if (canvasHeight <= 240)
        {
            top = 80;
            bottom = 27;
        }
        else if (canvasHeight <= 260)
        {
            top = 85;
            bottom = 20;
        }
        else if (canvasHeight <= 287)
        {
            top = 85;
            bottom = 20;
        }
        else if (canvasHeight <= 320)
        {
            if (canvasWidth == 480)
            {
                top = 120;
                bottom = 5;
            }
            else
            {
                top = 100;
                bottom = 20;
            }
        }
        else if (canvasHeight <= 348)
        {
            top = 100;
            bottom = 25;
        }
        else if (canvasHeight <= 360)
        {
            top = 120;
            bottom = 40;
        }
        else if (canvasHeight <= 416)
        {
            top = 125;
            bottom = 75;
        }
        else if (canvasHeight <= 432)
        {
            top = 100;
            bottom = 132;
        }
        else if (canvasHeight <= 480)
        {
            top = 140;
            bottom = 25;
        }
        else if (canvasHeight <= 640)
        {
            if (canvasWidth == 480)
            {
                top = 180;
                bottom = 40;
            }
            else
            {
                top = 200;
                bottom = 140;
            }
        }
        else if (canvasHeight <= 696)
        {
            top = 240;
            bottom = 70;
        }
        else if (canvasHeight <= 854)
        {
            top = 260;
            bottom = 140;
        }
		else if (canvasHeight <= 960)
		{
			top = 260;
			bottom = 170;
		}
        return new Rectangle(0, top, canvasWidth, canvasHeight - top - bottom);
    }
}
