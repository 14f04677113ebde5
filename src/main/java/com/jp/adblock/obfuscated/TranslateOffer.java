/*
 * Keeps at most one translate offer at a time, held through static weak references to its bar and
 * its page, so neither is kept alive by this class. showOffer replaces any offer already shown and
 * hooks dismissal to the page's next user scroll and to focus changes; dismissCurrent undoes those
 * hooks. loadTranslatedUrl picks the UI language and, when the page URL qualifies, builds a proxy
 * URL. It records that URL in pendingTranslation, which takePendingTranslation later hands out
 * once for the same page and URL. Otherwise it loads TranslateUrls.buildTranslateUrl.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewGroup;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import np.NPFog;

/**
 * The "translate this page" offer: a snack bar shown over the page, and the loading of
 * the translated page, preferring the translate.goog proxy host of the page.
 */
public abstract class TranslateOffer {

    // The bar and the page of the offer currently shown.
    public static WeakReference currentBar;
    public static WeakReference currentPage;

    public static String lastLanguage;

    // Dismisses the offer when the focus changes in the page's view tree.
    public static final android.view.ViewTreeObserver.OnGlobalFocusChangeListener focusListener = (oldFocus, newFocus) -> {
        // dismissCurrent only detaches the offer, so the bar it returns is closed here as a
        // separate step.
        SnackBar bar = dismissCurrent();
        if (bar != null) bar.dismiss(true);
    };

    public static final HashSet<String> neverOfferHosts =
        new HashSet<>();

    public static final Set<Integer> ignoredErrorCodes =
        SetOps.setOfOrEmpty(new Integer[]{-2, -6, -8, -11});

    // Proxy translation started by loadTranslatedUrl, taken back by takePendingTranslation.
    public static RequestBuilder pendingTranslation;

    // When set, pages are always translated through the fallback translate URL.
    public static boolean proxyTranslationDisabled;

    public static void dismissIfShownFor(final TabWebView webView) {
        final Reference pageRef = currentPage;
        // Pages are compared by identity. When no offer is shown or its page has been collected,
        // the stored page is null and nothing is dismissed for a live view.
        if ((pageRef != null ? (TabWebView) pageRef.get() : null) == webView) {
            final SnackBar bar = dismissCurrent();
            if (bar != null) bar.dismiss(true);
        }
    }

    /** Detaches the current offer from its page and returns its bar, if still alive. */
    public static SnackBar dismissCurrent() {
        // Both referents are read before the statics are cleared. This lets the bar be returned
        // even though the offer is reset, and the caller decides whether to dismiss it.
        final Reference barRef = currentBar;
        final SnackBar bar = barRef != null ? (SnackBar) barRef.get() : null;
        final Reference pageRef = currentPage;
        final TabWebView page = pageRef != null ? (TabWebView) pageRef.get() : null;
        if (page != null) {
            page.setOnNextUserScroll(null);
            // Calling a ViewTreeObserver that is no longer alive throws, so the listener is
            // removed only while it is alive.
            if (page.getViewTreeObserver().isAlive()) {
                page.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
            }
        }
        currentPage = null;
        currentBar = null;
        return bar;
    }

    /**
     * Shows the offer bar for the page, replacing any offer already shown.
     */
    public static void showOffer(final MainActivity activity, final TabWebView webView,
                                  final String langCode, final String pageUrl,
                                  final String languageDisplayName) {
        // The old offer is cleared before currentPage is overwritten, because dismissCurrent
        // unhooks the scroll and focus listeners from the old page.
        final SnackBar stale = dismissCurrent();
        if (stale != null) stale.dismiss(true);
        currentPage = new WeakReference<>(webView);
        final ViewGroup snackContainer = CommonUtils.getSnackContainer(activity, webView);
        final SnackBar bar = ActivityUtils.createSnackBar(
            snackContainer,
            activity.getString(R.string.translate_page_offer, languageDisplayName),
            R.drawable.ic_translate_black_24dp,
            activity.getString(NPFog.d(2139270898)),
            new MultiPurposeHolder(webView, langCode, (byte) 26),
            // A bar closed by the user only detaches the offer from its page.
            TranslateOffer::dismissCurrent,
            false);

        bar.showAction(activity.getString(NPFog.d(2139270899)),
            activity.getString(R.string.translate_never_language, languageDisplayName),
            new NeverTranslateListener(activity, webView,
                langCode, pageUrl, languageDisplayName, snackContainer));
        // Stored only after both actions are set up, so dismissCurrent sees a complete offer.
        currentBar = new WeakReference<>(bar);
        // Dismiss on the next user scroll or focus change.
        webView.setOnNextUserScroll(new ActionRunnable(webView, (byte) 4));
        // The single static focusListener is added here and removed in dismissCurrent. Removal
        // only works with the same instance.
        webView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }

    /**
     * Returns and clears the pending proxy translation if it belongs to this page and URL.
     */
    public static RequestBuilder takePendingTranslation(final TabWebView webView, final String url) {
        RequestBuilder pending = pendingTranslation;
        if (pending != null) {
            // An entry for another page, or for this page with a different URL, stays in place and
            // null is returned. Only a match clears it, so each entry is handed out at most once.
            if (((WeakReference) pending.tabRef).get() != webView || !url.equals((String) pending.url)) {
                pending = null;
            }
            if (pending != null) {
                pendingTranslation = null;
                return pending;
            }
        }
        return null;
    }

    /**
     * Loads the page translated into the UI language: through the page's translate.goog
     * proxy host where the URL allows it, else through the fallback translate URL.
     */
    public static void loadTranslatedUrl(final TabWebView webView, final String loadedUrl) {
        // The target language comes from the first locale of the page view's configuration, not
        // from the page.
        final Locale locale = webView.getContext().getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        // Examples: zh with script Hant (any case) gives zh-TW. zh with no script and country TW,
        // HK or MO gives zh-TW. Any other zh, such as zh-Hans or zh-SG, gives zh-CN.
        if (ObjectUtils.areEqual(language, "zh")) {
            // Chinese needs the script or region specific code
            if (StringExtensionsKt.equalsIgnoreCase(locale.getScript(), "Hant")) {
                language = "zh-TW";
            } else {
                final String script = locale.getScript();
                if (script.length() != 0
                        || !SetOps.setOfOrEmpty(new String[]{"TW", "HK", "MO"}).contains(locale.getCountry())) {
                    language = "zh-CN";
                } else {
                    language = "zh-TW";
                }
            }
        }

        String translated = null;
        // When disabled, translated stays null and the fallback URL is loaded.
        if (!proxyTranslationDisabled) {
            URI uri;
            try {
                // A URL that cannot be parsed uses the fallback instead of failing.
                uri = new URI(loadedUrl);
            } catch (Exception e) {
                uri = null;
            }
            if (uri != null) {
                final String scheme = uri.getScheme();
                final String lowerScheme = scheme != null
                    ? StringHelper.toLowerCase(Locale.ROOT, scheme, Locale.ROOT) : null;
                // The proxy URL built below carries neither user info nor a port. URLs with either
                // one, or with a scheme other than http or https, use the fallback.
                if ((ObjectUtils.areEqual(lowerScheme, "http") || ObjectUtils.areEqual(lowerScheme, "https"))
                        && uri.getRawUserInfo() == null && uri.getPort() == -1) {
                    final String rawHost = uri.getHost();
                    if (rawHost != null) {
                        final String host = StringHelper.toLowerCase(Locale.ROOT, rawHost, Locale.ROOT);
                        // The host must match allowedHostPattern, must not match
                        // excludedHostPattern, and must have no leading, trailing or doubled dot.
                        if (TranslateUrls.allowedHostPattern.matches(host)
                                && !TranslateUrls.excludedHostPattern.matches(host)
                                && !StringUtils.startsWithChar(host, '.') && !StringUtils.endsWithChar(host, '.')
                                && !StringUtils.containsText(host, "..", false)) {
                            // Punycode hosts are not proxied
                            boolean punycode = false;
                            final List labels = StringUtils.splitOn(host, new char[]{'.'}, 6);
                            for (final Object label : labels) {
                                if (StringExtensionsKt.startsWith((String) label, "xn--", false)) {
                                    punycode = true;
                                    break;
                                }
                            }
                            // Hosts that already belong to the translate service are not wrapped a
                            // second time.
                            if (!punycode && !host.equals("translate.google.com")
                                    && !StringExtensionsKt.endsWith(host, ".translate.goog", false)) {
                                // Hyphens are doubled before dots become hyphens, so a former dot
                                // can be told apart from an original hyphen. For example,
                                // a-b.example.com becomes a--b-example-com.
                                final String proxyLabel = StringExtensionsKt.replace(
                                    StringExtensionsKt.replace(host, "-", "--", false), ".", "-", false);
                                // A DNS label has at most 63 characters
                                if (proxyLabel.length() <= 63) {
                                    final StringBuilder builder = new StringBuilder();
                                    final String rawQuery = uri.getRawQuery();
                                    // An existing query is kept ahead of the translation
                                    // parameters and joined to them with an ampersand.
                                    if (rawQuery != null) {
                                        builder.append(rawQuery);
                                        builder.append('&');
                                    }
                                    // The source language is auto, and the chosen code is used for
                                    // both target and UI language.
                                    builder.append("_x_tr_sl=auto&_x_tr_tl=");
                                    builder.append(language);
                                    builder.append("&_x_tr_hl=");
                                    builder.append(language);
                                    // The proxy URL always uses https, so the page's original http
                                    // scheme is passed along as a parameter.
                                    if (ObjectUtils.areEqual(lowerScheme, "http")) {
                                        builder.append("&_x_tr_sch=http");
                                    }
                                    final String query = builder.toString();
                                    String rawPath = uri.getRawPath();
                                    if (rawPath == null) {
                                        rawPath = "";
                                    }
                                    // An empty path becomes a slash, so the question mark always
                                    // follows a path.
                                    if (rawPath.length() == 0) {
                                        rawPath = "/";
                                    }
                                    final String rawFragment = uri.getRawFragment();
                                    final String fragment = rawFragment != null ? "#".concat(rawFragment) : "";
                                    translated = StringHelper.appendAndBuild(
                                        StringHelper.builderOf("https://", proxyLabel, ".translate.goog", rawPath, "?"),
                                        query, fragment);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reset on every call, so a fallback load also clears an earlier proxy entry.
        pendingTranslation = translated != null
            ? new RequestBuilder(webView, translated, loadedUrl, language) : null;
        final String target = translated == null
            ? TranslateUrls.buildTranslateUrl(loadedUrl, language) : translated;
        webView.loadUrl(target);
    }
}
