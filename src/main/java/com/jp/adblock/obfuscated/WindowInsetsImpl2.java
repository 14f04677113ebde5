/*
 * Fluent builder over the platform WindowInsets.Builder, which exists from API 29. Starting from a
 * holder copies that holder's platform insets when it has any. Each setter converts ContentInsets
 * to platform Insets and returns this for chaining. build wraps the result without a view, so it
 * has no root-view data.
 */
package com.jp.adblock.obfuscated;

import android.view.WindowInsets;

/** Builds insets holders on the platform WindowInsets.Builder, empty or starting from a holder. */
public class WindowInsetsImpl2 {
    public final WindowInsets.Builder builder;

    public WindowInsetsImpl2() {
        this.builder = new WindowInsets.Builder();
    }

    public WindowInsetsImpl2(WindowInsetsHolder holder) {
        WindowInsets platformInsets = holder.toWindowInsets();
        this.builder = platformInsets != null ? new WindowInsets.Builder(platformInsets) : new WindowInsets.Builder();
    }

    public WindowInsetsImpl2 setSystemWindowInsets(ContentInsets insets) {
        builder.setSystemWindowInsets(insets.toInsets());
        return this;
    }

    public WindowInsetsImpl2 setStableInsets(ContentInsets insets) {
        builder.setStableInsets(insets.toInsets());
        return this;
    }

    public WindowInsetsHolder build() {
        return WindowInsetsHolder.wrap(builder.build(), null);
    }
}
