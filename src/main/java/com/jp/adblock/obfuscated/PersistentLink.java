/*
 * Mutable MyLink record that adds a state, a parent id and a uuid to the usual id, title, url,
 * date and position. Its parentId and uuid getters fill in missing values and store them, so reads
 * can change the object. The second constructor starts the id at 0 and uses bit 0x20 of defaults
 * to replace the date with the current time.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.view.drag_adapter.common.MyLink;

import java.util.Date;

public final class PersistentLink implements MyLink {
    public String parentId;
    public int position;
    /**
     * Only state 1 counts as active in isActive.
     */
    public int state;
    public String title;
    public Date created;
    public String uuid;
    public long id;
    public String url;

    public PersistentLink(long id, String title, String url, Date created, int state, int position, String parentId, String uuid) {
        this.title = title;
        this.url = url;
        this.state = state;
        this.position = position;
        this.created = created;
        this.id = id;
        this.uuid = uuid;
        this.parentId = parentId;
    }

    public PersistentLink(String title, String url, int state, String parentId, int position, Date created, String uuid, int defaults) {
        this(0L, title, url, (defaults & 0x20) != 0 ? new Date() : created, state, position, parentId, uuid);
    }

    public final String getParentId() {
        String str = this.parentId;
        // Empty and null are treated alike and replaced by "0", which is written back so later
        // reads return the same value.
        if (str == null || str.length() == 0) {
            str = null;
        }
        if (str == null) {
            str = "0";
            this.parentId = "0";
        }
        return str;
    }

    public final String getUuid() {
        String str = this.uuid;
        if (str == null || str.length() == 0) {
            str = null;
        }
        if (str == null) {
            // A new id is generated once and stored, so repeated calls return the same uuid.
            str = UidGenerator.newUid();
            this.uuid = str;
        }
        return str;
    }

    public final boolean isActive() {
        return this.state == 1;
    }

    @Override
    public final Date getCreated() {
        return this.created;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final int getPosition() {
        return this.position;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final void setCreated(Date date) {
        this.created = date;
    }

    @Override
    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final void setUrl(String url) {
        this.url = url;
    }
}
