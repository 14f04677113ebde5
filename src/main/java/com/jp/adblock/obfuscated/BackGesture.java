/*
 * A plain immutable holder whose five final fields are set once in the constructor and never
 * change, so a step can be kept and passed on as it is.
 */
package com.jp.adblock.obfuscated;

/**
 * One step of a predictive back gesture, as AdFilterStore.toBackGesture copies it from the
 * platform's BackEvent: the touch point, how far the gesture has gone (0 to 1), the screen edge it
 * started from and the frame time in milliseconds (0 before API 36).
 */
public final class BackGesture {
    public final float touchX;
    public final float touchY;
    public final float progress;
    /**
     * Holds the edge as the platform's integer constant.
     */
    public final int swipeEdge;
    public final long frameTime;

    public BackGesture(float touchX, float touchY, float progress, int swipeEdge, long frameTime) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTime = frameTime;
    }
}
