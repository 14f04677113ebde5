/*
 * Holds the last touched X and Y in process-wide static fields. Each coordinate is set and read
 * independently.
 */
package com.oh.bro.providers;

public class TouchLocationProvider {

    private static int lastTouchedX, lastTouchedY;

    /**
     * Not instantiable, so all access goes through the static methods.
     */
    private TouchLocationProvider() {
    }

    public static int getLastTouchedX() {
        return lastTouchedX;
    }

    public static int getLastTouchedY() {
        return lastTouchedY;
    }

    public static void setLastTouchedX(int x) {
        lastTouchedX = x;
    }

    public static void setLastTouchedY(int y) {
        lastTouchedY = y;
    }
}
