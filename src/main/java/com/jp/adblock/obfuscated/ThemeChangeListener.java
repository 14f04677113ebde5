/*
 * A ThemeListener that recolors parts of MainActivity when the palette changes. The kind chosen at
 * construction selects what it touches, and kinds other than 1 do nothing.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.MyScreen;
import com.oh.bro.activity.MainActivity;

/**
 * Follows the activity's theme palette; kind says what it recolors. Kind 1: the home backdrop
 * tint and the system bars of the main activity, which the tinter's views do not cover.
 */
public final class ThemeChangeListener implements ThemeListener {
    public final byte kind;
    public final MainActivity activity;

    public ThemeChangeListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void applyPalette(ThemePalette palette) {
        switch (kind) {
            case 1:
                HomeBackdropTinter tinter = activity.homeBackdropTinter;
                // The tinter may not exist yet; in that case only the system bars are recolored.
                if (tinter != null) {
                    tinter.apply(palette);
                }
                View root = activity.snackBarAnchor;
                // The system bars are colored through the snack bar anchor view and skipped while
                // it is null. Both colors come from the activity, not from the palette argument.
                if (root != null) {
                    MyScreen.setSystemBarsColor(root, activity.getStatusBarColor(), activity.computeThemeColor());
                }
                break;
            default:
                break;
        }
    }
}
