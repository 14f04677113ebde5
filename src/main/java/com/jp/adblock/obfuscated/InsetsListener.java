package com.jp.adblock.obfuscated;

import android.view.View;

/** Receives a view's window insets and returns the insets left for its children. */
public interface InsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets);
}
