/*
 * Runnable that carries one deferred call and a small argument, chosen by type: type 0 passes the
 * argument to a FileIntents as a count, and any other type hands it to a SideSheetBehavior
 * together with its view.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class DeferredActionRunnable implements Runnable {
    public final byte type;
    public final Object target;
    public final byte argument;

    public DeferredActionRunnable(Object target, int argument, byte type) {
        this.type = type;
        this.target = target;
        // Stored as a byte, so ints outside -128..127 wrap; for example, 200 becomes -56.
        this.argument = (byte) argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte type = this.type;
        byte argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                ((FileIntents) target).onCountChanged(argument);
                return;
            default:
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                Reference reference = behavior.s;
                View view = null;
                // When the reference is null or its view has been cleared, the run does nothing.
                if (reference != null) {
                    view = (View) reference.get();
                }
                if (view != null) {
                    behavior.z(view, argument, false);
                    return;
                }
                return;
        }
    }
}
