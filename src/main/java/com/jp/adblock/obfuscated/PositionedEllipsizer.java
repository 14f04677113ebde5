/*
 * A ListAdapterBase subclass holding an EllipsizingTextView. ellipsize searches for the longest
 * shortened text that fits, and shorten builds each candidate for the chosen kind.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.view.EllipsizingTextView;

/**
 * Shortens text with an ellipsis at one place, keeping as many characters as still fit in the
 * view's maxLines. The kind gives the place: 0 at the start, 1 in the middle, 2 at the end (the
 * order of TextUtils.TruncateAt's START, MIDDLE and END).
 */
public final class PositionedEllipsizer extends ListAdapterBase {
    public static final String ELLIPSIS = "\u2026";
    public final byte kind;

    public PositionedEllipsizer(EllipsizingTextView view, byte kind) {
        super(view);
        this.kind = kind;
    }

    @Override
    public String ellipsize(String text) {
        int maxLines = ((EllipsizingTextView) this.view).maxLines;
        // With no lines allowed nothing fits, so the result is empty rather than an ellipsis.
        if (maxLines <= 0) {
            return "";
        }
        // Binary search for the most kept characters whose shortened text still fits.
        int low = 0;
        int high = text.length();
        while (low < high) {
            // mid rounds up so that low = mid always moves, and >>> keeps the sum from turning
            // negative. Example with 10 characters of which 6 fit: mid 5 fits, 8 fails, 6 fits, 7
            // fails, ending at 6.
            int mid = (low + high + 1) >>> 1;
            if (createLayout(shorten(text, mid)).getLineCount() <= maxLines) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        // If even zero kept characters overflow, low stays 0 and only the ellipsis comes back. The
        // search assumes that keeping more characters never takes fewer lines.
        return shorten(text, low);
    }

    /** The text with only keep of its characters left around the ellipsis. */
    public final String shorten(String text, int keep) {
        int length = text.length();
        switch (this.kind) {
            case 0:
                // Keeps the last keep characters. trim may drop spaces at the cut, so the result
                // can be shorter than keep plus one.
                return ELLIPSIS + text.substring(length - keep).trim();
            case 1: {
                // The head gets the extra character of an odd count.
                int tail = keep / 2;
                // For example, keep 5 gives a head of 3 and a tail of 2.
                int head = keep - tail;
                return text.substring(0, head).trim() + ELLIPSIS + text.substring(length - tail).trim();
            }
            default:
                return text.substring(0, keep).trim() + ELLIPSIS;
        }
    }
}
