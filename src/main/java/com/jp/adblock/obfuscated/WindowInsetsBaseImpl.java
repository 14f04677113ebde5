/*
 * Answers compat inset queries from a platform WindowInsets using only the older accessors.
 * getInsets maps each type mask onto the system window, stable and cutout readings. The visibility
 * query and the ignoring-visibility query are built on that same mapping. The consume and insetBy
 * calls return new holders that wrap the platform result without a view, so those holders carry no
 * root-view data. WindowInsetsHolder.toCompat calls onRootViewAttached only when the source view
 * is attached.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.WindowInsets;

/**
 * Insets backed by a platform WindowInsets, read the pre-API-30 way: from the system window and
 * stable insets. Also keeps the root view's insets and system UI visibility for equality.
 */
public abstract class WindowInsetsBaseImpl extends WindowInsetsBase {
    public final WindowInsets platformInsets;
    /**
     * rootViewInsets and systemUiVisibility stay at their defaults, null and 0, until
     * onRootViewAttached runs.
     */
    public ContentInsets rootViewInsets;
    public int systemUiVisibility;

    public WindowInsetsBaseImpl(WindowInsetsHolder holder, WindowInsets platformInsets) {
        super(holder);
        this.platformInsets = platformInsets;
    }

    /** Remembers the insets and system UI visibility of the root view the insets came to. */
    public void onRootViewAttached(View rootView) {
        WindowInsets rootInsets = rootView.getRootWindowInsets();
        // getRootWindowInsets gives null while the view is detached, and rootViewInsets is then
        // left as it was.
        if (rootInsets != null) {
            rootViewInsets = ContentInsets.of(rootInsets.getSystemWindowInsetLeft(), rootInsets.getSystemWindowInsetTop(),
                    rootInsets.getSystemWindowInsetRight(), rootInsets.getSystemWindowInsetBottom());
        }
        systemUiVisibility = rootView.getWindowSystemUiVisibility();
    }

    public WindowInsetsHolder consumeDisplayCutout() {
        return insets;
    }

    @Override
    public WindowInsetsHolder getInsets() {
        return consumeDisplayCutout();
    }

    @Override
    public WindowInsetsHolder getStableInsets() {
        return WindowInsetsHolder.wrap(platformInsets.consumeStableInsets(), null);
    }

    @Override
    public WindowInsetsHolder getSystemInsets() {
        return WindowInsetsHolder.wrap(platformInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public ContentInsets getSystemWindowInsets() {
        return ContentInsets.of(platformInsets.getSystemWindowInsetLeft(), platformInsets.getSystemWindowInsetTop(),
                platformInsets.getSystemWindowInsetRight(), platformInsets.getSystemWindowInsetBottom());
    }

    @Override
    public boolean isRound() {
        return platformInsets.isRound();
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }

    @Override
    public WindowInsetsHolder insetBy(int leftAmount, int topAmount, int rightAmount, int bottomAmount) {
        // Each side shrinks by its amount and stops at zero. For example, a left inset of 24
        // reduced by 30 gives 0, not -6.
        return WindowInsetsHolder.wrap(platformInsets.replaceSystemWindowInsets(
                Math.max(0, platformInsets.getSystemWindowInsetLeft() - leftAmount),
                Math.max(0, platformInsets.getSystemWindowInsetTop() - topAmount),
                Math.max(0, platformInsets.getSystemWindowInsetRight() - rightAmount),
                Math.max(0, platformInsets.getSystemWindowInsetBottom() - bottomAmount)), null);
    }

    /**
     * Before API 30 the platform answers only system window and stable insets: bars (1, 2, 4)
     * and the IME (8) are read from the system window insets, the rest is empty.
     */
    @Override
    public ContentInsets getInsets(int typeMask) {
        ContentInsets result = ContentInsets.EMPTY;
        ContentInsets system = getSystemWindowInsets();
        // Left and right are included for either bar. Top is included only for status bars (1) and
        // bottom only for navigation bars (2). For example, mask 1 with system insets (0,63,0,126)
        // gives (0,63,0,0).
        if ((typeMask & 3) != 0) {
            int bottom = (typeMask & 2) != 0 ? system.bottom : 0;
            int top = (typeMask & 1) != 0 ? system.top : 0;
            result = ContentInsets.union(result, ContentInsets.of(system.left, top, system.right, bottom));
        }
        if ((typeMask & 8) != 0) {
            int stableBottom = platformInsets.getStableInsetBottom();
            // The IME counts as present only when the system window bottom is larger than the
            // stable bottom. For example, a system bottom of 800 over a stable bottom of 126 gives
            // an IME bottom of 800. Equal values give nothing.
            if (system.bottom > stableBottom) {
                result = ContentInsets.union(result, ContentInsets.of(0, 0, 0, system.bottom));
            }
        }
        if ((typeMask & 128) != 0) {
            // Bit 128 takes the display cutout's safe insets. getDisplayCutout is null when the
            // screen has no cutout, and then nothing is added.
            android.view.DisplayCutout cutout = platformInsets.getDisplayCutout();
            if (cutout != null) {
                result = ContentInsets.union(result, ContentInsets.of(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                        cutout.getSafeInsetRight(), cutout.getSafeInsetBottom()));
            }
        }
        return result;
    }

    @Override
    public ContentInsets getInsetsIgnoringVisibility(int typeMask) {
        // The stable insets cover the bars whether they are shown or hidden. They are returned for
        // every mask, and the IME reading is added when bit 8 is set.
        ContentInsets stable = ContentInsets.of(platformInsets.getStableInsetLeft(), platformInsets.getStableInsetTop(),
                platformInsets.getStableInsetRight(), platformInsets.getStableInsetBottom());
        if ((typeMask & 8) != 0) {
            return ContentInsets.union(stable, getInsets(8));
        }
        return stable;
    }

    /** The IME counts as visible while it pushes the system window inset above the stable one. */
    @Override
    public boolean isVisible(int typeMask) {
        if ((typeMask & 8) != 0) {
            return !getInsets(8).equals(ContentInsets.EMPTY);
        }
        return true;
    }
}
