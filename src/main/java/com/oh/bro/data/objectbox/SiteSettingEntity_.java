/*
 * Describes SiteSettingEntity to ObjectBox through static fields: entity id 22, seventeen Property
 * fields, the cursor factory and an id getter, which the instance methods return.
 * SiteSettingEntityCursor reads each Property's id as its offset, and MyObjectBox.builder()
 * registers __INSTANCE, so the ids here, in the cursor and in the model must line up.
 */
package com.oh.bro.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


public final class SiteSettingEntity_ implements EntityInfo<SiteSettingEntity> {
  public static final String __DB_NAME = "SiteSettingEntity";

  /**
   * 22 is also returned as a literal by getEntityId() and passed to builder.id() in MyObjectBox,
   * so changing one means changing all three.
   */
  public static final int __ENTITY_ID = 22;

  public static final String __ENTITY_NAME = "SiteSettingEntity";

  public static final Class<SiteSettingEntity> __ENTITY_CLASS = SiteSettingEntity.class;

  public static final CursorFactory<SiteSettingEntity> __CURSOR_FACTORY = new SiteSettingEntityCursor.Factory();

  /**
   * SiteSettingEntityCursor's idGetter is this same method reference.
   */
  static final IdGetter<SiteSettingEntity> __ID_GETTER = SiteSettingEntity::getId;

  /**
   * __INSTANCE has to precede the Property fields. Static fields initialize top to bottom and each
   * Property takes the instance as its entity, so Property fields placed before it would see null.
   */
  public static final SiteSettingEntity_ __INSTANCE = new SiteSettingEntity_();

  public static final Property<SiteSettingEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<SiteSettingEntity> site = new Property<>(__INSTANCE, 1, 2, String.class, "site", false, "site");

  public static final Property<SiteSettingEntity> zoom = new Property<>(__INSTANCE, 2, 3, int.class, "zoom", false, "zoom");

  public static final Property<SiteSettingEntity> allowAds = new Property<>(__INSTANCE, 3, 4, boolean.class, "allowAds", false, "allowAds");

  public static final Property<SiteSettingEntity> desktopSite = new Property<>(__INSTANCE, 4, 5, int.class, "desktopSite", false, "desktopSite");

  public static final Property<SiteSettingEntity> readerMode = new Property<>(__INSTANCE, 5, 6, boolean.class, "readerMode", false, "readerMode");

  /**
   * The third number skips 7 here and skips 10 before pullToRefresh, matching the gaps in the
   * model. The second number, the position in __ALL_PROPERTIES, runs from 0 to 16 without a gap.
   */
  public static final Property<SiteSettingEntity> javascript = new Property<>(__INSTANCE, 6, 8, int.class, "javascript", false, "javascript");

  public static final Property<SiteSettingEntity> images = new Property<>(__INSTANCE, 7, 9, int.class, "images", false, "images");

  public static final Property<SiteSettingEntity> pullToRefresh = new Property<>(__INSTANCE, 8, 11, int.class, "pullToRefresh", false, "pullToRefresh");

  public static final Property<SiteSettingEntity> reachTop = new Property<>(__INSTANCE, 9, 12, int.class, "reachTop", false, "reachTop");

  public static final Property<SiteSettingEntity> minimizedToolbar = new Property<>(__INSTANCE, 10, 13, int.class, "minimizedToolbar", false, "minimizedToolbar");

  public static final Property<SiteSettingEntity> cookiePopups = new Property<>(__INSTANCE, 11, 14, int.class, "cookiePopups", false, "cookiePopups");

  public static final Property<SiteSettingEntity> camera = new Property<>(__INSTANCE, 12, 15, int.class, "camera", false, "camera");

  public static final Property<SiteSettingEntity> microphone = new Property<>(__INSTANCE, 13, 16, int.class, "microphone", false, "microphone");

  public static final Property<SiteSettingEntity> location = new Property<>(__INSTANCE, 14, 17, int.class, "location", false, "location");

  public static final Property<SiteSettingEntity> notifications = new Property<>(__INSTANCE, 15, 18, int.class, "notifications", false, "notifications");

  public static final Property<SiteSettingEntity> sound = new Property<>(__INSTANCE, 16, 19, int.class, "sound", false, "sound");

  /**
   * Filled in the static block at the end, after every Property exists; its order follows each
   * property's second constructor number.
   */
  public static final Property<SiteSettingEntity>[] __ALL_PROPERTIES;

  public static final Property<SiteSettingEntity> __ID_PROPERTY = id;

  @Override
  public String getDbName() {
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
  public Property<SiteSettingEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<SiteSettingEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<SiteSettingEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<SiteSettingEntity> getIdGetter() {
    return __ID_GETTER;
  }

  static {
    // The array holds the seventeen properties in position order 0 to 16; a property left out here
    // would be missing from getAllProperties().
    __ALL_PROPERTIES = new Property[]{id, site, zoom, allowAds, desktopSite, readerMode, javascript, images, pullToRefresh, reachTop, minimizedToolbar, cookiePopups,
        camera, microphone, location, notifications, sound};
  }
}
