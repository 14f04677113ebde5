/*
 * Caps the whole text at MAX_LENGTH characters. filter works out the room left once the replaced
 * range is freed, and accepts an edit that fits untouched. An edit that does not fit brings up an
 * error toast and keeps only the leading part that fits.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;

import com.oh.bro.R;

/**
 * Keeps the custom filters editor within the 30000 characters AdFilterStore.truncateBody saves:
 * an edit that would go past them is cut to what fits, and the user is told the rest is too big.
 */
public final class FilterTextInputFilter implements InputFilter {
    /** The length AdFilterStore.truncateBody keeps of the saved text. */
    private static final int MAX_LENGTH = 30000;

    public final Activity activity;

    public FilterTextInputFilter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The replaced range counts as freed. With 29990 chars in dest and 5 selected, room =
        // 30000 - 29985 = 15, so pasting 20 chars keeps the first 15.
        int room = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (end - start <= room) {
            // Accept the edit as it is.
            return null;
        }
        BrowserUtils2.makeErrorToastFromRes(this.activity, R.string.custom_filter_list_status_too_big, 12).show();
        if (room <= 0) {
            return "";
        }
        // If room is 1 and the first char is a high surrogate, cut drops back to start and nothing
        // is inserted.
        int cut = start + room;
        // Don't split a surrogate pair at the cut.
        if (Character.isHighSurrogate(source.charAt(cut - 1))) {
            cut--;
        }
        return cut <= start ? "" : source.subSequence(start, cut);
    }
}
