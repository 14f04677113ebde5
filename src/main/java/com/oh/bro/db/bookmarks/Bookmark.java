/*
 * Holds one bookmark record that the store persists through BookmarkCursor, where uid and
 * parentUid link each record to its containing record by string rather than by numeric id. The
 * constructors that create new records fill in the creation time and a fresh uid from
 * UidGenerator. The uid and parentUid getters replace an empty value on first read and keep the
 * result in the field, so a later put reads the same values.
 */
package com.oh.bro.db.bookmarks;

import android.text.TextUtils;

import com.oh.bro.db.Db;
import com.jp.adblock.obfuscated.UidGenerator;
import com.jp.commons.view.drag_adapter.common.MyLink;

import java.util.Date;

public class Bookmark implements MyLink {
    /**
     * Parent uid for top-level records; getParentUid substitutes it for a null or empty parentUid.
     */
    public static final String ROOT_FOLDER_ID = "0";

    /**
     * Store-assigned key, 0 until the first put; BookmarkCursor.put writes the returned id back
     * here.
     */
    private long id;
    private String title;
    private String uid, parentUid;
    private String url;
    private Date created;
    private int position;

    private int type;

    public Bookmark() {
    }

    /**
     * Restores every field exactly as given, without generating a uid or a timestamp.
     */
    public Bookmark(long id, String title, String url, Date created, int position, int type, String uid, String parentUid) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.created = created;
        this.position = position;
        this.type = type;
        this.uid = uid;
        this.parentUid = parentUid;
    }

    public Bookmark(String title, String url, String parentUid) {
        this.title = title;
        this.url = url;
        this.created = new Date();
        // Places the new bookmark after all stored ones by counting the whole bookmark box, not
        // just the parent. With 5 stored bookmarks, the new one gets position 5. This queries the
        // store, so Db.bookmarkBox must be ready first.
        this.position = (int) Db.bookmarkBox.count();
        this.type = 0;
        this.uid = UidGenerator.newUid();
        this.parentUid = parentUid;
    }

    /**
     * Creates a top-level bookmark at position 0 without querying the store.
     */
    public Bookmark(String title, String url) {
        this.title = title;
        this.url = url;
        this.created = new Date();
        this.position = 0;
        this.type = 0;
        this.uid = UidGenerator.newUid();
        this.parentUid = ROOT_FOLDER_ID;
    }

    /**
     * Creates a record with an empty url and a caller-chosen type, at position 0 under the given
     * parent.
     */
    public Bookmark(String title, int type, String parentUid) {
        this.title = title;
        this.url = "";
        this.created = new Date();
        this.position = 0;
        this.type = type;
        this.uid = UidGenerator.newUid();
        this.parentUid = parentUid;
    }


    @Override
    public Date getCreated() {
        return created;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * Returns ROOT_FOLDER_ID for a null or empty parent and keeps it in the field, so the record
     * reads as top-level from then on.
     */
    public String getParentUid() {
        if (TextUtils.isEmpty(parentUid)) {
            parentUid = ROOT_FOLDER_ID;
        }
        return parentUid;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Generates a uid on the first read when none is set and keeps it, so repeated calls and the
     * value BookmarkCursor.put stores agree.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            uid = UidGenerator.newUid();
        }
        return uid;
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

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }


}
