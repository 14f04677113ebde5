/*
 * Casts target to TextInputStartIconLayout and passes its start icon with the icon's current
 * description to Coroutines.setTooltipIfFocusable. The target must be that type, or the cast
 * throws.
 */
package com.jp.adblock.obfuscated;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Told when a text field's icon button changes focusability. Kind 4 (target a
 * TextInputStartIconLayout) shows the start icon's description as its tooltip only while the icon
 * is focusable.
 */
public final class FocusableChangeCallback implements Runnable {
    public final Object target;
    public final byte kind;

    public FocusableChangeCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextInputStartIconLayout layout = (TextInputStartIconLayout) target;
        CheckableImageButton icon = layout.startIcon;
        // The description is read when this runs, so any change made before then is used.
        Coroutines.setTooltipIfFocusable(icon, icon.getContentDescription());
    }
}
