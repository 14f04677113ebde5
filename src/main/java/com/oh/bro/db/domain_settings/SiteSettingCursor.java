/*
 * Writes SiteSetting objects into the ObjectBox store in a single native call, using the property
 * ids from SiteSetting_ as slot indexes. Factory lets the store build this cursor for each
 * transaction.
 */
package com.oh.bro.db.domain_settings;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SiteSettingCursor extends Cursor<SiteSetting> {
    public static final IdGetter<SiteSetting> idGetter = SiteSetting_.__ID_GETTER;
    public static final int siteIndex = SiteSetting_.site.id;
    public static final int zoomIndex = SiteSetting_.zoom.id;
    public static final int allowAdsIndex = SiteSetting_.allowAds.id;

    public SiteSettingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SiteSetting_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SiteSetting object) {
        SiteSetting entity = (SiteSetting) object;
        idGetter.getClass();
        return entity.getId();
    }

    /**
     * A null site gets index 0, so it is skipped rather than written. Flag 3 both starts and
     * completes the put in one call. allowAds is stored as a long, 1 for true and 0 for false.
     * Every other index is 0, so the unused string, byte array, long, int, float and double slots
     * carry nothing. The returned id is written back, so a new setting with id 0 takes the store's
     * id.
     */
    @Override
    public final long put(SiteSetting object) {
        SiteSetting entity = (SiteSetting) object;
        String site = entity.getSite();
        int siteId = (site != null ? siteIndex : 0);

        long id = entity.getId();

        id = Cursor.collect313311(this.cursor, id, 3,
                siteId, site, 0, null, 0, null,
                0, null, zoomIndex, (long) entity.getZoom(),
                allowAdsIndex, entity.isAllowAds() ? 1L : 0L,
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    public static final class Factory implements CursorFactory<SiteSetting> {
        public Factory() {
        }

        @Override
        public Cursor<SiteSetting> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SiteSettingCursor(tx, cursor, boxStore);
        }
    }


}
