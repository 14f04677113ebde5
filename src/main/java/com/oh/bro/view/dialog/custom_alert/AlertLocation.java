/*
 * Immutable pair of px coordinates for placing an alert; it only stores and returns them.
 */
package com.oh.bro.view.dialog.custom_alert;

/**
 * Where an alert is placed on the screen, in px. -100000 on an axis leaves the alert's default
 * position on that axis.
 */
public final class AlertLocation {
    private final int x;
    private final int y;

    public AlertLocation(int x, int y) {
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
