/*
 * Wraps a platform DisplayCutout and passes each getter straight through. Two wrappers are equal
 * when their cutouts are equal, and a wrapper hashes as its cutout does.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;
import java.util.Objects;

/** The display cutout of a window: its safe insets and bounding rects. */
public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    public int getSafeInsetLeft() {
        return cutout.getSafeInsetLeft();
    }

    public int getSafeInsetTop() {
        return cutout.getSafeInsetTop();
    }

    public int getSafeInsetRight() {
        return cutout.getSafeInsetRight();
    }

    public int getSafeInsetBottom() {
        return cutout.getSafeInsetBottom();
    }

    public List<Rect> getBoundingRects() {
        return cutout.getBoundingRects();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DisplayCutoutCompat)) {
            return false;
        }
        // Objects.equals lets two wrappers that both hold null compare equal.
        return Objects.equals(cutout, ((DisplayCutoutCompat) object).cutout);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal cutouts give equal hashes.
        return cutout.hashCode();
    }
}
