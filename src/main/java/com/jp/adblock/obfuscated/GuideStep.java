/*
 * Holds one guide row's title and body string resources and its gestures. A null gestures array
 * throws NullPointerException in the constructor.
 */
package com.jp.adblock.obfuscated;

/**
 * One row of a quick guide page: the gesture's name, what it does, and the gestures it stands
 * for (used to tell whether the user changed what they do).
 */
public final class GuideStep {
    public final int titleRes;
    public final int bodyRes;
    public final GestureType[] gestures;

    public GuideStep(int titleRes, int bodyRes, GestureType[] gestures) {
        gestures.getClass();
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
        this.gestures = gestures;
    }
}
