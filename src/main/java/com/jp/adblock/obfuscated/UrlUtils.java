package com.jp.adblock.obfuscated;

import androidx.documentfile.provider.DocumentFile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import java.util.Locale;
import java.util.regex.Pattern;

import np.NPFog;

public abstract class UrlUtils {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        Pattern.compile("(?i)((?:http|https|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");
    }

    public static final void loadUrl(WebView view, String url) {
        if (view != null) {
            view.loadUrl(url);
        }
    }

    /** Loads the url only while the view is attached to a window; a detached tab is left alone. */
    public static final void loadUrlIfAttached(WebView view, String url) {
        if (view != null && view.isAttachedToWindow()) {
            view.loadUrl(url);
        }
    }

    public static final String getTabTitle(Context context, String title, String url) {
        // A file URL pointing at the home page path, compared ignoring case, gets a fixed title.
        if (!TextUtils.isEmpty(url) && StringUtils.equalsIgnoreCase(url, "file://" + MyPrefMgr.getHomeHtmlPath())) {
            return context.getString(NPFog.d(2139269236));
        }
        // An empty title falls back to the domain with its first letter uppercased in the default
        // locale, so "example.com" becomes "Example.com". A URL without a host yields "".
        if (TextUtils.isEmpty(title)) {
            String domainName = getDomainName(url);
            if (!TextUtils.isEmpty(domainName)) {
                // Make it start with a capital letter
                String first = domainName.substring(0, 1);
                String upperFirst = first.toUpperCase(Locale.getDefault());
                domainName = upperFirst.concat(domainName.substring(1));
            }
            return domainName;
        }
        return title;
    }

    public static final String getFileName(Context context, Uri uri) {
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
        // Falls back from the document name to the last path segment, then to "Unknown".
        String docFileName = documentFile.getName();
        if (TextUtils.isEmpty(docFileName)) {
            docFileName = documentFile.getUri().getLastPathSegment();
        }
        if (TextUtils.isEmpty(docFileName)) {
            return "Unknown";
        }
        return docFileName;
    }

    public static final boolean isSearchQuery(String text) {
        // Only prefixes are tested, so "database" begins with "data" and is not treated as a
        // query, while "https" is covered by "http".
        return !StringUtils.startsWith(text, "http", false)
                && !StringUtils.startsWith(text, "file", false)
                && !StringUtils.startsWith(text, "about", false)
                && !StringUtils.startsWith(text, "content://", false)
                && !StringUtils.startsWith(text, "blob", false)
                && !StringUtils.startsWith(text, "data", false);
    }

    /**
     * A parse failure or a missing host yields "".
     */
    public static final String getDomainName(String url) {
        try {
            String domain = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(domain)) {
                return StringUtils.replace(domain, "www.", "", false);
            }
        } catch (Exception e) {
            // falls through to the empty result
        }
        return "";
    }

    public static final String getOrigin(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getScheme() + "://" + uri.getHost() + "/";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The URL as the address bar shows it: without an http or https scheme and without a single
     * trailing slash, so "https://example.org/" shows as "example.org".
     */
    public static final String getDisplayUrl(String url) {
        String shown = url;
        if (StringUtils.startsWith(shown, "https://", true)) {
            shown = shown.substring(8);
        } else if (StringUtils.startsWith(shown, "http://", true)) {
            shown = shown.substring(7);
        }
        if (shown.endsWith("/") && shown.indexOf('/') == shown.length() - 1) {
            shown = shown.substring(0, shown.length() - 1);
        }
        return shown;
    }

    /** The key a site's settings are stored under: its origin, as SitePrefsStore keys them. */
    public static final String siteKey(String url) {
        return getOrigin(url);
    }

    /** The site a page belongs to, in the same form as siteKey, for the per-site settings. */
    public static final String getHost(String url) {
        return siteKey(url);
    }

    /** The title a tab shows: the page title, or the capitalised domain when it has none. */
    public static final String displayTitle(Context context, String title, String url) {
        return getTabTitle(context, title, url);
    }

    /** Cancels the site notifications shown under the given key. */
    public static final void cancelSiteNotifications(String key) {
        SiteNotifications.cancelSiteNotifications(key);
    }

    public static final String getHostOrPath(String url) {
        if (url != null) {
            try {
                // File URLs return the text from the last slash found; other URLs return their
                // host.
                if (URLUtil.isFileUrl(url) && StringSearch.contains(url, "/", false)) {
                    return url.substring(StringSearch.lastIndexOf(6, url, "/"));
                }
                String host = Uri.parse(url).getHost();
                if (host != null) {
                    return host;
                }
            } catch (Exception e) {
                // falls through to the empty result
            }
        }
        return "";
    }

    public static final boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Starts only when some activity resolves. Otherwise, or on an exception, it shows a
            // warning toast and returns false.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            }
            BrowserUtils2.makeWarningToastFromRes(context, R.string.no_activity_found).show();
        } catch (Exception e) {
            BrowserUtils2.makeWarningToast(12, context, e.toString()).show();
        }
        return false;
    }
}
