/*
 * Extends EntityStore with a history box from the same BoxStore, a history query with optional
 * date and text limits, and a position counter. sequence and sortCounter are one object, so either
 * name gives the same next value. For speed dials, the counter's next position follows the highest
 * stored one; for any other kind it is the row count.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.data.objectbox.HistoryEntity_;
import com.oh.bro.data.objectbox.SpeedDialEntity_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * The entity repository the home page and history screens read: history rows for kind 1, and
 * for speed dials the counter that hands out the next free position.
 */
public class HistoryDatabase<E, M> extends EntityStore<E, M> {
    /** The history box of the same store, whatever this repository's own kind. */
    public final Box<HistoryEntity> historyBox;
    public final PositionCounter sequence;
    public final PositionCounter sortCounter;

    public HistoryDatabase(BoxStore store, int kind) {
        super(store, kind);
        this.historyBox = store.boxFor(HistoryEntity.class);
        this.sequence = new PositionCounter(this);
        // Both fields hold the same counter, so there is no separate state between them.
        this.sortCounter = this.sequence;
    }

    /**
     * History visited at or after since whose url or title holds filter (ignoring case; an empty
     * filter keeps every row), newest first.
     */
    public final List<HistoryEntity> loadHistory(long since, String filter) {
        QueryBuilder<HistoryEntity> builder = historyBox.query();
        // A since of 0 or less sets no lower bound, so every visit qualifies.
        if (since > 0L) {
            builder.greaterOrEqual(HistoryEntity_.created, since);
        }
        if (filter != null && !filter.isEmpty()) {
            builder.apply(HistoryEntity_.url.contains(filter, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .or(HistoryEntity_.title.contains(filter, QueryBuilder.StringOrder.CASE_INSENSITIVE)));
        }
        builder.orderDesc(HistoryEntity_.created);
        Query<HistoryEntity> query = builder.build();
        try {
            // find returns the rows before the query is closed in finally.
            return query.find();
        } finally {
            query.close();
        }
    }

    /** Hands out positions after the highest one stored, for rows added at the end of a list. */
    public static final class PositionCounter {
        private final EntityStore<?, ?> repository;

        PositionCounter(EntityStore<?, ?> repository) {
            this.repository = repository;
        }

        public long next() {
            // For other kinds, the next value is the row count; five rows give 5.
            if (repository.kind != SPEED_DIALS) {
                return repository.count();
            }
            Query query = ((Box) repository.box).query().build();
            try {
                long max = query.property(SpeedDialEntity_.position).max();
                // Stored positions 0, 1 and 5 give 6, so a new dial sorts last even when positions
                // have gaps. An empty box gives 0 without using max.
                return repository.count() == 0L ? 0L : max + 1L;
            } finally {
                query.close();
            }
        }

        public long nextId() {
            // Returns the same value as next.
            return next();
        }
    }
}
