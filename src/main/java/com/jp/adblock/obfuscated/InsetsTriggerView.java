/*
 * A bare View whose only behavior is to run the supplied Runnable after each configuration change
 * it receives; it must be attached to a window to receive any, and the Runnable runs again on
 * every change.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * A hidden child of the window's decor view that applies the system bar styles again whenever the
 * configuration changes (night mode, orientation), so the bars keep matching the theme.
 */
public final class InsetsTriggerView extends View {
    public final Runnable applier;

    public InsetsTriggerView(Runnable applier, Context context) {
        super(context);
        this.applier = applier;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applier.run();
    }
}
