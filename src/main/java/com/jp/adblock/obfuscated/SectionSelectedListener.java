/*
 * Maps the label picked in a spinner to one of four section names by comparing it with the three
 * labels given at construction, then asks the panel to load that section.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.AdapterView;

/**
 * The section spinner of the library panel: picking a label loads its section. Labels other than
 * downloads, history and recently closed load the bookmarks.
 */
public final class SectionSelectedListener implements AdapterView.OnItemSelectedListener {
    public final String downloadsLabel;
    public final String historyLabel;
    public final String recentlyClosedLabel;
    public final BookmarkHistoryDownloadPanel panel;

    public SectionSelectedListener(String downloadsLabel, String historyLabel, String recentlyClosedLabel,
            BookmarkHistoryDownloadPanel panel) {
        this.downloadsLabel = downloadsLabel;
        this.historyLabel = historyLabel;
        this.recentlyClosedLabel = recentlyClosedLabel;
        this.panel = panel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The labels are compared with equals against the picked item, so a null item or an
        // unknown label falls through to BOOKMARKS.
        Object label = parent.getItemAtPosition(position);
        String section;
        if (downloadsLabel.equals(label)) {
            section = "DOWNLOADS";
        } else if (historyLabel.equals(label)) {
            section = "HISTORY";
        } else if (recentlyClosedLabel.equals(label)) {
            section = "RECENTLY_CLOSED";
        } else {
            section = "BOOKMARKS";
        }
        panel.loadSection(section);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
