// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the end part of a text field that holds its end icon (Material's EndCompoundLayout), with
// the members this program calls.
package com.google.android.material.textfield;

import com.google.android.material.internal.CheckableImageButton;

/**
 * The end of a text field: the end icon's button, which an IconDelegate drives.
 */
public class TextFieldEndLayout {
    /** The end icon's button. */
    public CheckableImageButton endIconView;

    /**
     * Checks or unchecks the end icon to match a checkable delegate, then redraws the icon's
     * state.
     */
    public void refreshIconState(IconDelegate delegate) {
        if (delegate.isIconCheckable() && endIconView.isChecked() != delegate.isIconChecked()) {
            endIconView.setChecked(delegate.isIconChecked());
        }
        endIconView.refreshDrawableState();
    }
}
