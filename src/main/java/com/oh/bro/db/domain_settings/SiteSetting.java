/*
 * Holds one per-site setting record (a site string, a zoom value and an ads flag) that
 * SiteSettingCursor persists. zoom starts at -1 and allowAds at false unless a constructor or
 * setter changes them.
 */
package com.oh.bro.db.domain_settings;

public class SiteSetting {
    private long id;

    private String site;
    private int zoom = -1;
    private boolean allowAds = false;

    public SiteSetting() {
    }


    /**
     * Sets id, site and zoom but leaves allowAds at false.
     */
    public SiteSetting(long id, String site, int zoom) {
        this.id = id;
        this.site = site;
        this.zoom = zoom;
    }

    public SiteSetting(String site) {
        this.site = site;
    }

    public SiteSetting(String site, int zoom) {
        this.site = site;
        this.zoom = zoom;
    }


    public long getId() {
        return id;
    }

    public String getSite() {
        return site;
    }

    public int getZoom() {
        return zoom;
    }

    public boolean isAllowAds() {
        return allowAds;
    }

    public void setAllowAds(boolean allowAds) {
        this.allowAds = allowAds;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }


}
