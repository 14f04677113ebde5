/*
 * Cuts text to what the view's maxLines can show, using the base class's layout to find where the
 * last allowed line ends.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.view.EllipsizingTextView;

/** Shortens text by cutting it after the last line that fits, without an ellipsis. */
public final class DefaultEllipsizer extends ListAdapterBase {

    public DefaultEllipsizer(EllipsizingTextView view) {
        super(view);
    }

    @Override
    public String ellipsize(String text) {
        int maxLines = ((EllipsizingTextView) this.view).maxLines;
        // A limit of zero or less yields nothing and also keeps getLineEnd from getting index -1.
        if (maxLines <= 0) {
            return "";
        }
        int end = createLayout(text).getLineEnd(maxLines - 1);
        return text.substring(0, end).trim();
    }
}
