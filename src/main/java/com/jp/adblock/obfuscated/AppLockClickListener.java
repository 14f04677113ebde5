/*
 * Turns a click on the app lock overlay into a call on the AppLockGate, choosing the call by kind.
 * Backspace goes through a PinPadClickListener on the gate's PIN pad, the back kind refreshes the
 * PIN pad, and every other kind reopens the authentication prompt.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Clicks on the app lock overlay, picked by kind: 0 the PIN pad's backspace, 1 back from the erase
 * panel to the lock panels, 2 the header and 3 the erase panel's button, which start the
 * authentication prompt again.
 */
public final class AppLockClickListener implements View.OnClickListener {
    public final AppLockGate gate;
    public final byte kind;

    public AppLockClickListener(AppLockGate gate, byte kind) {
        this.gate = gate;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                AnimatedBar pad = gate.pinPad;
                // Typing is refused while a lockout runs, and so is deleting.
                if (pad != null && pad.inputEnabled) {
                    new PinPadClickListener(pad, (byte) 0).onClick(view);
                }
                return;
            }
            case 1:
                gate.updatePinPad();
                return;
            // Kinds 2, 3 and any other value all land here.
            default:
                gate.showAuthPrompt();
        }
    }
}
