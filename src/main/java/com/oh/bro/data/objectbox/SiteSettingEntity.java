/*
 * Holds the settings stored for one site: a long id, the site string, two booleans and thirteen
 * int fields. The no-argument constructor goes through the masked constructor so that every field
 * starts at its default. SiteSettingEntityCursor reads all fields through the getters when storing
 * and writes the stored id back through setId().
 */
package com.oh.bro.data.objectbox;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SiteSettingEntity {
  private long id;
  /**
   * site is the only reference field and may be null; the cursor then passes it with property id
   * 0.
   */
  private String site;
  /**
   * zoom is the one field whose default in the masked constructor is -1. Every other numeric
   * default is 0, and both booleans default to false.
   */
  private int zoom;
  private boolean allowAds;
  private int desktopSite;
  private boolean readerMode;
  private int javascript;
  private int images;
  private int pullToRefresh;
  private int reachTop;
  private int minimizedToolbar;
  private int cookiePopups;
  private int camera;
  private int microphone;
  private int location;
  private int notifications;
  private int sound;

  public SiteSettingEntity() {
    // 131071 is 2^17 - 1, so all seventeen mask bits are set and every argument passed here is
    // replaced by its default; the new object has id 0, a null site and zoom -1.
    this(0L, null, 0, false, 0, false, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 131071, null);
  }

  /**
   * Assigns all seventeen fields exactly as given, with no defaults and no checks; a null site is
   * kept.
   */
  public SiteSettingEntity(final long id, final String site, final int zoom, final boolean allowAds,
      final int desktopSite, final boolean readerMode, final int javascript, final int images,
      final int pullToRefresh, final int reachTop, final int minimizedToolbar,
      final int cookiePopups, final int camera, final int microphone, final int location,
      final int notifications, final int sound) {
    this.id = id;
    this.site = site;
    this.zoom = zoom;
    this.allowAds = allowAds;
    this.desktopSite = desktopSite;
    this.readerMode = readerMode;
    this.javascript = javascript;
    this.images = images;
    this.pullToRefresh = pullToRefresh;
    this.reachTop = reachTop;
    this.minimizedToolbar = minimizedToolbar;
    this.cookiePopups = cookiePopups;
    this.camera = camera;
    this.microphone = microphone;
    this.location = location;
    this.notifications = notifications;
    this.sound = sound;
  }

  // Arguments whose bit is set in $mask take their default value.
  public SiteSettingEntity(final long id, final String site, final int zoom, final boolean allowAds,
      final int desktopSite, final boolean readerMode, final int javascript, final int images,
      final int pullToRefresh, final int reachTop, final int minimizedToolbar,
      final int cookiePopups, final int camera, final int microphone, final int location,
      final int notifications, final int sound, int $mask, final DefaultConstructorMarker $constructor) {
    // Each argument has one mask bit in parameter order, from 1 for id up to 65536 for sound, and
    // a set bit replaces that argument with its default. For example, mask 6 (2 + 4) gives a null
    // site and zoom -1 while the other fifteen arguments are kept, and mask 0 keeps all seventeen.
    // $constructor is never read.
    this((($mask & 1) != 0) ? 0L : id, (($mask & 2) != 0) ? null : site,
        (($mask & 4) != 0) ? -1 : zoom, (($mask & 8) != 0) ? false : allowAds,
        (($mask & 16) != 0) ? 0 : desktopSite, (($mask & 32) != 0) ? false : readerMode,
        (($mask & 64) != 0) ? 0 : javascript, (($mask & 128) != 0) ? 0 : images,
        (($mask & 256) != 0) ? 0 : pullToRefresh, (($mask & 512) != 0) ? 0 : reachTop,
        (($mask & 1024) != 0) ? 0 : minimizedToolbar, (($mask & 2048) != 0) ? 0 : cookiePopups,
        (($mask & 4096) != 0) ? 0 : camera, (($mask & 8192) != 0) ? 0 : microphone,
        (($mask & 16384) != 0) ? 0 : location, (($mask & '耀') != 0) ? 0 : notifications,
        (($mask & 65536) != 0) ? 0 : sound);
  }

  /**
   * allowAds and readerMode are the only boolean fields, and SiteSettingEntityCursor stores each
   * of them as 1 or 0.
   */
  public final boolean getAllowAds() {
    return allowAds;
  }

  public final int getCamera() {
    return camera;
  }

  public final int getCookiePopups() {
    return cookiePopups;
  }

  public final int getDesktopSite() {
    return desktopSite;
  }

  public final long getId() {
    return id;
  }

  public final int getImages() {
    return images;
  }

  public final int getJavascript() {
    return javascript;
  }

  public final int getLocation() {
    return location;
  }

  public final int getMicrophone() {
    return microphone;
  }

  public final int getMinimizedToolbar() {
    return minimizedToolbar;
  }

  public final int getNotifications() {
    return notifications;
  }

  public final int getPullToRefresh() {
    return pullToRefresh;
  }

  public final int getReachTop() {
    return reachTop;
  }

  public final boolean getReaderMode() {
    return readerMode;
  }

  public final String getSite() {
    return site;
  }

  public final int getSound() {
    return sound;
  }

  public final int getZoom() {
    return zoom;
  }

  public final void setAllowAds(boolean allowAds) {
    this.allowAds = allowAds;
  }

  public final void setCamera(int camera) {
    this.camera = camera;
  }

  public final void setCookiePopups(int cookiePopups) {
    this.cookiePopups = cookiePopups;
  }

  public final void setDesktopSite(int desktopSite) {
    this.desktopSite = desktopSite;
  }

  /**
   * SiteSettingEntityCursor.put() calls this with the id the store returns, so after a put the
   * object carries its stored id.
   */
  public final void setId(long id) {
    this.id = id;
  }

  public final void setImages(int images) {
    this.images = images;
  }

  public final void setJavascript(int javascript) {
    this.javascript = javascript;
  }

  public final void setLocation(int location) {
    this.location = location;
  }

  public final void setMicrophone(int microphone) {
    this.microphone = microphone;
  }

  public final void setMinimizedToolbar(int minimizedToolbar) {
    this.minimizedToolbar = minimizedToolbar;
  }

  public final void setNotifications(int notifications) {
    this.notifications = notifications;
  }

  public final void setPullToRefresh(int pullToRefresh) {
    this.pullToRefresh = pullToRefresh;
  }

  public final void setReachTop(int reachTop) {
    this.reachTop = reachTop;
  }

  public final void setReaderMode(boolean readerMode) {
    this.readerMode = readerMode;
  }

  public final void setSite(String site) {
    this.site = site;
  }

  public final void setSound(int sound) {
    this.sound = sound;
  }

  public final void setZoom(int zoom) {
    this.zoom = zoom;
  }
}
