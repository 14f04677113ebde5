/*
 * Makes the Enter key or an IME action press a given button. Every mode branch behaves the same:
 * on a match it calls the button's click listener through callOnClick and returns true. Any other
 * key returns false, so the field keeps its default handling. callOnClick plays no click sound.
 */
package com.jp.adblock.obfuscated;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class EnterKeyClickListener implements TextView.OnEditorActionListener {
    public final byte mode;
    public final ImageButton button;

    public EnterKeyClickListener(ImageButton imageButton, byte b) {
        this.mode = b;
        this.button = imageButton;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        byte mode = this.mode;
        boolean handled = false;
        View button = this.button;
        switch (mode) {
            case 0:
                if (BrowserUtils2.isImeActionOrEnterKey(actionId, event)) {
                    button.callOnClick();
                    handled = true;
                }
                return handled;
            case 1:
                if (BrowserUtils2.isImeActionOrEnterKey(actionId, event)) {
                    button.callOnClick();
                    handled = true;
                }
                return handled;
            default:
                if (BrowserUtils2.isImeActionOrEnterKey(actionId, event)) {
                    button.callOnClick();
                    handled = true;
                }
                return handled;
        }
    }
}
