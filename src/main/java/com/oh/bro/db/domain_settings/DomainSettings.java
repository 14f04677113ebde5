/*
 * Persisted ObjectBox entity holding per-domain browser settings keyed by the full domain name: a
 * zoom level, and a remember-login flag with its cookie. One constructor fills only the zoom and
 * the other only the login fields, so the rest keep their defaults.
 */
package com.oh.bro.db.domain_settings;

import io.objectbox.annotation.Entity;

@Entity
public class DomainSettings {
    /**
     * Filled in by the cursor's put with the id the store assigns.
     */
    private long id;
    private String fullDomainName;

    private int zoom = -1;
    private boolean rememberLogin = false;
    private String cookie = "";

    public DomainSettings() {
    }

    public DomainSettings(String fullDomainName, int zoom) {
        this.fullDomainName = fullDomainName;
        this.zoom = zoom;
    }

    public DomainSettings(String fullDomainName, boolean rememberLogin, String cookie) {
        this.fullDomainName = fullDomainName;
        this.rememberLogin = rememberLogin;
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }

    public String getFullDomainName() {
        return fullDomainName;
    }

    public long getId() {
        return id;
    }

    public int getZoom() {
        return zoom;
    }

    public boolean isRememberLogin() {
        return rememberLogin;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
