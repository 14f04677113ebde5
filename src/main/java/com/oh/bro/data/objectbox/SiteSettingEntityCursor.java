package com.oh.bro.data.objectbox;

import com.jp.adblock.obfuscated.DefaultCallback;
import com.jp.adblock.obfuscated.sx;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * The offsets below are read from SiteSettingEntity_ once, when this class initializes.
 */
public final class SiteSettingEntityCursor extends Cursor<SiteSettingEntity> {
  public static final DefaultCallback idGetter = SiteSettingEntity_.__ID_GETTER;

  public static final byte siteOffset = SiteSettingEntity_.site.d;

  public static final byte zoomOffset = SiteSettingEntity_.zoom.d;

  public static final byte allowAdsOffset = SiteSettingEntity_.allowAds.d;

  public static final byte desktopSiteOffset = SiteSettingEntity_.desktopSite.d;

  public static final byte readerModeOffset = SiteSettingEntity_.readerMode.d;

  public static final byte javascriptOffset = SiteSettingEntity_.javascript.d;

  public static final byte imagesOffset = SiteSettingEntity_.images.d;

  public static final byte pullToRefreshOffset = SiteSettingEntity_.pullToRefresh.d;

  public static final byte reachTopOffset = SiteSettingEntity_.reachTop.d;

  public static final byte minimizedToolbarOffset = SiteSettingEntity_.minimizedToolbar.d;

  public static final byte cookiePopupsOffset = SiteSettingEntity_.cookiePopups.d;

  public static final byte cameraOffset = SiteSettingEntity_.camera.d;

  public static final byte microphoneOffset = SiteSettingEntity_.microphone.d;

  public static final byte locationOffset = SiteSettingEntity_.location.d;

  public static final byte notificationsOffset = SiteSettingEntity_.notifications.d;

  public static final byte soundOffset = SiteSettingEntity_.sound.d;

  public SiteSettingEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, SiteSettingEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long a(SiteSettingEntity entity) {
    // getClass() throws NullPointerException if idGetter is null. The id comes straight from the
    // entity.
    idGetter.getClass();
    return entity.getId();
  }

  @Override
  public final long d(Object o) {
    SiteSettingEntity entity = (SiteSettingEntity) o;
    // The properties are written in several native calls; the last one returns the stored id.
    String site = entity.getSite();
    // A null site passes offset 0, so no string is sent for it.
    byte siteId = site != null ? siteOffset : (byte) 0;
    long zoom = entity.getZoom();
    long desktopSite = entity.getDesktopSite();
    long javascript = entity.getJavascript();
    int images = entity.getImages();
    int pullToRefresh = entity.getPullToRefresh();
    int reachTop = entity.getReachTop();
    // The first call carries flag 1 and id 0. It has three long slots and three int slots, so
    // zoom, desktopSite and javascript are widened to long, while images, pullToRefresh and
    // reachTop stay int.
    Cursor.collect313311(e, 0L, 1, siteId, site, 0, null, 0, null, 0, null, zoomOffset, zoom,
        desktopSiteOffset, desktopSite, javascriptOffset, javascript, imagesOffset, images,
        pullToRefreshOffset, pullToRefresh, reachTopOffset, reachTop, 0, 0.0F, 0, 0.0);
    long minimizedToolbar = entity.getMinimizedToolbar();
    long cookiePopups = entity.getCookiePopups();
    long camera = entity.getCamera();
    int microphone = entity.getMicrophone();
    int location = entity.getLocation();
    int notifications = entity.getNotifications();
    // The middle call carries flag 0 and id 0 and only adds six more values. Moving a property
    // between calls needs a free slot of the matching kind.
    Cursor.collect313311(e, 0L, 0, 0, null, 0, null, 0, null, 0, null, minimizedToolbarOffset,
        minimizedToolbar, cookiePopupsOffset, cookiePopups, cameraOffset, camera, microphoneOffset,
        microphone, locationOffset, location, notificationsOffset, notifications, 0, 0.0F, 0, 0.0);
    long id = entity.getId();
    long sound = entity.getSound();
    long allowAds = entity.getAllowAds() ? 1L : 0L;
    long readerMode = entity.getReaderMode() ? 1L : 0L;
    // Only this final call carries the real id and flag 2, and its result is the stored id.
    // Booleans are sent as 1L or 0L, and the fourth long slot stays empty.
    long newId = Cursor.collect004000(e, id, 2, soundOffset, sound, allowAdsOffset, allowAds,
        readerModeOffset, readerMode, 0, 0L);
    entity.setId(newId);
    return newId;
  }

  static final class Factory implements sx {
    public Factory() {}

    @Override
    public Cursor<SiteSettingEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new SiteSettingEntityCursor(tx, cursor, boxStore);
    }
  }
}
