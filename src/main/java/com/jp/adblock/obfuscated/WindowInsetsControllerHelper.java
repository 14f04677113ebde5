/*
 * Static wrappers that each forward one call to WindowInsetsController, WindowMetrics or
 * WindowManager. They add no state and no checks, so a null argument fails inside the wrapper.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;

public abstract class WindowInsetsControllerHelper {

    public static int getSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        return windowInsetsController.getSystemBarsAppearance();
    }

    public static Rect getBounds(WindowMetrics windowMetrics) {
        return windowMetrics.getBounds();
    }

    public static WindowMetrics getCurrentWindowMetrics(WindowManager windowManager) {
        return windowManager.getCurrentWindowMetrics();
    }

    public static void setTransientBarsBehavior(
            WindowInsetsController windowInsetsController) {
        // With bars hidden, a swipe shows them only temporarily.
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * types is a bit set of inset types passed straight to the controller; hideBars takes the same
     * form.
     */
    public static void showBars(WindowInsetsController windowInsetsController, int types) {
        windowInsetsController.show(types);
    }

    public static void clearSystemBarsAppearance(
            WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static void hideBars(WindowInsetsController windowInsetsController, int types) {
        windowInsetsController.hide(types);
    }

    public static void setLightNavigationBars(
            WindowInsetsController windowInsetsController, int value) {
        // The mask limits the change to the light navigation bar flag. Passing that flag turns it
        // on, and passing 0 turns it off.
        windowInsetsController.setSystemBarsAppearance(value,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(
            WindowInsetsController windowInsetsController, int value) {
        // The mask limits the change to the light status bar flag. Passing that flag sets it, and
        // passing 0 clears it.
        windowInsetsController.setSystemBarsAppearance(value,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
