/*
 * Tracks the held keys in a static list and answers questions about them. keyPressed and
 * keyReleased maintain the list, and isActionPressed asks whether any held key maps to an action.
 * Mapping goes through the static canvas's getGameAction, so canvas must be set before any action
 * query. All state is static and shared by the whole game.
 */
package sk.minotra.mania2048.util;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * The keys held down, and the game actions they give: 1 up, 2 down, 3 left, 4 right, 5 fire.
 * Key codes are mapped through the canvas's game actions; -6 and -7 are the left and right soft
 * keys.
 */
public class Keys {

    public static Canvas canvas;
    private static final Vector pressedKeys = new Vector();

    public static void keyPressed(int code) {
        // Repeated press events are ignored, so a single release always removes the key.
        if (!isKeyPressed(code)) {
            pressedKeys.addElement(Integer.valueOf(code));
        }
    }

    public static void keyReleased(int code) {
        pressedKeys.removeElement(Integer.valueOf(code));
    }

    public static boolean isKeyPressed(int code) {
        return pressedKeys.contains(Integer.valueOf(code));
    }

    public static boolean isActionPressed(int action) {
        // Iterates a snapshot, so a press or release from another thread during the loop can't
        // disturb it.
        Object[] codes = pressedKeys.toArray();
        for (int i = 0; i < codes.length; i++) {
            if (isActionGeneratedByKey(action, ((Integer) codes[i]).intValue())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActionGeneratedByKey(int action, int code) {
        // Each code has at most one game action; e.g. a code whose game action is LEFT answers
        // true for action 3 only.
        switch (canvas.getGameAction(code)) {
            case Canvas.UP:
                return action == 1;
            case Canvas.DOWN:
                return action == 2;
            case Canvas.LEFT:
                return action == 3;
            case Canvas.RIGHT:
                return action == 4;
            case Canvas.FIRE:
                return action == 5;
            default:
                return false;
        }
    }

    public static boolean isFKLeftCode(int code) {
        return code == -6;
    }

    public static boolean isFKRightCode(int code) {
        return code == -7;
    }

    public static void resetAllPressedKeysAndActions() {
        pressedKeys.removeAllElements();
    }
}
