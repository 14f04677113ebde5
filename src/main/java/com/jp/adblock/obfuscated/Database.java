/*
 * A static access point in which every getter goes through requireStore. Callers on any thread may
 * therefore block until the startup opening finishes, and then read one field of the shared store.
 * Several getters are aliases that return the same object. bookmarks, bookmarkStore,
 * bookmarkRepository and persistentLinks all return the bookmark repository. speedDials,
 * speedDial, open and getInstance all return the speed dial store.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.data.objectbox.FeedEntity;
import com.oh.bro.data.objectbox.MyValuesEntity;
import com.oh.bro.data.objectbox.SiteSettingEntity;
import com.oh.bro.data.objectbox.SpeedDialEntity;

import java.util.concurrent.CountDownLatch;

/**
 * The app's one database. DatabaseOpener opens the store on its own thread at startup, sets
 * store and counts readyLatch down; the getters below wait for that before handing out a
 * repository.
 */
public final class Database {
    public static final DatabaseHolder Companion = new DatabaseHolder();
    /**
     * Counted down once by the opener; its count of one stands for the single opening.
     */
    public static final CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * volatile, so a store set on the opener's thread is seen on other threads without touching
     * the latch.
     */
    public static volatile BookmarkStore store;

    private Database() {
    }

    /** The opened store, waiting for the opener when it is not ready yet. */
    public static BookmarkStore requireStore() {
        // Fast path: once store is set, no getter ever waits.
        BookmarkStore opened = store;
        if (opened != null) {
            return opened;
        }
        boolean interrupted = false;
        // An interrupt does not end the wait; the loop waits again, because there is no repository
        // to return early.
        while (true) {
            try {
                readyLatch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        // The interrupt flag is set again afterwards, so callers can still see the interruption.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // Read only after the latch opens, so the opener must set store before counting down.
        // Otherwise this returns null and the getters throw NullPointerException.
        return store;
    }

    public static BookmarkRepository bookmarkRepository() {
        return requireStore().bookmarks;
    }

    public static BookmarkRepository bookmarks() {
        return requireStore().bookmarks;
    }

    public static BookmarkRepository bookmarkStore() {
        return requireStore().bookmarks;
    }

    public static BookmarkRepository persistentLinks() {
        return requireStore().bookmarks;
    }

    public static HistoryStore history() {
        return requireStore().history;
    }

    public static HistoryStore get() {
        return requireStore().history;
    }

    public static HistoryDatabase<SpeedDialEntity, LinkItem> speedDials() {
        return requireStore().speedDials;
    }

    public static HistoryDatabase<SpeedDialEntity, LinkItem> speedDial() {
        return requireStore().speedDials;
    }

    public static HistoryDatabase<SpeedDialEntity, LinkItem> open() {
        return requireStore().speedDials;
    }

    public static HistoryDatabase<SpeedDialEntity, LinkItem> getInstance() {
        return requireStore().speedDials;
    }

    public static EntityStore<SiteSettingEntity, SiteSettingEntity> siteSettings() {
        return requireStore().siteSettings;
    }

    public static EntityStore<SiteSettingEntity, SiteSettingEntity> siteSettingStore() {
        return requireStore().siteSettings;
    }

    public static EntityStore<MyValuesEntity, MyValuesEntity> myValues() {
        return requireStore().myValues;
    }

    public static EntityStore<FeedEntity, FeedSource> feeds() {
        return requireStore().feeds;
    }
}
