/*
 * Keeps one process-wide list of domain strings, fed from bookmark, history and speed-dial URLs,
 * and answers prefix queries against it. Each URL is expanded by MyUrlUtils.getAllPossibleDomains
 * into a set, and addAll moves that set to the front of the list, so the latest additions are
 * matched first. Every method is static and synchronized on the class, and that lock guards the
 * shared list.
 */
package com.oh.bro.autocomplete_domains;

import android.text.TextUtils;

import com.jp.commons.utils.MyUrlUtils;
import com.oh.bro.db.bookmarks.Bookmark;
import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.home.speed_dial.SpeedDial;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AutoCompleteDomainsProvider {
    /**
     * Its order is the search order of getMatching, with the newest additions at index 0.
     */
    private static final List<String> mDomains = new ArrayList<>();

    private static synchronized void addAll(Set<String> domains) {
        if (domains != null) {
            // Removing before inserting keeps one copy of each domain and moves re-added ones
            // forward. For example, with [b, a], adding {a} gives [a, b].
            mDomains.removeAll(domains);
            mDomains.addAll(0, domains);

        }
    }

    public static synchronized void addAllFromBookmarks(List<Bookmark> list) {
        if (list != null) {
            for (Bookmark bookmark : list) {
                AutoCompleteDomainsProvider.addAllFromUrl(bookmark.getUrl());
            }
        }
    }

    public static synchronized void addAllFromHistories(List<HistoryEntity> list) {
        if (list != null) {
            for (HistoryEntity history : list) {
                AutoCompleteDomainsProvider.addAllFromUrl(history.getUrl());
            }
        }
    }

    public static synchronized void addAllFromSpeedDial(List<SpeedDial> list) {
        if (list != null) {
            for (SpeedDial speedDial : list) {
                AutoCompleteDomainsProvider.addAllFromUrl(speedDial.getUrl());
            }
        }
    }

    public static synchronized void addAllFromUrl(String url) {
        if (url != null) {
            AutoCompleteDomainsProvider.addAll(MyUrlUtils.getAllPossibleDomains(url));
        }
    }


    public synchronized static String getMatching(final String query) {
        // A null, empty or space-containing query returns an empty string without scanning the
        // list.
        if (TextUtils.isEmpty(query) || query.contains(" "))
            return "";

        for (String domain : mDomains) {
            // The prefix test ignores case on both sides, and the stored spelling is returned
            // unchanged.
            if (domain != null && domain.toLowerCase().startsWith(query.toLowerCase())) {
                return domain;
            }
        }
        return "";
    }

}
