/*
 * Applies the ShadowStyler to each child view as it attaches to a RecyclerView; detaching does
 * nothing beyond a null check.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewAttachListener3 implements RecyclerView.OnChildAttachStateChangeListener {

    @Override
    public final void onViewAttached(View view) {
        view.getClass();

        callback.applyShadow(view);
    }

    @Override
    public final void onViewDetached(View view) {
        view.getClass();
    }

    public final ShadowStyler callback;

    public ViewAttachListener3(ShadowStyler callback) {
        this.callback = callback;
    }

}
