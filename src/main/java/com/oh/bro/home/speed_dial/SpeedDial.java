/*
 * Speed-dial link entity that implements MyLink with an id, title, url, creation date and
 * position. The full constructor copies every field as given, with no database lookup. The
 * two-argument constructor is for new entries: it stamps the current time and queries
 * Database.speedDials() for the count of stored dials to place the entry after them.
 */
package com.oh.bro.home.speed_dial;

import com.jp.adblock.obfuscated.Database;
import com.jp.commons.view.drag_adapter.common.MyLink;

import java.util.Date;

public class SpeedDial implements MyLink {

    private long id;

    private String title, url;

    private Date created;

    private int position;

    public SpeedDial() {
    }

    public SpeedDial(long id, String title, String url, Date created, int position) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.created = created;
        this.position = position;
    }

    public SpeedDial(String title, String url) {
        this.title = title;
        this.url = url;
        created = new Date();
        // Positions start at 0, so with four stored dials the new one gets 4 and lands at the end;
        // the long count is cast to int.
        position = (int) Database.speedDials().count();
    }

    @Override
    public Date getCreated() {
        return created;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setCreated(Date created) {
        this.created = created;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

}
