/*
 * One-shot listener: on the first attach to a window it unregisters itself and asks the view to
 * apply insets again; detach is ignored.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class InsetsApplyingAttachListener implements View.OnAttachStateChangeListener {
    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }
}
