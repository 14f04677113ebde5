/*
 * Sets bar colours and system UI flags through the older View and Window calls. Subclasses for
 * newer API levels override apply with their own versions.
 */
package com.jp.adblock.obfuscated;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * The edge-to-edge policy below API 30: the content is laid out behind the system bars through
 * the decor view's system UI flags, the bars take the scrim their style gives for the current
 * mode (transparent from API 29, where the system keeps the navigation bar readable), and the
 * bar icons turn dark over a light bar.
 */
public class CutoutPolicyBase extends WindowCutoutPolicy {

    @Override
    public void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        // The layout flags are ORed onto the view's current flags, so flags set elsewhere survive.
        // Together they lay the content out under both bars while the bars stay visible.
        int flags = view.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= 29) {
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(true);
        } else {
            // Before API 29 each bar takes the scrim colour its style gives for the current mode,
            // dark or light.
            window.setStatusBarColor(statusBarIsDark ? statusBarStyle.darkScrim : statusBarStyle.lightScrim);
            window.setNavigationBarColor(
                    navigationBarIsDark ? navigationBarStyle.darkScrim : navigationBarStyle.lightScrim);
        }
        // A dark status bar clears LIGHT_STATUS_BAR so that its icons stay light; a light one sets
        // the flag to get dark icons.
        flags = statusBarIsDark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // LIGHT_NAVIGATION_BAR exists only from API 26, so older versions leave the navigation
        // icons as they are.
        if (Build.VERSION.SDK_INT >= 26) {
            flags = navigationBarIsDark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        // Every flag change goes out in this one setSystemUiVisibility call at the end.
        view.setSystemUiVisibility(flags);
    }
}
