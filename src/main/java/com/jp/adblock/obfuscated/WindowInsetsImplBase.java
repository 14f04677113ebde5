/*
 * Adds no behaviour to CutoutWindowInsets. WindowInsetsHolder creates it below API 30, passing its
 * holder and the platform insets.
 */
package com.jp.adblock.obfuscated;

import android.view.WindowInsets;

/** Concrete insets for levels below API 30, where queries go through the legacy readings. */
public class WindowInsetsImplBase extends CutoutWindowInsets {
    public WindowInsetsImplBase(WindowInsetsHolder holder, WindowInsets windowInsets) {
        super(holder, windowInsets);
    }
}
