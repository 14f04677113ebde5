/*
 * Gives static shortcuts to four entity boxes and to history recording. Each box field is read
 * once, when the class is loaded, from the matching accessor of Database. smartPutHistory forwards
 * to the history recorder.
 */
package com.oh.bro.db;

import com.jp.adblock.obfuscated.Database;
import com.oh.bro.data.objectbox.BookmarkEntity;
import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.data.objectbox.SiteSettingEntity;
import com.oh.bro.data.objectbox.SpeedDialEntity;

import io.objectbox.Box;

/**
 * The boxes of the app's one ObjectBox store under the names the bookmarks import and export and
 * the history recorder use. The first use waits until DatabaseOpener has opened the store.
 */
public final class Db {
    /**
     * The fields are final, so every later read returns the box fetched at class load.
     */
    public static final Box<BookmarkEntity> bookmarkBox = Database.bookmarks().box;
    public static final Box<HistoryEntity> historyBox = Database.history().historyBox;
    public static final Box<SiteSettingEntity> siteSettingBox = Database.siteSettings().box;
    public static final Box<SpeedDialEntity> speedDialBox = Database.speedDials().box;

    private Db() {
    }

    /** Records a visit to url under title. */
    public static void smartPutHistory(String title, String url) {
        // recordVisit takes the url first, the reverse of this method's parameter order.
        Database.history().recordVisit(url, title);
    }
}
