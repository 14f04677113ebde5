/*
 * Replaces the API 30 apply with a shorter one that leaves the bar colours alone. setLightBars and
 * enableCutoutMode are inherited unchanged.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.Window;

/**
 * The edge-to-edge policy from API 35, where the system draws every window edge to edge and
 * ignores bar colours: the window stops fitting the system windows and only the contrast
 * enforcement and the light or dark bar icons are set.
 */
public class CutoutPolicyApi35 extends CutoutPolicyApi30 {

    @Override
    public void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);
        // As on API 30, the bar style arguments go unused and only the dark flags matter.
        setLightBars(window, statusBarIsDark, navigationBarIsDark);
    }
}
