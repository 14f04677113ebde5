/*
 * Task that holds an EditText (kind 0) or a SwitchCompat (kind 1) through a weak reference, so the
 * task does not keep the view alive. apply does nothing for the EditText, and refresh hands it to
 * EditTextUtils.refreshText; for the switch both methods call c() only while the view still
 * exists.
 */
package com.jp.adblock.obfuscated;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ViewRefTask extends TaskBase {
    public final byte kind;
    public final WeakReference viewRef;

    public ViewRefTask(EditText editText) {
        super();
        this.kind = 0;
        this.viewRef = new WeakReference<>(editText);
    }

    public ViewRefTask(SwitchCompat switchCompat) {
        super();
        this.kind = 1;
        this.viewRef = new WeakReference<>(switchCompat);
    }

    @Override
    public final void apply() {
        byte kind = this.kind;
        WeakReference weakReference = this.viewRef;
        switch (kind) {
            default: {
                SwitchCompat switchCompat = (SwitchCompat) weakReference.get();
                if (switchCompat == null) return;
                switchCompat.c();
                return;
            }
            case 0: {
                return;
            }
        }
    }

    @Override
    public final void refresh() {
        byte kind = this.kind;
        Reference reference = this.viewRef;
        switch (kind) {
            case 0:
                // refreshText receives null once the EditText has been collected.
                EditTextUtils.refreshText((EditText) reference.get(), 1);
                return;
            default: {
                SwitchCompat switchCompat = (SwitchCompat) reference.get();
                if (switchCompat == null) return;
                switchCompat.c();
                return;
            }
        }
    }
}
