package com.jp.adblock.obfuscated;

import java.util.Date;

/**
 * Deserialization target for one bookmark; each field is read from its JsonField key.
 */
final class BookmarkRecord {

    @JsonField("created")
    private final Date created;

    @JsonField("position")
    private final int position;

    @JsonField("parentUid")
    private final String parentUid = null;

    @JsonField("type")
    private final int type;

    @JsonField("url")
    private final String url = null;

    @JsonField("title")
    private final String title = null;

    @JsonField("uid")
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
