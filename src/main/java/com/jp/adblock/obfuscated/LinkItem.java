/*
 * Mutable MyLink record of an id, title, url, creation date and list position, with plain getters
 * and setters. The second constructor applies defaults from a bit mask: bit 8 swaps the given date
 * for the current time, bit 4 forces position 0, and the id always starts at 0.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.view.drag_adapter.common.MyLink;

import java.util.Date;

public final class LinkItem implements MyLink {
    public int position;
    public Date created;
    public long id;
    public String title;
    public String url;

    public LinkItem(long id, String title, String url, Date created, int position) {
        this.title = title;
        this.url = url;
        this.position = position;
        this.created = created;
        this.id = id;
    }

    public LinkItem(String title, String url, int position, Date created, int defaults) {
        // For example, defaults 12 sets both bits, giving a fresh date and position 0 whatever was
        // passed; defaults 0 keeps both arguments.
        this(0L, title, url, (defaults & 8) != 0 ? new Date() : created, (defaults & 4) != 0 ? 0 : position);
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
