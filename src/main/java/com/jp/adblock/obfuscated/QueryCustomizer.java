/*
 * Maps rows of the bookmark, history and speed dial tables to the app's own item types, with one
 * kind per table, so it can serve as a Function1.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.data.objectbox.BookmarkEntity;
import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.data.objectbox.SpeedDialEntity;

import kotlin.jvm.functions.Function1;

/**
 * Turns one row read by ObjectBoxUtils.forEachInQuery into the object the backup writers and
 * restore take. The kind picks the table: 18 a bookmark row as PersistentLink, 19 a history row as
 * ScheduledItem (url in detail, id in sequence), 20 a speed dial row as LinkItem.
 */
public final class QueryCustomizer implements Function1 {
    public final int kind;

    public QueryCustomizer(int kind) {
        this.kind = kind;
    }

    /** A history row as the item the history list and a restore work with. */
    public static ScheduledItem toHistoryItem(HistoryEntity history) {
        return new ScheduledItem(history.getId(), history.getTitle(), history.getUrl(), history.getCreated(),
                history.getFrecency());
    }

    @Override
    public final Object invoke(Object row) {
        switch (kind) {
            case 18:
                return EntityStore.toLink((BookmarkEntity) row);
            case 19:
                return toHistoryItem((HistoryEntity) row);
            // Any kind but 18 and 19 is read as a speed dial row, so a row of another table fails
            // with ClassCastException on the cast.
            default:
                SpeedDialEntity dial = (SpeedDialEntity) row;
                // The dial's position is carried into the item along with its id, title, url and
                // creation time.
                return new LinkItem(dial.getId(), dial.getTitle(), dial.getUrl(), dial.getCreated(), dial.getPosition());
        }
    }
}
