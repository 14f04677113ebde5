/*
 * A Runnable that asks each bar style's detectDarkMode function about the view's current resources
 * and passes both answers, the two styles, the activity's window and the view to
 * WindowCutoutPolicy.apply. It keeps nothing between runs, so each run works from the resources of
 * that moment.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/**
 * Lays the activity out edge to edge: it asks each bar style whether the bars are dark under the
 * current configuration and hands the styles to the cutout policy, which colours the system bars
 * and their icons. Run once before the content is set and again on each configuration change.
 */
public final class InsetsApplier implements Runnable {
    public final WindowCutoutPolicy policy;
    public final BarStyle statusBarStyle;
    public final BarStyle navigationBarStyle;
    public final Activity activity;
    public final View view;
    public final byte kind;

    public InsetsApplier(WindowCutoutPolicy policy, BarStyle statusBarStyle, BarStyle navigationBarStyle,
            Activity activity, View view, byte kind) {
        this.policy = policy;
        this.statusBarStyle = statusBarStyle;
        this.navigationBarStyle = navigationBarStyle;
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        Resources resources = view.getResources();
        // The function's result is unboxed to boolean, so it must return a non-null Boolean.
        boolean statusBarIsDark = (Boolean) statusBarStyle.detectDarkMode.invoke(resources);
        boolean navigationBarIsDark = (Boolean) navigationBarStyle.detectDarkMode.invoke(resources);
        policy.apply(statusBarStyle, navigationBarStyle, activity.getWindow(), view, statusBarIsDark,
                navigationBarIsDark);
    }
}
