/*
 * The constructor records the field's starting end padding and makes the clear button empty the
 * field. update recomputes the room from basePaddingEnd every time, so repeated calls never stack
 * padding.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyEditText.MyInlinerEditText;

import java.util.List;

/**
 * The buttons drawn over the end of the address field: the clear button and the other buttons
 * sharing that spot. Keeps room at the field's end for those shown, so typed text never runs
 * beneath them.
 */
public final class UrlBarButtons {
    public final MainActivity activity;
    public final MyInlinerEditText input;
    public final ImageButton clearButton;
    public final List buttons;
    /** The field's own end padding, to which the buttons' room is added. */
    public final int basePaddingEnd;

    public UrlBarButtons(MainActivity activity, MyInlinerEditText input, ImageButton clearButton, List buttons) {
        this.activity = activity;
        this.input = input;
        this.clearButton = clearButton;
        this.buttons = buttons;
        // Read once here. update adds to this value, not to the current padding, which update
        // itself changes.
        this.basePaddingEnd = input.getPaddingEnd();
        clearButton.setOnClickListener(v -> {
            input.setText("");
            // Focus is requested after clearing, so typing goes on in the emptied field.
            input.requestFocus();
        });
    }

    /** Sets the field's end padding to the room the shown buttons take. */
    public final void update() {
        int room = roomOf(this.clearButton);
        for (Object button : this.buttons) {
            // Each entry must be a View. A null entry counts 0 through roomOf.
            room += roomOf((View) button);
        }
        int paddingEnd = this.basePaddingEnd + room;
        // Set only on a change, because setting padding lays the field out again.
        if (this.input.getPaddingEnd() != paddingEnd) {
            this.input.setPaddingRelative(this.input.getPaddingStart(), this.input.getPaddingTop(), paddingEnd, this.input.getPaddingBottom());
        }
    }

    /** The width and end margin of a shown button, 0 for a hidden one. */
    private static int roomOf(View button) {
        if (button == null || button.getVisibility() != View.VISIBLE) {
            return 0;
        }
        ViewGroup.LayoutParams params = button.getLayoutParams();
        // getWidth is 0 before the first layout, so the layout width is used then. MATCH_PARENT
        // and WRAP_CONTENT are negative and count as 0. A 48 px button with an 8 px end margin
        // adds 56.
        int width = button.getWidth() > 0 ? button.getWidth() : (params != null ? Math.max(params.width, 0) : 0);
        int margin = params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).getMarginEnd() : 0;
        return width + margin;
    }
}
