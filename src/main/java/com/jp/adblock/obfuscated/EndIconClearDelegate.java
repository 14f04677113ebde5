package com.jp.adblock.obfuscated;

import com.google.android.material.internal.CheckableImageButton;

/**
 * An icon delegate whose tearDown, in mode 0, removes the long-click listener from both the
 * layout's field and its end icon button; in any other mode it does nothing.
 */
public final class EndIconClearDelegate extends IconDelegate{

    public final byte mode;

    public EndIconClearDelegate(TextFieldEndLayout textInputLayout, byte mode) {
        super(textInputLayout);
        this.mode = mode;
    }

    @Override
    public void tearDown() {
        switch (mode){
            case 0:
                // The stored listener and the button's listener are both cleared, then
                // applyLongClickListener is passed null for the same button.
                layout.iconLongClickListener = null;
                CheckableImageButton endIcon = layout.endIconView;
                endIcon.setOnLongClickListener(null);
                AnimatorListenerBase.applyLongClickListener(endIcon, null);
                return;
            default:
                return;
        }
    }

}
