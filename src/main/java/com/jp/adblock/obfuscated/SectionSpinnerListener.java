/*
 * Turns the spinner's selected label into a section key for the bookmark, history and downloads
 * panel. It saves that key as the last used section and then has the panel load it. The label is
 * compared with the three labels given; anything else maps to BOOKMARKS.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.AdapterView;

import com.jp.commons.preference.MyPrefMgr;

public final class SectionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BookmarkHistoryDownloadPanel sectionListener;
    public final String downloadsLabel;
    public final String historyLabel;
    public final String recentlyClosedLabel;

    public SectionSpinnerListener(String str, String str2, String str3, BookmarkHistoryDownloadPanel bhrdDialog) {
        this.downloadsLabel = str;
        this.historyLabel = str2;
        this.recentlyClosedLabel = str3;
        this.sectionListener = bhrdDialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The getClass() calls act as null checks: a null adapter view or row view throws
        // NullPointerException here.
        adapterView.getClass();
        view.getClass();
        // Matches on the selected item's text rather than position, so reordering the spinner
        // entries doesn't change the mapping.
        String selected = adapterView.getSelectedItem().toString();
        String section;
        if (ObjectUtils.equalsNullable(selected, this.downloadsLabel)) {
            section = "DOWNLOADS";
        } else if (ObjectUtils.equalsNullable(selected, this.historyLabel)) {
            section = "HISTORY";
        } else if (ObjectUtils.equalsNullable(selected, this.recentlyClosedLabel)) {
            section = "RECENTLY_CLOSED";
        } else {
            section = "BOOKMARKS";
        }
        // The preference is written before the panel loads the section.
        MyPrefMgr.setLastUsedBhrdSection(section);
        this.sectionListener.loadSection(section);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // No-op
    }
}
