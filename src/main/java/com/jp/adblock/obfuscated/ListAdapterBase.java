/*
 * Base for text-shortening strategies. Subclasses decide the shortened text and can measure
 * candidates with createLayout, which follows the view's width, paint and line spacing.
 */
package com.jp.adblock.obfuscated;

import android.text.Layout;
import android.text.StaticLayout;

import com.oh.bro.view.EllipsizingTextView;

/**
 * How an EllipsizingTextView shortens text that needs more than its maxLines lines. Subclasses
 * give the shortened text; createLayout lays text out the way the view would show it.
 */
public abstract class ListAdapterBase {
    /** The EllipsizingTextView the text is shortened for. */
    public final Object view;

    public ListAdapterBase(Object view) {
        this.view = view;
    }

    public abstract String ellipsize(String text);

    public final StaticLayout createLayout(String text) {
        EllipsizingTextView textView = (EllipsizingTextView) this.view;
        // Width left for text: a 300 px view with 16 px compound padding on each side gives 268.
        // max keeps the width from going negative when the padding exceeds the view's width.
        int width = Math.max(0, textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight());
        // Include-pad is off and line spacing comes from the view's own fields, so measured lines
        // use the view's spacing.
        return StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
                .setIncludePad(false)
                .build();
    }
}
