/*
 * A plain mutable holder that ObjectBox persists through FeedEntityCursor and FeedEntity_. The
 * no-argument constructor and the setters let the store build instances, and the id field is the
 * store key.
 */
package com.oh.bro.data.objectbox;

/**
 * A stored feed source: its address, the title shown for it and whether its items are shown.
 */
public final class FeedEntity {
    /**
     * 0 after the no-argument constructor; FeedEntityCursor.put overwrites it with the id the
     * store returns.
     */
    private long id;
    private String url;
    private String title;
    private boolean enabled;

    public FeedEntity() {
    }

    public FeedEntity(long id, String url, String title, boolean enabled) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.enabled = enabled;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
