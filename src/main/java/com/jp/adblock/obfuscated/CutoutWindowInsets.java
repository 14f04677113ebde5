/*
 * Adds display-cutout support to the insets wrapper: consuming the cutout yields a new holder,
 * getDisplayCutout wraps the platform cutout, and equality compares the platform insets, root view
 * insets and system UI visibility together.
 */
package com.jp.adblock.obfuscated;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public abstract class CutoutWindowInsets extends WindowInsetsBaseImpl {

    public CutoutWindowInsets(WindowInsetsHolder windowInsetsHolder, WindowInsets windowInsets) {
        super(windowInsetsHolder, windowInsets);
    }

    @Override
    public WindowInsetsHolder consumeDisplayCutout() {
        // WindowInsets.consumeDisplayCutout returns a new insets object, so platformInsets itself
        // is left unchanged.
        return WindowInsetsHolder.wrap(platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CutoutWindowInsets)) {
            return false;
        }
        CutoutWindowInsets cutoutWindowInsets = (CutoutWindowInsets) obj;
        return Objects.equals(platformInsets, cutoutWindowInsets.platformInsets) && Objects.equals(rootViewInsets, cutoutWindowInsets.rootViewInsets) && WindowInsetsCompatImpl.visibilityEquals(systemUiVisibility, cutoutWindowInsets.systemUiVisibility);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout displayCutout = platformInsets.getDisplayCutout();
        // With no cutout on the platform side the result is null rather than an empty wrapper.
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public int hashCode() {
        // Hashing only platformInsets stays consistent with equals, since two equal objects always
        // have equal platformInsets.
        return platformInsets.hashCode();
    }
}
