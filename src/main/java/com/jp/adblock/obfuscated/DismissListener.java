/*
 * Click listener that closes the DialogLayout held as owner by calling its cancel.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Click listener that closes a popup with its animation: a tap on a dialog's own backdrop
 * (kind 6), on a popup's or sheet's header (10, 11, 13, 18), or on a bottom sheet's header (12).
 */
public final class DismissListener implements View.OnClickListener {
    public final byte kind;
    public final Object owner;

    /**
     * owner must be a DialogLayout for every kind, or onClick fails with ClassCastException.
     */
    public DismissListener(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 12) {
            ((DialogLayout) this.owner).cancel();
            return;
        }
        ((DialogLayout) this.owner).cancel();
    }
}
