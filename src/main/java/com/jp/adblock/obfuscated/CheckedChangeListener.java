/*
 * The owner is cast by kind, so each instance must be made with the owner its kind expects, or the
 * first toggle throws ClassCastException. Kinds 0 and 2 leave storing to their owner and only
 * refresh it, and kinds 5 and 6 write a preference. Every other kind, 3 and 4 included, hands the
 * new state to a Function1.
 */
package com.jp.adblock.obfuscated;

import android.widget.CompoundButton;

import com.jp.commons.preference.MyPrefMgr;

import kotlin.jvm.functions.Function1;

/**
 * Check box listener whose owner means something different per kind: 0 the backdrop editor's
 * dark-mode box, 2 the custom proxy dialog's "proxy on" box, 3 and 4 a callback told the new state, 5 the on-the-fly mode box with the
 * runnable that refreshes the clear settings, 6 the private-mode label box.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final Object owner;

    public CheckedChangeListener(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.kind) {
            case 0:
                // The choice is kept aside until the editor saves, so the preview follows it.
                BackdropEditor editor = (BackdropEditor) this.owner;
                editor.darkModeEdited = true;
                // The override lives in a static field of ClampUtils, not in the editor.
                ClampUtils.backdropDarkModeOverride = Boolean.valueOf(checked);
                editor.updateView();
                return;
            case 2:
                // The form dims the password row while the proxy is off.
                ((ProxyConfigForm) this.owner).updateVisibility();
                return;
            case 5:
                // Written first, so anything the runnable reads from MyPrefMgr already has the new
                // state.
                MyPrefMgr.setEnabledOnTheFlyMode(checked);
                ((Runnable) this.owner).run();
                return;
            case 6:
                MyPrefMgr.setPrivateModeLabel(checked);
                return;
            default:
                ((Function1) this.owner).invoke(Boolean.valueOf(checked));
                return;
        }
    }
}
