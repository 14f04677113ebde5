/*
 * Watches window insets on a view and animates changes between the previous and new insets. Before
 * the view is laid out, or when there are no earlier insets, it only records the new ones.
 * Otherwise it finds which of ten inset type bits grew or shrank. It then builds an animation
 * state with an interpolator and duration chosen from those bits, dispatches prepare, and hands
 * the animator to a pre-draw action. lastInsets is the only state carried between calls. Every
 * return either passes the insets unchanged, when the listener tag is set, or forwards them to the
 * view's own handler.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import com.oh.bro.R;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsAnimator implements View.OnApplyWindowInsetsListener {
    public final ListAdapterBase callback;
    public WindowInsetsHolder lastInsets;

    /**
     * Seeds lastInsets with a copy of the view's root insets, built for the running API level. It
     * is null when the view has no root insets.
     */
    public WindowInsetsAnimator(View view, ListAdapterBase callback) {
        this.callback = callback;
        WeakHashMap registry = ViewRegistry.views;
        WindowInsetsHolder initial = RootInsetsReader.getRootWindowInsets(view);
        int sdk = Build.VERSION.SDK_INT;
        // Copies the current root insets with the builder matching the running API level.
        this.lastInsets = initial != null ? (sdk >= 36 ? new InsetsBuilderApi36(initial)
                : sdk >= 35 ? new InsetsBuilderApi35(initial)
                : sdk >= 34 ? new InsetsBuilderApi34(initial)
                : sdk >= 31 ? new InsetsBuilderApi31(initial)
                : sdk >= 30 ? new InsetsBuilderApi30(initial)
                : new InsetsBuilderLegacy(initial)).build() : null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        if (!view.isLaidOut()) {
            this.lastInsets = WindowInsetsHolder.fromInsets(insets, view);
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? insets : view.onApplyWindowInsets(insets);
        }
        WindowInsetsHolder newHolder = WindowInsetsHolder.fromInsets(insets, view);
        WindowInsetsBase newCompat = newHolder.impl;
        WindowInsetsHolder prev = this.lastInsets;
        // With no recorded insets, falls back to the root insets. If those are also null, the new
        // insets are just recorded below.
        if (prev == null) {
            WeakHashMap registry = ViewRegistry.views;
            prev = RootInsetsReader.getRootWindowInsets(view);
            this.lastInsets = prev;
        }
        if (prev == null) {
            this.lastInsets = newHolder;
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? insets : view.onApplyWindowInsets(insets);
        }
        ListAdapterBase matchedCallback = InsetsAnimationSupport.getCallback(view);
        // Skips the change when the view's current callback already carries these exact insets. In
        // that case lastInsets is left as it was.
        if (matchedCallback != null && Objects.equals((WindowInsetsHolder) matchedCallback.payload, newHolder)) {
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? insets : view.onApplyWindowInsets(insets);
        }

        int changeLarge = 0, changeSmall = 0;
        // Walks the bits 1 through 512. A type counts only if every side that moved went the same
        // way. For example, top 0 to 24 with the other sides unchanged marks the bit as larger. A
        // mix of grown and shrunk sides, or no change, marks nothing.
        for (int type = 1; type <= 512; type <<= 1) {
            ContentInsets newInsets = newCompat.getInsetsIgnoringVisibility(type);
            ContentInsets oldInsets = prev.impl.getInsetsIgnoringVisibility(type);
            boolean newInsetsLarger = newInsets.left > oldInsets.left || newInsets.top > oldInsets.top || newInsets.right > oldInsets.right || newInsets.bottom > oldInsets.bottom;
            boolean newInsetsSmaller = newInsets.left < oldInsets.left || newInsets.top < oldInsets.top || newInsets.right < oldInsets.right || newInsets.bottom < oldInsets.bottom;
            if (newInsetsLarger != newInsetsSmaller) {
                if (newInsetsLarger) {
                    changeLarge |= type;
                } else {
                    changeSmall |= type;
                }
            }
        }
        int changingTypes = changeLarge | changeSmall;
        if (changingTypes == 0) {
            this.lastInsets = newHolder;
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? insets : view.onApplyWindowInsets(insets);
        }

        WindowInsetsHolder previousHolder = this.lastInsets;
        // Growth in bit 8 wins, then shrinkage in bit 8, then growth in any of bits 1, 2, 4 or
        // 512, then shrinkage in them. If none apply, there is no interpolator.
        Interpolator intp = (changeLarge & 8) != 0 ? InsetsAnimationSupport.showImeInterpolator
                : (changeSmall & 8) != 0 ? InsetsAnimationSupport.hideImeInterpolator
                : (changeLarge & 519) != 0 ? InsetsAnimationSupport.showBarsInterpolator
                : (changeSmall & 519) != 0 ? InsetsAnimationSupport.hideBarsInterpolator : null;
        // Lasts 160 ms when bit 8 is among the changing types, otherwise 250 ms.
        InsetsAnimationState pair = new InsetsAnimationState(changingTypes, intp, (changingTypes & 8) != 0 ? 160L : 250L);
        InsetsAnimationState anim = pair;
        anim.impl.setFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(anim.impl.getDurationMillis());
        ContentInsets startInsets = newCompat.getInsetsIgnoringVisibility(changingTypes);
        ContentInsets endInsets = previousHolder.impl.getInsetsIgnoringVisibility(changingTypes);
        // Takes the per-side minimum and maximum of the new and previous insets. For example, top
        // 0 before and 24 now gives 0 and 24.
        ContentInsets startBounds = ContentInsets.of(Math.min(startInsets.left, endInsets.left), Math.min(startInsets.top, endInsets.top), Math.min(startInsets.right, endInsets.right), Math.min(startInsets.bottom, endInsets.bottom));
        ContentInsets endBounds = ContentInsets.of(Math.max(startInsets.left, endInsets.left), Math.max(startInsets.top, endInsets.top), Math.max(startInsets.right, endInsets.right), Math.max(startInsets.bottom, endInsets.bottom));
        StorageHolder bounds = new StorageHolder(startBounds, endBounds, (byte) 17);

        InsetsAnimationSupport.dispatchOnPrepare(view, anim, newHolder, false);
        animator.addUpdateListener(new InsetsAnimationUpdateListener(anim, newHolder, previousHolder, changingTypes, view));
        animator.addListener(new AnimatorListenerRelay(anim, view, (byte) 5));
        ViewAttachUtils.runOnPreDraw(view, new DeferredViewAction(view, anim, bounds, animator, (byte) 5));
        // The new insets become the baseline for the next comparison.
        this.lastInsets = newHolder;
        return view.getTag(R.id.tag_on_apply_window_listener) != null ? insets : view.onApplyWindowInsets(insets);
    }
}
