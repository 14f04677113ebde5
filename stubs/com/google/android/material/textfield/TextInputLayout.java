// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.textfield;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps an EditText with a hint and, below it, the character counter.
 */
public class TextInputLayout extends LinearLayout {
    /** The states of the edit text's background ripple: pressed, then any other. */
    public static final int[][] G0 = {{android.R.attr.state_pressed}, {}};

    /** The wrapped edit text, once added. */
    public EditText h;
    /** Whether the counter is shown (o), whether a placeholder is set (w). */
    public boolean o;
    public boolean w;
    /** Set while saved state is restored, so the label does not animate. */
    public boolean E0;
    /** The edit text's own minimum height, put back when its lines shrink. */
    public int x0;
    /** Whether the hint shows inside the empty field rather than as a label above it. */
    public boolean hintExpanded = true;
    private final TextView supportText;
    private CharSequence hint;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        supportText = new TextView(context);
        supportText.setVisibility(GONE);
        super.addView(supportText, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** An EditText child goes above the support text; its hint is kept for x(). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText && h == null) {
            h = (EditText) child;
            x0 = h.getMinimumHeight();
            // Material's TextInputLayout nests the edit text in an inner frame; here it becomes a
            // direct child, placed above the support text.
            super.addView(child, indexOfChild(supportText), params);
            h.setOnFocusChangeListener((view, hasFocus) -> w(true, false));
            // Material's layout moves this hint to its own floating label and clears it on the
            // edit text; here the hint stays on the edit text.
            hint = h.getHint();
            return;
        }
        super.addView(child, index, params);
    }

    public EditText getEditText() {
        return h;
    }

    /** Expands the hint into an empty, unfocused field and collapses it otherwise. */
    public void w(boolean animate, boolean force) {
        boolean expanded = h == null || TextUtils.isEmpty(h.getText()) && !h.hasFocus();
        if (expanded != hintExpanded || force) {
            hintExpanded = expanded;
            if (h != null) {
                x(h.getText());
            }
        }
    }

    /** Shows the character count; this stand-in sets no maximum. */
    public void p(CharSequence text) {
        if (!o) {
            return;
        }
        int length = text == null ? 0 : text.length();
        supportText.setText(String.valueOf(length));
        supportText.setVisibility(VISIBLE);
    }

    /**
     * Clears the hint from the empty field while it is collapsed above it, where the placeholder
     * would show; this stand-in has no placeholder text.
     */
    public void x(CharSequence text) {
        if (h == null) {
            return;
        }
        boolean showPlaceholder = w && TextUtils.isEmpty(text) && !hintExpanded;
        h.setHint(showPlaceholder ? null : hint);
    }

    /** Lays the field out again after its start or end parts changed. */
    public void s() {
        requestLayout();
    }
}
