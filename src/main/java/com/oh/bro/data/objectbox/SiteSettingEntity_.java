package com.oh.bro.data.objectbox;

import com.jp.adblock.obfuscated.DefaultCallback;
import com.jp.adblock.obfuscated.dz1;
import com.jp.adblock.obfuscated.gb0;
import com.jp.adblock.obfuscated.sx;
import com.jp.adblock.obfuscated.wx0;

public final class SiteSettingEntity_ implements gb0 {
  public static final String __DB_NAME = "SiteSettingEntity";

  /**
   * Must equal 22 in MyObjectBox. That is also the highest entity id, which is copied into the
   * model's last-entity pair.
   */
  public static final int __ENTITY_ID = 22;

  public static final String __ENTITY_NAME = "SiteSettingEntity";

  public static final Class<SiteSettingEntity> __ENTITY_CLASS = SiteSettingEntity.class;

  public static final sx __CURSOR_FACTORY = new SiteSettingEntityCursor.Factory();

  static final DefaultCallback __ID_GETTER = new DefaultCallback();

  public static final SiteSettingEntity_ __INSTANCE = new SiteSettingEntity_();

  /**
   * Each id here must match the property id in MyObjectBox.buildEntitySiteSettingEntity. Ids run 1
   * to 19, with 7 and 10 absent in both places.
   */
  public static final dz1 id = new dz1(1);

  public static final dz1 site = new dz1(2, String.class, "site", "site");

  public static final dz1 zoom = new dz1(3, int.class, "zoom", "zoom");

  public static final dz1 allowAds = new dz1(4, boolean.class, "allowAds", "allowAds");

  public static final dz1 desktopSite = new dz1(5, int.class, "desktopSite", "desktopSite");

  public static final dz1 readerMode = new dz1(6, boolean.class, "readerMode", "readerMode");

  public static final dz1 javascript = new dz1(8, int.class, "javascript", "javascript");

  public static final dz1 images = new dz1(9, int.class, "images", "images");

  public static final dz1 pullToRefresh = new dz1(11, int.class, "pullToRefresh", "pullToRefresh");

  public static final dz1 reachTop = new dz1(12, int.class, "reachTop", "reachTop");

  public static final dz1 minimizedToolbar = new dz1(13, int.class, "minimizedToolbar", "minimizedToolbar");

  public static final dz1 cookiePopups = new dz1(14, int.class, "cookiePopups", "cookiePopups");

  public static final dz1 camera = new dz1(15, int.class, "camera", "camera");

  public static final dz1 microphone = new dz1(16, int.class, "microphone", "microphone");

  public static final dz1 location = new dz1(17, int.class, "location", "location");

  public static final dz1 notifications = new dz1(18, int.class, "notifications", "notifications");

  public static final dz1 sound = new dz1(19, int.class, "sound", "sound");

  public static final dz1[] __ALL_PROPERTIES;

  public static final dz1 __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    // Must stay equal to __DB_NAME and to the name passed to the model builder.
    return "SiteSettingEntity";
  }

  public int getEntityId() {
    return 22;
  }

  public String getEntityName() {
    return "SiteSettingEntity";
  }

  @Override
  public Class<SiteSettingEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public dz1[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public dz1 getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public sx getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public wx0 getIdGetter() {
    return __ID_GETTER;
  }

  static {
    // Listed in id order. The static block runs after the fields above, so none of these is null
    // here.
    __ALL_PROPERTIES = new dz1[]{id, site, zoom, allowAds, desktopSite, readerMode, javascript, images, pullToRefresh, reachTop, minimizedToolbar, cookiePopups,
        camera, microphone, location, notifications, sound};
  }
}
