/*
 * Shows the help text for the custom filters editor, with the wording chosen by which list is
 * being edited.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

/**
 * The help button of the custom filters editor: shows what one line of the editor holds, a filter
 * list URL when editing the lists, a filter rule otherwise.
 */
public final class FilterHelpListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean isLists;

    public FilterHelpListener(MainActivity activity, boolean isLists) {
        this.activity = activity;
        this.isLists = isLists;
    }

    @Override
    public final void onClick(View view) {
        // isLists picks between the filter list URLs hint and the filter rules hint.
        BrowserUtils.createMessageDialog(this.activity,
                this.activity.getString(this.isLists ? R.string.custom_filter_lists_hint : R.string.custom_filters_hint));
    }
}
