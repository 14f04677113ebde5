/*
 * Runs an action once, on the next layout pass of the view it is attached to; kind is stored but
 * never read.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * A layout listener around an action, picked by kind: 2 runs the action once, on the next layout
 * pass of the view, and detaches itself first.
 */
public final class LayoutChangeAdapter implements View.OnLayoutChangeListener {
    public final Function0 action;
    public final byte kind;

    public LayoutChangeAdapter(Function0 action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself before invoking means the action cannot run again, even if it triggers
        // another layout.
        view.removeOnLayoutChangeListener(this);
        action.invoke();
    }
}
