// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the end-icon delegate of a text field (Material's EndIconDelegate), with the members this
// program calls. Its defaults are Material's: no icon, not checkable, no click action.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

/**
 * Gives a text field's end icon its drawable, description, click action and checked state.
 */
public abstract class IconDelegate {
    /** The end part of the field that shows the icon. */
    public final TextFieldEndLayout layout;

    public IconDelegate(TextFieldEndLayout layout) {
        this.layout = layout;
    }

    /** Called when the delegate becomes the field's end icon delegate. */
    public void onInitialize() {
        refreshIconState();
    }

    /** The icon's content description; 0 for none. */
    public int getHintRes() {
        return 0;
    }

    /** The icon's drawable; 0 for none. */
    public int getIconRes() {
        return 0;
    }

    /** What a tap on the icon does; null for nothing. */
    public View.OnClickListener getClickListener() {
        return null;
    }

    public boolean isIconCheckable() {
        return false;
    }

    public boolean isIconChecked() {
        return false;
    }

    /** Called when the field gets its edit text. */
    public void setEditText(EditText editText) {
        refreshIconState();
    }

    /** Called when the delegate stops being the field's end icon delegate. */
    public void tearDown() {
        layout.endIconView.setOnClickListener(null);
    }

    /** Called when the field's edit text goes away. */
    public void onEditTextDetached() {
        refreshIconState();
    }

    /** Brings the icon's checked state in line with this delegate. */
    public final void refreshIconState() {
        layout.refreshIconState(this);
    }
}
