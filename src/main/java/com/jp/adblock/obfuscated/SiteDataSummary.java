/*
 * update reads the cookies at once and the storage usage through a callback, then sets the size
 * text and the row's enabled state together in that callback. SiteDataDeleteListener calls update
 * again after a delete.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.TextView;

/**
 * The site-data row of the page info sheet: shows how much web storage the page's origin holds,
 * read from the cookie manager and web storage of the page's profile (a StorageHolder of kind 4).
 * The row can be used only while the site has cookies or stored data.
 */
public final class SiteDataSummary {
    public final StorageHolder storage;
    public final String url;
    public final TextView summary;
    public final Context context;
    public final View row;

    public SiteDataSummary(StorageHolder storage, String url, TextView summary, Context context, View row) {
        this.storage = storage;
        this.url = url;
        this.summary = summary;
        this.context = context;
        this.row = row;
    }

    /** Reads the site's data again and shows it; call it after the data was cleared. */
    public final void update() {
        CookieManager cookies = (CookieManager) storage.primary;
        WebStorage webStorage = (WebStorage) storage.secondary;
        String cookie = cookies.getCookie(url);
        // An empty cookie string counts as no cookies.
        boolean hasCookies = cookie != null && !cookie.isEmpty();
        Uri uri = Uri.parse(url);
        String origin = uri.getScheme() + "://" + uri.getAuthority();
        // The usage arrives on the main thread.
        webStorage.getUsageForOrigin(origin, usage -> {
            // A null usage counts as 0 bytes, and the row then stays enabled only if the site has
            // cookies.
            long bytes = usage != null ? usage : 0L;
            summary.setText(Formatter.formatShortFileSize(context, bytes));
            row.setEnabled(hasCookies || bytes > 0L);
        });
    }
}
