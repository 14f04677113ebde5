/*
 * One purchase flow's details. All fields but launched are final, and launched starts false. The
 * activity sits behind a WeakReference, so get() can return null once the screen is gone.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The purchase flow in progress: the product bought, whether it is a consumable, the screen that
 * started it, and whether the purchase sheet is up.
 */
public final class FlowState {
    public final String productId;
    public final boolean consumable;
    public final WeakReference<Activity> activityRef;
    public boolean launched;

    public FlowState(String productId, boolean consumable, WeakReference<Activity> activityRef) {
        this.productId = productId;
        this.consumable = consumable;
        this.activityRef = activityRef;
    }
}
