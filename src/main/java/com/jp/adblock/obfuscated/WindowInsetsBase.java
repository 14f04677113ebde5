/*
 * Default window-insets behaviour that subclasses can override. The holder getters return the
 * wrapped holder, and inset queries return ContentInsets.EMPTY or empty lists. The display cutout
 * is null, every type counts as visible, nothing is round or consumed, and setters do nothing.
 * Gesture, mandatory gesture and waterfall insets all fall back to getSystemWindowInsets, so
 * overriding that one method changes all four. equals and hashCode go through the overridable
 * getters, so subclasses are compared by the values they report.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class WindowInsetsBase {
    /**
     * Built once at class load from the builder matching the running SDK level (36, 35, 34, 31,
     * 30, or a fallback below 30). It is then unwrapped through getInsets, getStableInsets and
     * getSystemInsets on each successive impl.
     */
    public static final WindowInsetsHolder CONSUMED;
    public final WindowInsetsHolder insets;

    static {
        CONSUMED = (Build.VERSION.SDK_INT >= 36
                ? new WindowInsetsImpl36() : Build.VERSION.SDK_INT >= 35
                ? new WindowInsetsImpl35() : Build.VERSION.SDK_INT >= 34
                ? new WindowInsetsImpl34() : Build.VERSION.SDK_INT >= 31
                ? new WindowInsetsWrapper() : Build.VERSION.SDK_INT >= 30
                ? new WindowInsetsImpl30() : new WindowInsetsImpl2())
                .build().impl.getInsets().impl.getStableInsets().impl.getSystemInsets();

    }

    public WindowInsetsBase(WindowInsetsHolder windowInsetsCompat) {
        this.insets = windowInsetsCompat;
    }

    public WindowInsetsHolder getInsets() {
        return insets;
    }
    public void setInsets(WindowInsetsHolder insets) {
    }

    public WindowInsetsHolder getStableInsets() {
        return insets;
    }

    public WindowInsetsHolder getSystemInsets() {
        return insets;
    }

    public void applyToView(View view) {

    }

    public void setBoundingRects(Rect[][] boundingRects) {

    }

    public List<Rect> getBoundingRects(int type) {
        return Collections.emptyList();
    }

    public void setOverlayRects(Rect[][] overlayRects) {

    }

    public List<Rect> getUnsafeRects(int type) {
        return Collections.emptyList();
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    public ContentInsets getInsets(int typeMask) {
        return ContentInsets.EMPTY;
    }

    public void onRootViewAttached(View rootView) {
    }

    public ContentInsets getInsetsIgnoringVisibility(int typeMask) {
        return ContentInsets.EMPTY;
    }

    public void setDisplayCutout(DisplayCutoutCompat displayCutoutCompat) {
    }

    public void setVisibility(int types) {
    }

    public boolean isVisible(int types) {
        return true;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    /**
     * The base ignores all four amounts and always returns the shared CONSUMED holder.
     */
    public WindowInsetsHolder insetBy(int leftAmount, int topAmount, int rightAmount, int bottomAmount) {
        return CONSUMED;
    }

    public void reset() {

    }

    public void removeFromView(View view) {

    }

    public void setInsetsArray(ContentInsets[] insetsArray) {

    }


    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal objects hash alike as long as
        // subclasses keep both methods in step.
        return Objects.hash(isConsumed(), isRound(), getSystemWindowInsets(), getTappableElementInsets(), getDisplayCutout());
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof WindowInsetsBase)) return false;
        WindowInsetsBase windowInsets = (WindowInsetsBase)object;
        return isConsumed() == windowInsets.isConsumed()
                && isRound() == windowInsets.isRound()
                && Objects.equals(getSystemWindowInsets(), windowInsets.getSystemWindowInsets())
                && Objects.equals(getTappableElementInsets(), windowInsets.getTappableElementInsets())
                && Objects.equals(getDisplayCutout(), windowInsets.getDisplayCutout());
    }

    public ContentInsets getImeMaxInsets(int typeMask) {
        // Only the bit with value 8 matters here. A typeMask without it returns EMPTY, and one
        // with it logs a warning and returns null, so callers must handle null. For example, 9
        // returns null while 7 returns EMPTY.
        if ((typeMask & 8) == 0) {
            return ContentInsets.EMPTY;
        }
        Preconditions.logWarning("Unable to query the maximum insets for IME");
        return null;
    }

    public ContentInsets getMandatorySystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public ContentInsets getTappableElementInsets() {
        return ContentInsets.EMPTY;
    }

    public ContentInsets getSystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public ContentInsets getSystemWindowInsets() {
        return ContentInsets.EMPTY;
    }

    public ContentInsets getWaterfallInsets() {
        return getSystemWindowInsets();
    }

}
