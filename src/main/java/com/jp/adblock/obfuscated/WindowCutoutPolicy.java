/*
 * Abstract policy for applying status and navigation bar styles to a window. enableCutoutMode sets
 * layoutInDisplayCutoutMode to 1, short edges.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.Window;

public abstract class WindowCutoutPolicy {
    public abstract void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark);

    public void enableCutoutMode(Window window) {
        window.getClass();
        window.getAttributes().layoutInDisplayCutoutMode = 1;
    }
}
