package com.jp.commons;

/** Fixed colors used in code. */
public final class MyColors {
    /** Icon and text color on dark backgrounds (the dark theme's icon color). */
    public static final int ICON_COLOR_DARK = 0xFFE8EAED;

    private MyColors() {
    }
}
