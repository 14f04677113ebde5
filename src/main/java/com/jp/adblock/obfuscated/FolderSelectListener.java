/*
 * The tapped index picks a pair from items, and its first value is saved under a key built from
 * the widget's id. The dialog is dismissed on every click, valid or not.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.DialogInterface;

import com.oh.bro.widget.BookmarksWidgetConfigActivity;

import java.util.List;

import kotlin.Pair;

/**
 * The folder list of the bookmarks widget setup screen: a tap stores the chosen folder id for the
 * widget being set up and closes the dialog (whose dismiss listener finishes the screen, which
 * then refreshes the widget).
 */
public final class FolderSelectListener implements DialogInterface.OnClickListener {
    public final BookmarksWidgetConfigActivity activity;
    /** (folder id, shown path) pairs in the order the dialog lists them. */
    public final List<Pair<String, String>> items;

    public FolderSelectListener(BookmarksWidgetConfigActivity activity, List<Pair<String, String>> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Out-of-range indexes, such as the negative ids given to dialog buttons, save nothing but
        // still dismiss.
        if (which >= 0 && which < items.size()) {
            // Same file and key the widget reads its folder from.
            activity.getSharedPreferences("home_screen_widgets", Context.MODE_PRIVATE)
                    .edit()
                    .putString("bookmarks_folder_" + activity.appWidgetId, items.get(which).getFirst())
                    .apply();
        }
        dialog.dismiss();
    }
}
