/*
 * Reacts to accessibility touch exploration being turned on by telling a Material hide-on-scroll
 * behavior to act on its view. The kind byte picks the bottom-view behavior for 0 and the general
 * one for any other value.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class HideOnTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final byte kind;

	public final ScrollBehavior behavior;
	public final View view;

	public HideOnTouchExplorationListener(ScrollBehavior hideViewBehavior, View view, byte kind) {
        this.kind = kind;
		this.behavior = hideViewBehavior;
		this.view = view;
	}

	@Override
	public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.kind) {
            case 0:
                // The stored ScrollBehavior must really be of the type matching the kind, or this
                // cast throws ClassCastException.
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) this.behavior;
                // Acts only when exploration becomes enabled and the behavior's m field equals 1;
                // turning exploration off does nothing.
                if (enabled && behavior.m == 1) {
                    behavior.w(this.view);
                    return;
                }
                break;
            default:
                HideViewOnScrollBehavior hideBehavior = (HideViewOnScrollBehavior) this.behavior;
                if (enabled && hideBehavior.m == 1) {
                    hideBehavior.x(this.view);
                    break;
                }
        }
    }

}
