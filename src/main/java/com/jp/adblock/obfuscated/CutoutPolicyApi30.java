/*
 * Overrides both steps of the base policy with their WindowInsetsController-era counterparts. It
 * also provides setLightBars, the icon helper that the API 35 subclass reuses.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * The edge-to-edge policy from API 30: the window stops fitting the system windows, the bars
 * turn transparent with the navigation bar kept readable by the system, the insets controller
 * sets light or dark bar icons, and the content may extend into the cutout on every edge.
 */
public class CutoutPolicyApi30 extends CutoutPolicyBase {

    @Override
    public void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        // With false, the content draws under the bars, so views must apply the insets themselves.
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        window.setStatusBarContrastEnforced(false);
        // Contrast is enforced on the navigation bar only, so the system may add its own scrim
        // there while the status bar stays fully see-through. Colour 0 is transparent.
        window.setNavigationBarContrastEnforced(true);
        // The bar styles are never read on this path; only the two dark flags decide the icons.
        setLightBars(window, statusBarIsDark, navigationBarIsDark);
    }

    /** Dark icons over a light bar, light icons over a dark one. */
    static void setLightBars(Window window, boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller == null) {
            return;
        }
        // Light flags are set only for bars that are not dark. A dark status bar over a light
        // navigation bar gives just APPEARANCE_LIGHT_NAVIGATION_BARS.
        int appearance = (statusBarIsDark ? 0 : WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                | (navigationBarIsDark ? 0 : WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        // The mask names both flags, so any flag left out of appearance is cleared rather than
        // kept from before.
        controller.setSystemBarsAppearance(appearance,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    @Override
    public void enableCutoutMode(Window window) {
        // A null window throws NullPointerException here, before any attribute is touched.
        window.getClass();
        // 3 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS.
        window.getAttributes().layoutInDisplayCutoutMode = 3;
    }
}
