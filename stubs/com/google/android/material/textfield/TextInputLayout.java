// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps an EditText with a hint and, below it, the helper text, the error or the character
 * counter.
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
    private CharSequence helperText;
    private CharSequence error;
    private CharSequence placeholderText;
    private int counterMaxLength = -1;
    private CharSequence counterOverflowDescription;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        supportText = new TextView(context);
        supportText.setVisibility(GONE);
        super.addView(supportText, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** An EditText child goes above the support text and takes the layout's hint. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText && h == null) {
            h = (EditText) child;
            x0 = h.getMinimumHeight();
            super.addView(child, indexOfChild(supportText), params);
            h.setOnFocusChangeListener((view, hasFocus) -> w(true, false));
            if (hint == null) {
                hint = h.getHint();
            } else {
                h.setHint(hint);
            }
            return;
        }
        super.addView(child, index, params);
    }

    public EditText getEditText() {
        return h;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (h != null) {
            h.setHint(hint);
        }
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setHelperText(CharSequence helperText) {
        this.helperText = helperText;
        updateSupportText();
    }

    public CharSequence getHelperText() {
        return helperText;
    }

    /** Shows the error below the field in place of the helper text; null clears it. */
    public void setError(CharSequence error) {
        this.error = error;
        updateSupportText();
    }

    public CharSequence getError() {
        return error;
    }

    public void setPlaceholderText(CharSequence placeholderText) {
        this.placeholderText = placeholderText;
        w = !TextUtils.isEmpty(placeholderText);
        if (h != null) {
            x(h.getText());
        }
    }

    public CharSequence getPlaceholderText() {
        return placeholderText;
    }

    public void setCounterEnabled(boolean enabled) {
        o = enabled;
        if (h != null) {
            p(h.getText());
        }
    }

    public void setCounterMaxLength(int maxLength) {
        counterMaxLength = maxLength;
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

    /** Shows the character count, against the maximum when there is one. */
    public void p(CharSequence text) {
        if (!o || !TextUtils.isEmpty(error) || !TextUtils.isEmpty(helperText)) {
            return;
        }
        int length = text == null ? 0 : text.length();
        supportText.setText(counterMaxLength > 0 ? length + " / " + counterMaxLength : String.valueOf(length));
        supportText.setVisibility(VISIBLE);
    }

    /** Shows the placeholder in the empty field while the hint is collapsed above it. */
    public void x(CharSequence text) {
        if (h == null) {
            return;
        }
        boolean showPlaceholder = w && TextUtils.isEmpty(text) && !hintExpanded;
        h.setHint(showPlaceholder ? placeholderText : hint);
    }

    /** Lays the field out again after its start or end parts changed. */
    public void s() {
        requestLayout();
    }

    public int getCounterMaxLength() {
        return counterMaxLength;
    }

    /** The description read out when the text is longer than the counter allows, else null. */
    public CharSequence getCounterOverflowDescription() {
        if (counterMaxLength > 0 && h != null && h.length() > counterMaxLength) {
            return counterOverflowDescription != null ? counterOverflowDescription
                    : "Character limit exceeded " + h.length() + " of " + counterMaxLength;
        }
        return null;
    }

    public void setCounterOverflowDescription(CharSequence description) {
        counterOverflowDescription = description;
    }

    private void updateSupportText() {
        boolean showError = !TextUtils.isEmpty(error);
        CharSequence text = showError ? error : helperText;
        supportText.setText(text);
        supportText.setTextColor(showError ? ColorStateList.valueOf(0xFFB3261E) : h != null ? h.getHintTextColors()
                : supportText.getTextColors());
        supportText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
