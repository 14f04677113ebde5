/*
 * Empties the given text field on click and requests focus for it, so the user can type again
 * without tapping the field.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.EditText;

/** Clear button of a text field: empties the field and puts the cursor back in it. */
public final class ClearTextListener implements View.OnClickListener {
    public final EditText input;
    public final byte kind;

    public ClearTextListener(EditText input, byte kind) {
        this.input = input;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.input.setText("");
        this.input.requestFocus();
    }
}
