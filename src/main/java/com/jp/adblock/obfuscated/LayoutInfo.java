/*
 * Lets a view follow the predictive back gesture as it starts, moves and ends.
 */
package com.jp.adblock.obfuscated;

import android.window.BackEvent;

/**
 * A view that follows the predictive back gesture: it is told when the gesture starts, as it
 * moves, and whether it ended in a back press or was cancelled.
 */
public interface LayoutInfo {
    /**
     * Called first; updateBackProgress calls then follow until handleBackInvoked or
     * cancelBackProgress ends the gesture.
     */
    void startBackProgress(BackEvent backEvent);

    void updateBackProgress(BackEvent backEvent);

    void handleBackInvoked();

    void cancelBackProgress();
}
