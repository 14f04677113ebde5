/*
 * Turns emoji handling on a TextView on or off by wrapping or unwrapping its transformation method
 * and by adding or removing an EmojiInputFilter in its filter array. The enabled flag starts true
 * and decides which way both apply methods go. setSelectedState stores a new flag and reapplies
 * both the transformation and the filters. setEnabledState only reapplies the transformation, and
 * only when passed true.
 */
package com.jp.adblock.obfuscated;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class TextViewTransformHelper extends FileUtils {
    public final TextView textView;
    public boolean enabled;
    public final EmojiInputFilter emojiFilter;

    public TextViewTransformHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.emojiFilter = new EmojiInputFilter(textView);
    }

    @Override
    public final void setEnabledState(boolean enabled) {
        // False does nothing here; unwrapping happens only through setSelectedState(false).
        if (enabled) {
            textView.setTransformationMethod(applyTransformation(textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setSelectedState(boolean selected) {
        enabled = selected;
        textView.setTransformationMethod(applyTransformation(textView.getTransformationMethod()));
        textView.setFilters(applyFilters(textView.getFilters()));
    }

    @Override
    public final TransformationMethod applyTransformation(TransformationMethod original) {
        // When disabled, one EmojiTransformationMethod layer is peeled off to its delegate, and
        // any other method is returned as it is.
        if (!enabled) {
            if (original instanceof EmojiTransformationMethod) {
                return ((EmojiTransformationMethod) original).delegate;
            }
            return original;
        }

        // An already wrapped method is returned unchanged, so repeated calls never nest wrappers.
        // Password methods are left unwrapped, while a null method gets wrapped.
        if (original instanceof EmojiTransformationMethod) {
            return original;
        }

        if (original instanceof PasswordTransformationMethod) {
            return original;
        }

        return new EmojiTransformationMethod(original);
    }

    @Override
    public final InputFilter[] applyFilters(InputFilter[] from) {
        // Disabling drops every EmojiInputFilter, not just this helper's own. Their positions are
        // recorded, then the rest are copied in order: [A, E, B] becomes [A, B]. With none found,
        // the same array comes back.
        if (!enabled) {
            SparseArray<InputFilter> indices = new SparseArray<>(1);
            for (int i = 0; i < from.length; i++) {
                InputFilter filter = from[i];
                if (filter instanceof EmojiInputFilter) {
                    indices.put(i, filter);
                }
            }

            if (indices.size() == 0) {
                return from;
            }

            int originalSize = from.length;
            InputFilter[] result = new InputFilter[from.length - indices.size()];

            int newFilterIndex = 0;
            for (int i = 0; i < originalSize; i++) {
                if (indices.indexOfKey(i) >= 0) continue;
                result[newFilterIndex] = from[i];
                newFilterIndex++;
            }
            return result;
        }

        int originalSize = from.length;
        // Enabling looks for this exact filter instance; another helper's EmojiInputFilter doesn't
        // count. If it is absent, it is appended, so [A, B] becomes [A, B, emojiFilter].
        for (int i = 0; i < originalSize; i++) {
            if (from[i] == emojiFilter) {
                return from;
            }
        }

        InputFilter[] result = new InputFilter[from.length + 1];
        System.arraycopy(from, 0, result, 0, originalSize);
        result[originalSize] = emojiFilter;

        return result;
    }

    @Override
    public final boolean isReady() {
        return enabled;
    }
}
