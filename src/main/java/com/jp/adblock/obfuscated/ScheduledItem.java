/*
 * Holds an item's title, detail, creation date, score and sequence number. Title and detail are
 * fixed once constructed, while the other three fields can be reassigned.
 */
package com.jp.adblock.obfuscated;

import java.util.Date;

public final class ScheduledItem {
    public final String title;
    public final String detail;
    public Date createdAt;
    public double score;
    public long sequence;

    public ScheduledItem(long id, String title, String detail, Date createdAt, double score) {
        this.title = title;
        this.detail = detail;
        this.createdAt = createdAt;
        this.score = score;
        this.sequence = id;
    }

    // Bits in mask mark the arguments that take their default value.
    public ScheduledItem(String title, String detail, Date crated, double score1, int mask) {
        // The sequence is always 0 through this path. For example, mask 5 (bits 1 and 4) nulls
        // title and createdAt but keeps detail and score.
        this(0L, (mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : detail, (mask & 4) != 0 ? null : crated, (mask & 8) != 0 ? 0.0 : score1);
    }
}
