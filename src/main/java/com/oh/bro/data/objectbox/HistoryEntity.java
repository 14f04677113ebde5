/*
 * Mutable browsing-history record stored through ObjectBox: id, title, url, creation date and a
 * frecency score. HistoryEntityCursor uses the getters to read fields and setId to write back the
 * stored id.
 */
package com.oh.bro.data.objectbox;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Date;

public final class HistoryEntity {

    /**
     * 0 until stored; put replaces it with the id assigned by the store.
     */
    private long id;
    private String title;
    private String url;
    private Date created;
    /**
     * Always written by put under its property id, so 0.0 is saved rather than left unset.
     */
    private double frecency;

    public HistoryEntity(long id, String title, String url, Date created, double frecency) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.created = created;
        this.frecency = frecency;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public HistoryEntity(long id, String title, String url, Date created, double frecency, int defaultsMask,
            DefaultConstructorMarker marker) {
        // For example, mask 0x18 turns created and frecency into null and 0.0; bit 8 is tested
        // with == 0 on the kept side, which gives the same result as the other bits.
        this((defaultsMask & 1) != 0 ? 0L : id, (defaultsMask & 2) != 0 ? null : title,
                (defaultsMask & 4) != 0 ? null : url, (defaultsMask & 8) == 0 ? created : null,
                (defaultsMask & 0x10) != 0 ? 0.0 : frecency);
    }

    /**
     * Every field takes its default: id 0, null strings and date, and frecency 0.0.
     */
    public HistoryEntity() {
        this(0, null, null, null, 0.0);
    }

    public final Date getCreated() {
        return created;
    }

    public final double getFrecency() {
        return frecency;
    }

    public final long getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setCreated(Date created) {
        this.created = created;
    }

    public final void setFrecency(double frecency) {
        this.frecency = frecency;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
