/*
 * Runs when the prompt is answered, and only the positive answer goes on. The URL is reduced to
 * its site, the profile's stored web storage origins are filtered to that site, and the matches go
 * to DispatchingAction. When DispatchingAction reports completion, onCleared wipes the live page's
 * storage if needed, disables the row, asks SiteDataSummary to read the figures again and shows a
 * success toast.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.TextView;

import com.oh.bro.R;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The positive button of the page info sheet's "delete site data" prompt: expires the site's
 * cookies and deletes the web storage of its origins (DispatchingAction mode 2), clears the
 * storage of the open page when it shows the same site, then refreshes the site-data row.
 */
public final class SiteDataDeleteListener implements DialogButtonListener2 {
    public final View row;
    public final TextView summary;
    public final StorageHolder storage;
    public final String url;
    public final TabWebView tab;
    public final SiteDataSummary refresher;
    public final Context context;

    public SiteDataDeleteListener(View row, TextView summary, StorageHolder storage, String url, TabWebView tab, SiteDataSummary refresher, Context context) {
        this.row = row;
        this.summary = summary;
        this.storage = storage;
        this.url = url;
        this.tab = tab;
        this.refresher = refresher;
        this.context = context;
    }

    @Override
    public void onButtonClick(int which) {
        // -1 is the value of DialogInterface.BUTTON_POSITIVE; the negative and neutral answers
        // leave the data alone.
        if (which != -1) {
            return;
        }
        ParsedUrl parsed = parse(url);
        // A null URL, or one that UrlBuilder rejects, stops here: nothing is deleted and no toast
        // is shown.
        if (parsed == null) {
            return;
        }
        String domain = parsed.topPrivateDomain();
        // When topPrivateDomain gives no answer, the full host becomes the site, so only that host
        // and its subdomains match below.
        if (domain == null) {
            domain = parsed.host;
        }
        // The site is copied to a final local so that the lambdas below can capture it.
        final String site = domain;
        Function1 onCleared = cleared -> {
            clearOpenPage(site);
            row.setEnabled(false);
            refresher.update();
            BrowserUtils2.makeSuccessToastRes(context, R.string.site_data_cleared).show();
            return Unit.INSTANCE;
        };
        DispatchingAction deleter = new DispatchingAction(url, parsed, site, storage, onCleared, (byte) 2);
        // Only the stored origins of this site are handed on; the answer arrives on the main thread.
        ((WebStorage) storage.secondary).getOrigins(value -> {
            ArrayList origins = new ArrayList();
            // A null answer still reaches the deleter, with an empty origins list.
            if (value != null) {
                for (Object item : ((Map) value).values()) {
                    WebStorage.Origin origin = (WebStorage.Origin) item;
                    String host = Uri.parse(origin.getOrigin()).getHost();
                    if (host != null && (host.equals(site) || host.endsWith("." + site))) {
                        origins.add(origin);
                    }
                }
            }
            deleter.invoke(origins);
        });
    }

    /** The open page keeps its storage in memory, so it is cleared there too when it shows the site. */
    private void clearOpenPage(String site) {
        // A sheet opened without a tab has no live page to clear.
        if (tab == null) {
            return;
        }
        ParsedUrl page = parse(tab.getUrl());
        String host = page != null ? page.host : null;
        // This is the same host test as for the stored origins, so only a page of the deleted site
        // loses its in-memory storage.
        if (host != null && (host.equals(site) || host.endsWith("." + site))) {
            try {
                // The script's own try swallows errors inside the page, and the null callback
                // discards the result.
                tab.evaluateJavascript("try{localStorage.clear();sessionStorage.clear()}catch(e){}", null);
            } catch (RuntimeException ignored) {
                // The web view may be gone; its storage on disk is already deleted.
            }
        }
    }

    /**
     * Turns a null input, or an IllegalArgumentException from UrlBuilder, into null, so that
     * callers need only one null check.
     */
    private static ParsedUrl parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            UrlBuilder builder = new UrlBuilder((byte) 0);
            builder.parse(null, value);
            return builder.build();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
