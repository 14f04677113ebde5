package com.jp.adblock.obfuscated;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Deserialization target for one bookmark; each field is read from its SerializedName key.
 */
final class BookmarkRecord {

    @SerializedName("created")
    private final Date created;

    @SerializedName("position")
    private final int position;

    @SerializedName("parentUid")
    private final String parentUid = null;

    @SerializedName("type")
    private final int type;

    @SerializedName("url")
    private final String url = null;

    @SerializedName("title")
    private final String title = null;

    @SerializedName("uid")
    private final String uid = null;

    // Assigned here rather than inline so the values set by deserialization are not constant-folded
    public BookmarkRecord() {
        this.type = 0;
        this.position = 0;
        this.created = null;
    }

    public final PersistentLink toBookmark() {
        // Fields missing from the input stay null or 0 when converted; 128 is passed to
        // PersistentLink as it stands.
        return new PersistentLink(this.title, this.url, this.type, this.parentUid, this.position, this.created, this.uid, 128);
    }
}
