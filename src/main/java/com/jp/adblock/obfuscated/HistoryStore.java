/*
 * Reads and writes browsing-history rows in an ObjectBox box. Word search combines one
 * url-or-title match per word, batch puts write many rows at once, and recording a visit finds a
 * row by its exact url and raises its frecency. Both recordVisit methods are synchronized on the
 * store, so a redirect's take-back and the new visit happen as one step relative to other visits.
 * deleteSince clears rows by creation time.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.data.objectbox.HistoryEntity_;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/** The history repository: visits as HistoryEntity rows, searched by words. */
public class HistoryStore extends HistoryDatabase<HistoryEntity, HistoryEntity> {

    public HistoryStore(BoxStore store) {
        super(store, HISTORY);
    }

    /** A query on rows whose url or title holds every one of the words, ignoring case. */
    public final QueryBuilder<HistoryEntity> queryFor(Collection<?> words) {
        // Each non-empty word adds its own condition, and ObjectBox joins applied conditions with
        // AND. So "foo bar" matches a row with foo in its url and bar in its title.
        QueryBuilder<HistoryEntity> builder = historyBox.query();
        for (Object word : words) {
            String text = String.valueOf(word);
            // Blank words are skipped; when no words are left, the builder matches every row.
            if (text.isEmpty()) {
                continue;
            }
            builder.apply(HistoryEntity_.url.contains(text, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .or(HistoryEntity_.title.contains(text, QueryBuilder.StringOrder.CASE_INSENSITIVE)));
        }
        return builder;
    }

    /** Writes a batch of rows in one transaction; rows with id 0 are added as new visits. */
    public final void putBatch(Collection<HistoryEntity> rows) {
        historyBox.put(rows);
    }

    /**
     * Writes history items as rows in one transaction: an item's sequence is its row id, so 0 adds
     * a new row and any other id replaces that row.
     */
    public final void putItems(Collection<ScheduledItem> items) {
        java.util.ArrayList<HistoryEntity> rows = new java.util.ArrayList<>(items.size());
        for (ScheduledItem item : items) {
            // Fields go in the constructor order seen in recordVisit (id, title, url, created,
            // frecency), so an item's detail lands in the url column.
            rows.add(new HistoryEntity(item.sequence, item.title, item.detail, item.createdAt, item.score));
        }
        historyBox.put(rows);
    }

    /**
     * Records a visit: the row with this url gets the new title and time and a higher score, or a
     * new row is added. Visits are recorded on a pool of threads, so one at a time: two at once
     * would both find no row and add one each.
     */
    public final synchronized void recordVisit(String url, String title) {
        // The url match is exact and case-sensitive, so urls that differ only in case get separate
        // rows.
        List<HistoryEntity> rows = historyBox.query()
                .equal(HistoryEntity_.url, url, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build()
                .find();
        // A new row starts at frecency 0, so the increment below leaves it at 1, while a found row
        // goes, for example, from 3 to 4. When several rows match, only the first is updated.
        HistoryEntity row = rows.isEmpty() ? new HistoryEntity(0L, title, url, new Date(), 0.0) : rows.get(0);
        // A null or empty title never overwrites a title that is already stored.
        if (title != null && !title.isEmpty()) {
            row.setTitle(title);
        }
        row.setCreated(new Date());
        row.setFrecency(row.getFrecency() + 1.0);
        // Id 0 adds the new row; a found row's id replaces that row.
        historyBox.put(row);
    }

    /**
     * Records a visit to url that replaced replacedUrl (a page of the same host left within a
     * minute, as a redirect): the visit recorded for replacedUrl is taken back first, dropping its
     * row when that visit had added it. A null replacedUrl records a plain visit.
     */
    public final synchronized void recordVisit(String url, String title, String replacedUrl) {
        // An equal url is not taken back, so reloading the same page still counts as a visit.
        if (replacedUrl != null && !replacedUrl.equals(url)) {
            List<HistoryEntity> replaced = historyBox.query()
                    .equal(HistoryEntity_.url, replacedUrl, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build()
                    .find();
            if (!replaced.isEmpty()) {
                HistoryEntity row = replaced.get(0);
                // A score of 1 or less means this one visit created the row, so the row goes; a
                // score of 3, for example, drops to 2 and the row stays.
                if (row.getFrecency() <= 1.0) {
                    historyBox.remove(row);
                } else {
                    row.setFrecency(row.getFrecency() - 1.0);
                    historyBox.put(row);
                }
            }
        }
        // The lock is reentrant: this thread already holds it, so the nested synchronized call
        // does not block.
        recordVisit(url, title);
    }

    /** Removes the rows visited at or after since; 0 clears the whole history. */
    public final void deleteSince(long since) {
        // A zero or negative since clears everything at once instead of matching every row by
        // time.
        if (since <= 0L) {
            historyBox.removeAll();
            return;
        }
        // since is compared with the created column as epoch milliseconds.
        historyBox.query().greaterOrEqual(HistoryEntity_.created, since).build().remove();
    }
}
