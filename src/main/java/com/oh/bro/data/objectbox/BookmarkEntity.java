/*
 * Mutable bookmark record that ObjectBox stores through BookmarkEntityCursor and describes with
 * BookmarkEntity_. It holds an id, title, url, creation date, position, type, uid and parent uid
 * behind plain getters and setters. The cursor reads every field to store it and writes the
 * assigned id back with setId.
 */
package com.oh.bro.data.objectbox;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Date;

public final class BookmarkEntity {

    /**
     * Id 0 marks an entity not yet stored; put replaces it with the id the store returns.
     */
    private long id;

    private String title;

    private String url;

    private int position;

    private int type;

    private String uid;

    /**
     * Held as a string; when null, put sends property id 0, so no value is stored for it.
     */
    private String parentUid;

    private Date created;

    public BookmarkEntity(long id, String title, String url, Date created, int position, int type, String uid, String parentUid) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.created = created;
        this.position = position;
        this.type = type;
        this.uid = uid;
        this.parentUid = parentUid;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public BookmarkEntity(long id, String title, String url, Date created, int position, int type, String uid,
            String parentUid, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, mask 0x81 sets the bits for id and parentUid, so they become 0 and null
        // while the other six arguments are kept; marker is never read.
        this((defaultsMask & 1) != 0 ? 0L : id, (defaultsMask & 2) != 0 ? null : title,
                (defaultsMask & 4) != 0 ? null : url, (defaultsMask & 8) != 0 ? null : created,
                (defaultsMask & 0x10) != 0 ? 0 : position, (defaultsMask & 0x20) != 0 ? 0 : type,
                (defaultsMask & 0x40) != 0 ? null : uid, (defaultsMask & 0x80) != 0 ? null : parentUid);
    }

    /**
     * Every field takes its default: id 0, null references and zero ints.
     */
    public BookmarkEntity() {
        this(0, null, null, null, 0, 0, null, null);
    }

    public final Date getCreated() {
        return created;
    }

    public final long getId() {
        return id;
    }

    public final String getParentUid() {
        return parentUid;
    }

    public final int getPosition() {
        return position;
    }

    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    public final String getUid() {
        return uid;
    }

    public final String getUrl() {
        return url;
    }

    public final void setCreated(Date created) {
        this.created = created;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
