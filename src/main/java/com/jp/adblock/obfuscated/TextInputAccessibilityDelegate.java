/*
 * Fills the accessibility node of a TextInputLayout from its current text, hint, helper text,
 * placeholder, error and counter state. The wrapped original delegate runs first. The computed
 * values then replace its text, hint, traversal order, max length and error, and the end icon
 * delegate runs last so that its changes win. Events go to the end icon delegate after the default
 * handling.
 */
package com.jp.adblock.obfuscated;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {
    public final TextInputLayout textInputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper infoCompat) {
        AccessibilityNodeInfo node = infoCompat.node;
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, node);
        TextInputLayout textInputLayout = this.textInputLayout;
        EditText editText = textInputLayout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence helperText = textInputLayout.getHelperText();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean isTextEmpty = TextUtils.isEmpty(text);
        boolean isHintEmpty = TextUtils.isEmpty(hint);
        boolean hintExpanded = textInputLayout.hintExpanded;
        boolean isErrorEmpty = TextUtils.isEmpty(error);
        // Reports an error, or failing that a counter overflow description, as the node's error.
        boolean showError = !isErrorEmpty || !TextUtils.isEmpty(counterOverflowDescription);
        String hintText = !isHintEmpty ? hint.toString() : "";
        if (!TextUtils.isEmpty(helperText)) {
            FadeHost fadeHost = textInputLayout.indicatorViewController;
            // Helper text is announced only while it is displayed
            if (fadeHost.mode == 2 && fadeHost.editText != null && !TextUtils.isEmpty(fadeHost.text)) {
                // Example: the hint Email with the shown helper text Required gives Email,
                // Required.
                if (TextUtils.isEmpty(hintText)) {
                    hintText = helperText.toString();
                } else {
                    hintText = hintText + ", " + helperText;
                }
            }
        }
        TextInputStartIconLayout textInputStartIconLayout = textInputLayout.startLayout;
        View prefixView = textInputStartIconLayout.prefixView;
        // With a visible prefix the node labels the prefix and is read after it; otherwise it is
        // read after the start icon.
        if (prefixView.getVisibility() == View.VISIBLE) {
            node.setLabelFor(prefixView);
            node.setTraversalAfter(prefixView);
        } else {
            node.setTraversalAfter(textInputStartIconLayout.startIcon);
        }
        // Node text priority: typed text first, then the hint with the placeholder added while the
        // hint is collapsed, then the placeholder alone.
        if (!isTextEmpty) {
            infoCompat.setText(text);
        } else if (!TextUtils.isEmpty(hintText)) {
            infoCompat.setText(hintText);
            if (!hintExpanded && placeholderText != null) {
                infoCompat.setText(hintText + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            infoCompat.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            node.setHintText(hintText);
            // The hint counts as showing only while the field is empty.
            node.setShowingHintText(isTextEmpty);
        }
        // Max length is reported only when the text length equals the counter maximum, otherwise
        // -1. With a limit of 10, ten characters report 10 and nine report -1.
        node.setMaxTextLength(text == null || text.length() != counterMaxLength ? -1 : counterMaxLength);
        if (showError) {
            node.setError(!isErrorEmpty ? error : counterOverflowDescription);
        }
        textInputLayout.endLayout.getEndIconDelegate().onInitializeAccessibilityNodeInfo(infoCompat);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        this.textInputLayout.endLayout.getEndIconDelegate().onPopulateAccessibilityEvent(accessibilityEvent);
    }
}
