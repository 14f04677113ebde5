/*
 * The mode byte chooses what happens when an animated drawable starts or ends. Modes 0 and 1
 * restore a ProgressIndicatorView after a transition, and mode 2 keeps the tint of a
 * MaterialCheckBox's drawable in step with the box. Nothing happens on repeat, and only mode 2
 * acts on start.
 */
package com.jp.adblock.obfuscated;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Animation callback shared by progress indicators (modes 0 and 1) and the material check box (mode 2).
 */
public final class TintHelper {
    public AnimationCallbackAdapter platformCallback;
    public final byte mode;
    public final View view;

    public TintHelper(View view, byte b) {
        this.mode = b;
        this.view = view;
    }

    public final void onAnimationEnd(Drawable drawable) {
        byte mode = this.mode;
        View view = this.view;
        switch (mode) {
            case 0: {
                ProgressIndicatorView indicator = (ProgressIndicatorView) view;
                // Indeterminate mode is turned off first, so the stored progress is applied as a
                // normal determinate value.
                indicator.setIndeterminate(false);
                indicator.applyProgress(indicator.storedProgress);
                return;
            }
            case 1: {
                ProgressIndicatorView indicator = (ProgressIndicatorView) view;
                // Skips the visibility change when an indeterminate change was requested during
                // the hide, so that newer request is not overridden.
                if (!indicator.indeterminateChangeRequested) {
                    indicator.setVisibility(indicator.visibilityAfterHide);
                }
                return;
            }
            default: {
                // After the animation ends, the whole ColorStateList from field r is applied, so
                // the drawable goes back to following state changes.
                ColorStateList tint = ((MaterialCheckBox) view).r;
                if (tint != null) {
                    drawable.setTintList(tint);
                }
                return;
            }
        }
    }

    public final void onAnimationStart(Drawable drawable) {
        switch (this.mode) {
            case 2: {
                MaterialCheckBox checkBox = (MaterialCheckBox) this.view;
                ColorStateList tint = checkBox.r;
                if (tint != null) {
                    // While the animation runs, the drawable gets one fixed color: the one that
                    // matches the state set in field v, or the list's default color if none
                    // matches.
                    drawable.setTint(tint.getColorForState(checkBox.v, tint.getDefaultColor()));
                }
                return;
            }
            default:
                return;
        }
    }

    public final void onAnimationRepeat(Drawable drawable) {}
}
