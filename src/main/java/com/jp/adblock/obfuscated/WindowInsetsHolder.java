/*
 * Wraps a platform WindowInsets in an impl picked by SDK level, and this wrapper is the type the
 * rest of the program passes around. toCompat and its three aliases, which behave the same, are
 * the only way to create one. The impl is chosen once and answers every query, including equality
 * and hashing. The get*Inset shortcuts read the system window insets.
 */
package com.jp.adblock.obfuscated;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * A view's window insets as the program reads them: the platform WindowInsets behind an impl that
 * answers queries by compat type mask (status bars 1, navigation bars 2, caption 4, IME 8, system
 * gestures 16, mandatory gestures 32, tappable element 64, display cutout 128, system overlays 512).
 */
public final class WindowInsetsHolder {
    public static final WindowInsetsHolder CONSUMED = WindowInsetsBase.CONSUMED;

    /** The impl answering the queries; insets names the same object. */
    public final WindowInsetsBase impl;
    public final WindowInsetsBase insets;

    private WindowInsetsHolder(WindowInsets platformInsets) {
        WindowInsetsBase base;
        // API 30 and up gets WindowInsetsApi30, and lower levels get WindowInsetsImplBase. The
        // impl receives this holder while the holder's own fields are still unset.
        if (Build.VERSION.SDK_INT >= 30) {
            base = new WindowInsetsApi30(this, platformInsets);
        } else {
            base = new WindowInsetsImplBase(this, platformInsets);
        }
        this.impl = base;
        this.insets = base;
    }

    /** Wraps platform insets; with a view attached, its root insets and visibility are copied. */
    public static WindowInsetsHolder toCompat(WindowInsets platformInsets, View view) {
        // A null platformInsets throws NullPointerException here rather than later inside the
        // impl.
        WindowInsetsHolder holder = new WindowInsetsHolder(Objects.requireNonNull(platformInsets));
        // Root data comes only from an attached view. A null or detached view leaves the root
        // fields at their defaults.
        if (view != null && view.isAttachedToWindow()) {
            holder.impl.onRootViewAttached(view.getRootView());
        }
        return holder;
    }

    public static WindowInsetsHolder fromWindowInsets(WindowInsets platformInsets, View view) {
        return toCompat(platformInsets, view);
    }

    public static WindowInsetsHolder fromInsets(WindowInsets platformInsets, View view) {
        return toCompat(platformInsets, view);
    }

    public static WindowInsetsHolder wrap(WindowInsets platformInsets, View view) {
        return toCompat(platformInsets, view);
    }

    /** The platform insets behind this holder, or null when there are none. */
    public WindowInsets toWindowInsets() {
        // Only impls built on WindowInsetsBaseImpl hold platform insets, and any other impl gives
        // null. WindowInsetsImpl2 then starts from an empty builder.
        if (impl instanceof WindowInsetsBaseImpl) {
            return ((WindowInsetsBaseImpl) impl).platformInsets;
        }
        return null;
    }

    public int getBottomInset() {
        return impl.getSystemWindowInsets().bottom;
    }

    public int getTopInset() {
        return impl.getSystemWindowInsets().top;
    }

    public int getLeftInset() {
        return impl.getSystemWindowInsets().left;
    }

    public int getRightInset() {
        return impl.getSystemWindowInsets().right;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WindowInsetsHolder)) {
            return false;
        }
        // equals and hashCode both go through impl, so two holders are equal exactly when their
        // impls are equal.
        return Objects.equals(impl, ((WindowInsetsHolder) object).impl);
    }

    @Override
    public int hashCode() {
        return impl == null ? 0 : impl.hashCode();
    }
}
