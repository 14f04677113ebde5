/*
 * Forwards show, hide and bar behaviour to the platform controller, turning compat type bits into
 * platform types through toPlatformTypes. Light bar appearance is set both on the controller and
 * as a decor-view flag through setDecorFlag, which a subclass may override.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/** System bar control from API 30, through the window's WindowInsetsController. */
public class InsetsControllerApi30 extends InsetsControllerCompat {
    public final Window window;
    public final ProxyHolder keyboard;
    public final WindowInsetsController controller;

    public InsetsControllerApi30(Window window, ProxyHolder keyboard) {
        this.window = window;
        this.keyboard = keyboard;
        this.controller = window.getInsetsController();
    }

    @Override
    public void show(int types) {
        this.controller.show(toPlatformTypes(types));
    }

    @Override
    public void hide(int types) {
        this.controller.hide(toPlatformTypes(types));
    }

    @Override
    public void setTransientBarsBehavior() {
        this.controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void setAppearanceLightStatusBars(boolean light) {
        // API 30 still reads the old flag on the decor view too
        setDecorFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        // The second argument is a mask, so only this one appearance bit changes: light sets it,
        // dark clears it, and other appearance bits stay.
        this.controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public void setAppearanceLightNavigationBars(boolean light) {
        setDecorFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        this.controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    public void setDecorFlag(int flag, boolean set) {
        View decor = this.window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Example: flags 0x2010 with set false for 0x2000 leave 0x0010; with set true they stay
        // 0x2010, since OR with a bit already there changes nothing.
        decor.setSystemUiVisibility(set ? flags | flag : flags & ~flag);
    }
}
