/*
 * Maps the compat operations onto decor-view system UI flags and window flags, handling only
 * status bars (1), navigation bars (2) and the keyboard (8); every other type bit is ignored.
 * setSystemUiFlag and unsetSystemUiFlag read the current flags and change one bit, so calls for
 * different bars do not undo each other.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/** System bar control before API 30, through the decor view's system UI flags. */
public class InsetsControllerLegacy extends InsetsControllerCompat {
    public final Window window;
    public final ProxyHolder keyboard;

    public InsetsControllerLegacy(Window window, ProxyHolder keyboard) {
        this.window = window;
        this.keyboard = keyboard;
    }

    @Override
    public void show(int types) {
        if ((types & 1) != 0) {
            // Showing status bars clears both the decor flag and the window's FLAG_FULLSCREEN,
            // while hide sets only the decor flag.
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN);
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if ((types & 2) != 0) {
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if ((types & 8) != 0) {
            // The keyboard is shown for the focused view, or for the decor view when nothing has
            // focus, after that view is asked to take focus.
            View view = this.window.getCurrentFocus();
            if (view == null) {
                view = this.window.getDecorView();
            }
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    @Override
    public void hide(int types) {
        if ((types & 1) != 0) {
            setSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        if ((types & 2) != 0) {
            setSystemUiFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if ((types & 8) != 0) {
            // The decor view's window token closes the keyboard whichever view in the window
            // opened it.
            View decor = this.window.getDecorView();
            InputMethodManager imm = (InputMethodManager) decor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
        }
    }

    @Override
    public void setTransientBarsBehavior() {
        // IMMERSIVE and IMMERSIVE_STICKY are alternative modes, so the plain one is cleared before
        // the sticky one is set.
        unsetSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE);
        setSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void setAppearanceLightStatusBars(boolean light) {
        if (light) {
            // A light status bar only takes effect on a bar that is not translucent and whose
            // background the window draws, so both window flags are set before the decor flag.
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Going dark clears only the decor flag; the window flags set for light stay as they
            // are.
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void setAppearanceLightNavigationBars(boolean light) {
        if (light) {
            // The same steps as for the status bar, applied to the navigation bar.
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    public final void setSystemUiFlag(int flag) {
        View decor = this.window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flag);
    }

    public final void unsetSystemUiFlag(int flag) {
        View decor = this.window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flag);
    }
}
