/*
 * Stores a SiteSettingEntity by spreading its sixteen non-id values over three native collect
 * calls on the same cursor, then writing the returned id into the object. The offset constants
 * copy the property ids from SiteSettingEntity_, and the Factory builds a cursor for a given
 * transaction, native handle and store.
 */
package com.oh.bro.data.objectbox;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SiteSettingEntityCursor extends Cursor<SiteSettingEntity> {
  public static final IdGetter<SiteSettingEntity> idGetter = SiteSettingEntity_.__ID_GETTER;

  /**
   * Each offset is a model property id, not a byte position: siteOffset is 2 and soundOffset is
   * 19, matching MyObjectBox.
   */
  public static final int siteOffset = SiteSettingEntity_.site.id;

  public static final int zoomOffset = SiteSettingEntity_.zoom.id;

  public static final int allowAdsOffset = SiteSettingEntity_.allowAds.id;

  public static final int desktopSiteOffset = SiteSettingEntity_.desktopSite.id;

  public static final int readerModeOffset = SiteSettingEntity_.readerMode.id;

  public static final int javascriptOffset = SiteSettingEntity_.javascript.id;

  public static final int imagesOffset = SiteSettingEntity_.images.id;

  public static final int pullToRefreshOffset = SiteSettingEntity_.pullToRefresh.id;

  public static final int reachTopOffset = SiteSettingEntity_.reachTop.id;

  public static final int minimizedToolbarOffset = SiteSettingEntity_.minimizedToolbar.id;

  public static final int cookiePopupsOffset = SiteSettingEntity_.cookiePopups.id;

  public static final int cameraOffset = SiteSettingEntity_.camera.id;

  public static final int microphoneOffset = SiteSettingEntity_.microphone.id;

  public static final int locationOffset = SiteSettingEntity_.location.id;

  public static final int notificationsOffset = SiteSettingEntity_.notifications.id;

  public static final int soundOffset = SiteSettingEntity_.sound.id;

  public SiteSettingEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, SiteSettingEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(SiteSettingEntity entity) {
    idGetter.getClass();
    return entity.getId();
  }

  @Override
  public final long put(SiteSettingEntity o) {
    SiteSettingEntity entity = (SiteSettingEntity) o;
    // The properties are written in several native calls; the last one returns the stored id.
    String site = entity.getSite();
    // A null site is passed with property id 0, as the unused slots are, instead of siteOffset.
    int siteId = site != null ? siteOffset : 0;
    long zoom = entity.getZoom();
    long desktopSite = entity.getDesktopSite();
    long javascript = entity.getJavascript();
    int images = entity.getImages();
    int pullToRefresh = entity.getPullToRefresh();
    int reachTop = entity.getReachTop();
    // Flag 1 opens the record, and id 0 is passed because only the last call carries the real id.
    // zoom, desktopSite and javascript fill the three long slots, while images, pullToRefresh and
    // reachTop fill the three int slots.
    Cursor.collect313311(cursor, 0L, 1, siteId, site, 0, null, 0, null, 0, null, zoomOffset, zoom,
        desktopSiteOffset, desktopSite, javascriptOffset, javascript, imagesOffset, images,
        pullToRefreshOffset, pullToRefresh, reachTopOffset, reachTop, 0, 0.0F, 0, 0.0);
    long minimizedToolbar = entity.getMinimizedToolbar();
    long cookiePopups = entity.getCookiePopups();
    long camera = entity.getCamera();
    int microphone = entity.getMicrophone();
    int location = entity.getLocation();
    int notifications = entity.getNotifications();
    // Flag 0 continues the same record with six more values, three in long slots and three in int
    // slots; no string is passed here.
    Cursor.collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, minimizedToolbarOffset,
        minimizedToolbar, cookiePopupsOffset, cookiePopups, cameraOffset, camera, microphoneOffset,
        microphone, locationOffset, location, notificationsOffset, notifications, 0, 0.0F, 0, 0.0);
    long id = entity.getId();
    long sound = entity.getSound();
    // The two booleans become 1 or 0 so that they fit the long slots of collect004000.
    long allowAds = entity.getAllowAds() ? 1L : 0L;
    long readerMode = entity.getReaderMode() ? 1L : 0L;
    // Flag 2 finishes the record. sound, allowAds and readerMode fill three of the four long
    // slots, and the fourth is left at id 0. The id returned by this call is the one put() hands
    // back.
    long newId = Cursor.collect004000(cursor, id, 2, soundOffset, sound, allowAdsOffset, allowAds,
        readerModeOffset, readerMode, 0, 0L);
    entity.setId(newId);
    return newId;
  }

  static final class Factory implements CursorFactory<SiteSettingEntity> {
    public Factory() {}

    @Override
    public Cursor<SiteSettingEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new SiteSettingEntityCursor(tx, cursor, boxStore);
    }
  }
}
