/*
 * Exposes a CoordinatorLayout behavior from whatever object implements it.
 */
package com.jp.adblock.obfuscated;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public interface BehaviorProvider {
    CoordinatorLayout.Behavior getBehavior();
}
