/*
 * Builds every repository over one shared BoxStore when constructed, so all of them read and write
 * the same database. clearAll empties that database in one call.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.data.objectbox.FeedEntity;
import com.oh.bro.data.objectbox.MyValuesEntity;
import com.oh.bro.data.objectbox.SiteSettingEntity;
import com.oh.bro.data.objectbox.SpeedDialEntity;

import io.objectbox.BoxStore;

/**
 * The opened ObjectBox store with one repository per entity: bookmarks, history, speed dials,
 * site settings, stored values and feed sources.
 */
public final class BookmarkStore {
    public final BoxStore boxStore;
    public final BookmarkRepository bookmarks;
    public final HistoryStore history;
    public final HistoryDatabase<SpeedDialEntity, LinkItem> speedDials;
    public final EntityStore<SiteSettingEntity, SiteSettingEntity> siteSettings;
    public final EntityStore<MyValuesEntity, MyValuesEntity> myValues;
    public final EntityStore<FeedEntity, FeedSource> feeds;

    public BookmarkStore(BoxStore boxStore) {
        this.boxStore = boxStore;
        this.bookmarks = new BookmarkRepository(boxStore);
        this.history = new HistoryStore(boxStore);
        // Speed dials go through HistoryDatabase and map to LinkItem. Site settings and stored
        // values are kept and returned as their entity types unchanged, while feeds map to
        // FeedSource.
        this.speedDials = new HistoryDatabase<>(boxStore, EntityStore.SPEED_DIALS);
        this.siteSettings = new EntityStore<>(boxStore, EntityStore.SITE_SETTINGS);
        this.myValues = new EntityStore<>(boxStore, EntityStore.MY_VALUES);
        this.feeds = new EntityStore<>(boxStore, EntityStore.FEEDS);
    }

    /** Removes every row of every entity. */
    public void clearAll() {
        // Clears the whole store at once, including any entity that has no repository here, rather
        // than going repository by repository.
        boxStore.removeAllObjects();
    }
}
