/*
 * Immutable holder for one system bar's two scrim colors and its dark-mode test, with the test
 * given as an untyped Kotlin function that BarStyleResolver can supply.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * The style of one system bar, as androidx's SystemBarStyle.auto gives it: the scrim colour drawn
 * under the bar in light mode and in dark mode, and the function that tells from the resources
 * whether the bar is dark now.
 */
public final class BarStyle {
    public final int lightScrim;
    public final int darkScrim;
    /** Takes the Resources and returns a Boolean: true when the bar is dark. */
    public final Function1 detectDarkMode;

    public BarStyle(int lightScrim, int darkScrim, Function1 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }
}
