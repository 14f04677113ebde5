/*
 * A mutable record for one speed-dial row (id, url, title, creation date and position), which
 * SpeedDialEntityCursor reads through the getters when storing it. The no-argument constructor
 * routes through the masked constructor with every bit set, so a fresh instance has zero id and
 * position and null url, title and date.
 */
package com.oh.bro.data.objectbox;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Date;

public final class SpeedDialEntity {

    /**
     * SpeedDialEntityCursor.put overwrites this with the id the store returns.
     */
    private long id;

    private String url;

    private String title;

    private Date created;

    private int position;

    public SpeedDialEntity(long id, String url, String title, Date created, int position) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.created = created;
        this.position = position;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public SpeedDialEntity(long id, String url, String title, Date created, int position, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? null : title, (mask & 8) != 0 ? null : created, (mask & 16) != 0 ? 0 : position);
    }

    public final Date getCreated() {
        return this.created;
    }

    public final long getId() {
        return this.id;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setCreated(Date created) {
        this.created = created;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Mask 31 is 1+2+4+8+16, so every argument is replaced by its default and the values passed
     * here are ignored.
     */
    public SpeedDialEntity() {
        this(0L, (String) null, (String) null, (Date) null, 0, 31, (DefaultConstructorMarker) null);
    }
}
