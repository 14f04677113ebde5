/*
 * Handles page loads for the browser's tab WebViews. It blocks ad requests and whole pages,
 * answers SSL, client-certificate and HTTP-auth challenges, reacts to load errors, and applies
 * per-site settings when a page starts. For a main-frame request, shouldInterceptRequest first
 * rebuilds pageAdBlockState and resets blockedRequestCount; interceptAdRequest then returns either
 * a blocking response or an interstitial. The interstitial's proceed link comes back through
 * shouldOverrideUrlLoading to handleProceedLink. onPageStarted clears per-tab state held in shared
 * registries, while onPageCommitVisible and onPageFinished inject scripts for zoom, theme color,
 * reader mode and cosmetic filtering. SSL prompts are funnelled through pendingSslHandlers and
 * sslDialogShowing, and decisions are kept in the per-client rejectedSslHosts and the static
 * trustedSslHosts.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.security.KeyChain;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jp.adblock.AdBlockController;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;
import com.oh.bro.view.MyEditText.WebCredentialEditText;

import java.io.ByteArrayInputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import np.NPFog;

import org.json.JSONObject;

/**
 * Every override starts with getClass() calls on its arguments; these act only as null checks and
 * throw NullPointerException before any work is done. Several callbacks, for example
 * onPageStarted, onPageFinished and onPageCommitVisible, cast the WebView to TabWebView without
 * checking. They would throw ClassCastException for any other WebView, so this client is meant for
 * TabWebView instances.
 */
public final class AdBlockWebViewClient extends WebViewClient {
    /**
     * Static registry shared by all instances. onPageStarted iterates its delegate as a
     * CopyOnWriteArrayList of PageStartListener and calls each listener's onPageStart once per
     * page start. Listeners can be added or removed during that iteration without a
     * ConcurrentModificationException.
     */
    public static final TaggedHolder pageListenerRegistry = new TaggedHolder((byte) 1);
    /**
     * Hosts whose SSL errors the user chose to proceed past, filled by resolvePendingSslErrors.
     * Because the set is static, one decision applies to every client instance for the rest of the
     * process. updateCertificateHost hides the certificate host for these hosts. No code here
     * removes an entry.
     */
    public static final LinkedHashSet trustedSslHosts = new LinkedHashSet<>();
    /**
     * Text zoom from the site preferences of the page last started, or null when the site has
     * none. onPageStarted uses it when it is positive and otherwise falls back to the global text
     * scale.
     */
    public Integer zoomLevel;
    /**
     * Host shown as carrying a valid certificate, or null. updateCertificateHost sets it and
     * redraws the toolbar only when it changes; onPageStarted nulls it when the host changes or
     * the URL is whitelisted.
     */
    public String certificateHost;
    /**
     * Main-frame URL of the last load error. onReceivedError sets it and the next page start
     * clears it.
     */
    public String lastErrorUrl;
    /**
     * Set by onReceivedSslError and cleared in onPageStarted. While it is set,
     * updateCertificateHost reports no certificate host.
     */
    public boolean sslErrorPending;
    /**
     * True from the moment one SSL prompt is requested until resolvePendingSslErrors handles the
     * answer. Meanwhile later SSL errors only queue their handlers, so at most one prompt is open
     * per client.
     */
    public boolean sslDialogShowing;
    /**
     * Token and URL of the page blocked most recently. interceptAdRequest writes it on the
     * intercept thread and handleProceedLink reads it on the UI thread, hence volatile. Only one
     * pair is kept: blocking another page replaces it, and the earlier proceed link then does
     * nothing.
     */
    public volatile ObjectPair pendingProceedRequest;
    /**
     * Page URL and its parsed Uri kept as one pair, so a reader never sees the URL of one page
     * with the Uri of another. It saves a Uri.parse for every subresource of the same page.
     */
    public volatile ObjectPair cachedParsedUri;
    /**
     * Last URL that onPageFinished handled in full. A repeat finish for the same URL returns after
     * the theme, zoom and reader-URL steps.
     */
    public String lastFinishedUrl = "";
    /**
     * Last URL that onPageStarted handled past its per-site setup. A repeat start returns before
     * the find bar, search, reader cleanup, host and home-overlay steps.
     */
    public String lastStartedUrl = "";
    public final MainActivity mainActivity;
    /**
     * SSL error handlers waiting on the single open prompt; resolvePendingSslErrors answers them
     * all with the same decision.
     */
    public final ArrayList pendingSslHandlers;
    /**
     * Hosts whose SSL errors were declined on this client. Later errors from them are cancelled
     * without a prompt until a page starts on a different host or a whitelisted URL, which clears
     * this set.
     */
    public final LinkedHashSet rejectedSslHosts;
    /**
     * Count of subresources blocked on the current page. It resets to zero on each main-frame
     * request and is incremented from the intercept thread, hence atomic. Blocking the main frame
     * itself is not counted.
     */
    public final AtomicInteger blockedRequestCount;
    /**
     * Main-frame URLs the user opened through the interstitial; these skip main-frame blocking for
     * the life of this client. It is a concurrent set because interceptAdRequest reads it off the
     * UI thread while handleProceedLink adds to it.
     */
    public final ConcurrentHashMap.KeySetView proceededUrls;
    /**
     * Ad-block state of the current page, replaced as a whole on each page start and main-frame
     * request so the intercept thread always reads one consistent object. It starts with an empty
     * URL.
     */
    public volatile TypedString pageAdBlockState;
    /**
     * Tabs manager read from the activity once, at construction. It can be null, which several
     * callbacks check before using it.
     */
    public final TabManager browserUi;

    /**
     * Runs when force-zoom is on and rewrites the viewport meta tag so pinch zoom works.
     * user-scalable=no or =0 becomes user-scalable=yes, and maximum-scale=1, 1. or 1.0 becomes
     * maximum-scale=20, both case-insensitive. The lookaheads prevent partial matches, so
     * maximum-scale=1.5 and maximum-scale=10 are left alone. Example: 'width=device-width,
     * maximum-scale=1.0, user-scalable=no' becomes 'width=device-width, maximum-scale=20,
     * user-scalable=yes'. The tag is written only when its text changed, pages without the tag are
     * untouched, and any script error is swallowed.
     */
    private static final String jsClamp = "(function(){try{var m=document.querySelector('meta[name=\"viewport\"]');if(!m)return;var c=m.getAttribute('content')||'';"
            + "var n=c.replace(/user-scalable\\s*=\\s*(no|0)(?![\\w.])/gi,'user-scalable=yes').replace(/maximum-scale\\s*=\\s*1(\\.0*)?(?![\\d.])/gi,'maximum-scale=20');"
            + "if(n!==c)m.setAttribute('content',n);}catch(e){}})();";

    /**
     * The context must be a MainActivity; any other type fails here with ClassCastException.
     * pageAdBlockState starts with an empty URL, so the intercept path has a value to read before
     * the first page starts.
     */
    public AdBlockWebViewClient(Context context) {
        this.mainActivity = (MainActivity) context;
        this.pendingSslHandlers = new ArrayList<>();
        this.rejectedSslHosts = new LinkedHashSet<>();
        this.blockedRequestCount = new AtomicInteger();
        ConcurrentHashMap.KeySetView<String, Boolean> urlSet = ConcurrentHashMap.newKeySet();
        urlSet.getClass();
        this.proceededUrls = urlSet;
        this.pageAdBlockState = new TypedString("", false, false);
        this.browserUi = this.mainActivity.tabsManager;
    }

    /**
     * Returns true when ads may load: either the site preferences for the URL's origin allow ads,
     * or the URL is on the exemption list. The incognito flag is passed through to the preference
     * lookup. Any exception while reading is logged and counts as ads not allowed, so a failure
     * leaves blocking on.
     */
    public static boolean areAdsAllowed(String url, boolean incognito) {
        try {
            return SitePrefsStore.getPrefs(UrlUtils.getOrigin(url), incognito).allowAds || AdBlockExemptions.isExemptUrl(url);
        } catch (Exception e) {
            Log.e("MyWebViewClient", "Couldn't read the site's ad-block setting", e);
            return false;
        }
    }

    /**
     * Decides the response for one request. Nothing is blocked when blocking is off globally, when
     * the page state's isBinary flag is set, when the request host is exempt, or when the Referer
     * header names an exempt URL. A blocked main frame gets an interstitial page; a blocked
     * subresource gets AdBlockController's response and is counted. Returning null lets the
     * WebView load the request normally. The page URL comes from pageAdBlockState, so
     * shouldInterceptRequest refreshes that state for a main-frame request before calling here.
     */
    public final WebResourceResponse interceptAdRequest(WebResourceRequest request) throws InterruptedException {
        TypedString state = this.pageAdBlockState;
        if (MyPrefMgr.isAdBlocked()
                && !state.isBinary
                && !AdBlockExemptions.isExemptHost(request.getUrl().getHost())
                && !AdBlockExemptions.isExemptUrl((String) request.getRequestHeaders().get("Referer"))) {
            String pageUrl = state.value;
            // While the page URL is unchanged, the cached Uri is reused; otherwise the URL is
            // parsed once and the new pair is cached for the following subresources.
            ObjectPair cached = this.cachedParsedUri;
            Uri pageUri;
            if (cached != null && ObjectUtils.areEqual((String) cached.first, pageUrl)) {
                pageUri = (Uri) cached.second;
            } else {
                pageUri = Uri.parse(pageUrl);
                this.cachedParsedUri = new ObjectPair(pageUrl, pageUri);
            }

            // A page URL with no host gives no usable document, so the controller receives an
            // empty document URL. Example: the initial empty page URL parses to a Uri with a null
            // host and yields "".
            if (pageUri.getHost() == null) {
                pageUri = null;
            }

            String documentUrl = pageUri != null ? pageUri.toString() : null;
            if (documentUrl == null) {
                documentUrl = "";
            }

            // Main-frame requests are checked against proceededUrls first, so a URL the user
            // already opened through the interstitial loads even though the controller still
            // matches it.
            if (request.isForMainFrame()) {
                String mainUrl = request.getUrl().toString();
                mainUrl.getClass();
                if (!this.proceededUrls.contains(mainUrl)
                        && AdBlockController.INSTANCE.blockResponse(this.mainActivity, request, documentUrl) != null) {
                    // The whole page is blocked: show an interstitial with a one-time proceed link
                    String token = UUID.randomUUID().toString();
                    // The random token ties the proceed link to this one block: handleProceedLink
                    // ignores any link whose t parameter differs from the stored token.
                    token.getClass();
                    this.pendingProceedRequest = new ObjectPair(token, mainUrl);
                    Context context = this.mainActivity;
                    // Every string placed into the page, including the blocked URL, is
                    // HTML-encoded. Quotes or angle brackets in it are therefore shown as text and
                    // cannot change the markup.
                    String title = TextUtils.htmlEncode(context.getString(NPFog.d(2139269736)));
                    String message = TextUtils.htmlEncode(context.getString(NPFog.d(2139269739)));
                    String backLabel = TextUtils.htmlEncode(context.getString(NPFog.d(2139269664)));
                    String openLabel = TextUtils.htmlEncode(context.getString(NPFog.d(2139269737)));
                    String encodedUrl = TextUtils.htmlEncode(mainUrl);
                    // The proceed link uses a host under the reserved .invalid top-level domain,
                    // which never resolves. shouldOverrideUrlLoading recognizes that host and
                    // passes the link to handleProceedLink instead of loading it. Example: a token
                    // T yields an https URL on that host with the single query parameter t=T.
                    String proceedLink = TextUtils.htmlEncode(new Uri.Builder().scheme("https")
                            .authority("adblock-proceed.scroll.invalid").appendQueryParameter("t", token).build()
                            .toString());
                    // Self-contained page with its own light and dark styles. The back button runs
                    // history.back(), and the other button follows the proceed link.
                    String html = new StringBuilder()
                            .append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">\n<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n<meta name=\"color-scheme\" content=\"light dark\"><title>")
                            .append(title)
                            .append("</title>\n<style>\nbody{font-family:sans-serif;margin:0;padding:48px 24px;background:#fafafa;color:#121212;line-height:1.5}\nmain{max-width:520px;margin:0 auto}h1{font-size:22px;font-weight:600;margin:0 0 12px}\np{margin:0 0 16px;color:#444}code{display:block;word-break:break-all;padding:10px 12px;border-radius:8px;background:#ececec;color:#333;font-size:13px}\n.actions{display:flex;gap:12px;flex-wrap:wrap;margin-top:24px}\na{flex:1 1 140px;text-align:center;padding:12px 16px;border-radius:24px;text-decoration:none;font-weight:600}\n.back{background:#1a73e8;color:#fff}.open{border:1px solid #bbb;color:#333}\n@media (prefers-color-scheme:dark){body{background:#121212;color:#eee}p{color:#bbb}code{background:#262626;color:#ddd}.open{border-color:#555;color:#ddd}.back{background:#8ab4f8;color:#121212}}\n</style></head><body><main><h1>")
                            .append(title)
                            .append("</h1><p>")
                            .append(message)
                            .append("</p><code>")
                            .append(encodedUrl)
                            .append("</code>\n<div class=\"actions\"><a class=\"back\" href=\"javascript:history.back()\">")
                            .append(backLabel)
                            .append("</a><a class=\"open\" href=\"")
                            .append(proceedLink)
                            .append("\">")
                            .append(openLabel)
                            .append("</a></div>\n</main></body></html>")
                            .toString();
                    // Served as a 200 response with Cache-Control no-store, so the WebView does
                    // not keep the interstitial as a cached copy of the blocked URL.
                    return new WebResourceResponse("text/html", "utf-8", 200, "OK",
                            Collections.singletonMap("Cache-Control", "no-store"),
                            new ByteArrayInputStream(html.getBytes(Utf8Charsets.utf8)));
                }
            } else {
                // For a subresource, the controller's response is returned unchanged and counted
                // in blockedRequestCount; a null response means the request is allowed.
                WebResourceResponse response = AdBlockController.INSTANCE.blockResponse(this.mainActivity, request, documentUrl);
                if (response != null) {
                    this.blockedRequestCount.incrementAndGet();
                    return response;
                }
            }
        }

        // Reached when blocking is off, the request is exempt, or the controller found no match;
        // the WebView then loads the request itself.
        return null;
    }

    /**
     * Runs when the interstitial's proceed link is followed. It does nothing unless a block is
     * pending and the link's t parameter equals its token. The token is then cleared, so the same
     * link works only once. The URL is added to proceededUrls before loading so that
     * interceptAdRequest lets it through. The tab reloads if it already shows that URL and loads
     * it otherwise.
     */
    public final void handleProceedLink(WebView tabWebView, String url) {
        ObjectPair pending = this.pendingProceedRequest;
        if (pending == null) {
            return;
        }

        if (!ObjectUtils.areEqual(Uri.parse(url).getQueryParameter("t"), pending.first)) {
            return;
        }
        this.pendingProceedRequest = null;
        this.proceededUrls.add(pending.second);
        if (ObjectUtils.areEqual(tabWebView.getUrl(), pending.second)) {
            tabWebView.reload();
        } else {
            tabWebView.loadUrl((String) pending.second);
        }
    }

    /**
     * Works out which host, if any, the toolbar shows as carrying a valid certificate for the URL
     * in tag. The host is dropped while an SSL error is pending, when the user proceeded past an
     * SSL error for it, or when the WebView has no certificate, as for plain http pages. The
     * visible tab's toolbar is redrawn only when the value actually changes, so the repeated calls
     * from commit and finish cost little.
     */
    public final void updateCertificateHost(WebView webView, String tag) {
        String host = UrlUtils.getHostOrPath(tag);
        if (this.sslErrorPending || trustedSslHosts.contains(host) || webView.getCertificate() == null) {
            host = null;
        }

        if (!ObjectUtils.areEqual(host, this.certificateHost)) {
            this.certificateHost = host;
            TabWebView tab = (TabWebView) webView;
            if (tab.currentVisibleTab) {
                TabManager ui = this.browserUi;
                if (ui != null) {
                    ui.updateToolbar(tab);
                }
            }
        }
    }

    /**
     * After each history update in a TabWebView, the bottom bar controller is asked to refresh its
     * visibility, provided both it and the tabs manager exist.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView webView, String name, boolean visible) {
        webView.getClass();
        super.doUpdateVisitedHistory(webView, name, visible);
        if (webView instanceof TabWebView) {
            TabManager ui = this.browserUi;
            if (ui != null) {
                TabStripController2 bottomBar = ui.bottomBarController;
                if (bottomBar != null) {
                    bottomBar.refreshVisibility();
                }
            }
        }

    }

    /**
     * Applies the user's answer to the open SSL prompt to every queued handler. It acts only while
     * a prompt is marked as showing, so a second answer for the same prompt is ignored. The
     * handler list is copied and cleared before the handlers run; an SSL error raised meanwhile
     * therefore starts a fresh list and can open the next prompt. The host in child goes into
     * trustedSslHosts on proceed or rejectedSslHosts on cancel. An exception from one handler is
     * swallowed so the rest still get answered, and a cancel also stops the page load.
     */
    public final void resolvePendingSslErrors(WebView webView, String child, boolean proceed) {
        if (this.sslDialogShowing) {
            this.sslDialogShowing = false;
            ArrayList handlers = this.pendingSslHandlers;
            List snapshot = CollectionUtils.snapshot(handlers);
            handlers.clear();

            (!proceed ? this.rejectedSslHosts : trustedSslHosts).add(child);

            for (SslErrorHandler handler : (List<SslErrorHandler>) snapshot) {
                try {
                    if (proceed) {
                        handler.proceed();
                    } else {
                        handler.cancel();
                    }
                } catch (Exception ignored) {
                }
            }

            if (!proceed) {
                try {
                    webView.stopLoading();
                } catch (Exception ignored) {
                }
            }

        }
    }

    /**
     * Asks whether to send form data again when a page that came from a POST is reloaded. The
     * dialog shows the page URL above a message, with resend and cancel buttons; both platform
     * messages are passed to MultiActionListener.
     */
    @Override
    public final void onFormResubmission(WebView tabWebView, Message message, Message dontResend) {
        tabWebView.getClass();
        message.getClass();
        dontResend.getClass();
        String url = tabWebView.getUrl();
        Context context = tabWebView.getContext();
        context.getClass();

        // trimIndent strips the newline padding around the two parts, so the dialog text is the
        // URL, a line break, and the message.
        AppUtils2.createDialog(
                context,
                kotlin.text.StringsKt.trimIndent(
                        "\n     " + url + "\n     " + context.getString(NPFog.d(2139269532)) + "\n     "
                ),
                R.drawable.ic_resend,
                context.getString(NPFog.d(2139269535)),
                R.drawable.ic_cancel_black_24dp,
                context.getString(NPFog.d(2139269282)),
                new MultiActionListener(dontResend, message, (byte) 26)
        ).show(false);
    }

    /**
     * In desktop mode, keeps the page's viewport matched to the view's width in dp. The second
     * parameter, named desktopMode, arrives holding the resource URL. It is then reused for the
     * current user-agent string, which is compared with the desktop user agent.
     */
    @Override
    public final void onLoadResource(WebView webView, String desktopMode) {
        webView.getClass();
        desktopMode.getClass();
        super.onLoadResource(webView, desktopMode);
        String desktopUa = MyPrefMgr.getDesktopUa();
        desktopMode = webView.getSettings().getUserAgentString();
        desktopMode.getClass();
        // A width of zero means the view is not laid out yet, so no script is built from it.
        if (desktopUa.contentEquals(desktopMode) && webView.getWidth() > 0) {
            TabWebView tab = (TabWebView) webView;
            // Example: a view 1080 pixels wide at density 2.625 gives 411.43 dp. The script is
            // skipped when one was already injected for this document at the same width.
            // onPageStarted nulls sizeScript, so each new document gets the script again, and a
            // width change such as a rotation injects a new one.
            float widthDp = (float) tab.getWidth() / tab.getResources().getDisplayMetrics().density;
            if (tab.sizeScript != null && tab.lastDensity == widthDp) {
                return;
            }

            String script = ViewportScripts.viewportScript(widthDp);
            webView.evaluateJavascript(script, null);
            tab.sizeScript = script;
            tab.lastDensity = widthDp;
        }

    }

    /**
     * Runs when the new page's content is first drawn, earlier than onPageFinished. At that point
     * it refreshes the certificate host and the reader-mode URL and, with force-zoom on, clamps
     * the viewport so pinch zoom works from the first paint.
     */
    @Override
    public final void onPageCommitVisible(WebView webView, String domain) {
        webView.getClass();
        domain.getClass();
        super.onPageCommitVisible(webView, domain);
        this.updateCertificateHost(webView, domain);
        ReaderModeManager.updateReaderUrl((TabWebView) webView, domain, false);
        if (MyPrefMgr.isForceZoom()) {
            webView.evaluateJavascript(jsClamp, null);
        }
    }

    /**
     * Post-load work, in order: theme-color sampling, viewport clamping and the reader-mode URL.
     * Then, once per distinct URL: reader rendering, certificate host, first-draw report, language
     * detection, usage-day counting, a background task with title and URL, media pausing for
     * hidden tabs, saving tabs and cosmetic filtering. Incognito tabs and whitelisted URLs skip
     * language detection, day counting and the background task.
     */
    @Override
    public final void onPageFinished(WebView webView, String name) {
        webView.getClass();
        name.getClass();
        TabWebView tabWeb = (TabWebView) webView;
        boolean isIncognito = tabWeb.incognito;
        // The theme color is sampled here only when web-message-listener or document-start-script
        // support is missing; when both are available, this method does not sample it.
        if (!FeatureFlags.isEnabled("WEB_MESSAGE_LISTENER") || !FeatureFlags.isEnabled("DOCUMENT_START_SCRIPT")) {
            // Returns "r,g,b,source" or "none". It tries, in order: an opaque theme-color meta
            // tag, then msapplication-navbutton-color, each respecting its media query; a color
            // sampled from a sticky, fixed or banner header near the top; the top strip of the
            // page while scrolled at most 8 px; and finally the html or body background. Colors
            // are resolved by painting them on a 1x1 canvas, and only fully opaque results count.
            // Example: matching meta content #336699 gives "51,102,153,meta".
            String jsThemeColor = "(function(){try{var __scrollTcCtx=(function(){try{var c=document.createElement('canvas');c.width=1;c.height=1;var g=c.getContext('2d',{willReadFrequently:true});if(!g)return null;g.globalCompositeOperation='copy';return g;}catch(e){return null;}})();function __scrollTcRgba(text){if(!text)return null;if(text.trim().toLowerCase()==='currentcolor')return null;var g=__scrollTcCtx;if(!g)return null;try{g.fillStyle='#000000';g.fillStyle=text;var probe=g.fillStyle;g.fillStyle='#ffffff';g.fillStyle=text;if(g.fillStyle!==probe)return null;g.fillRect(0,0,1,1);var d=g.getImageData(0,0,1,1).data;return [d[0],d[1],d[2],d[3]];}catch(e){return null;}}function __scrollTcOpaque(text){var c=__scrollTcRgba(text);return c&&c[3]===255?[c[0],c[1],c[2]]:null;}function __scrollTcMediaMatches(query){if(!query)return true;try{return window.matchMedia?window.matchMedia(query).matches:true;}catch(e){return false;}}function __scrollTcMeta(wanted){var metas=document.getElementsByTagName('meta');for(var i=0;i<metas.length;i++){var m=metas[i];var name=m.getAttribute('name');if(!name||name.toLowerCase()!==wanted)continue;if(!__scrollTcMediaMatches(m.getAttribute('media')))continue;var rgb=__scrollTcOpaque(m.getAttribute('content'));if(rgb)return rgb;}return null;}function __scrollTcGradient(img){if(!img||img.indexOf('gradient')===-1)return null;var toks=img.match(/#[0-9a-fA-F]{3,8}|\\b(?:rgba?|hsla?|hwb|lab|lch|oklab|oklch|color)\\([^()]*\\)|\\b[a-zA-Z]{3,20}\\b/g);if(!toks)return null;var stops=[],i,c;for(i=0;i<toks.length;i++){c=__scrollTcRgba(toks[i]);if(c)stops.push(c);}if(!stops.length)return null;var lo=[255,255,255],hi=[0,0,0],r=0,g=0,b=0,a=0,n=0;for(i=0;i<stops.length;i++){c=stops[i];if(c[3]>0){if(c[0]<lo[0])lo[0]=c[0];if(c[0]>hi[0])hi[0]=c[0];if(c[1]<lo[1])lo[1]=c[1];if(c[1]>hi[1])hi[1]=c[1];if(c[2]<lo[2])lo[2]=c[2];if(c[2]>hi[2])hi[2]=c[2];r+=c[0];g+=c[1];b+=c[2];n++;}a+=c[3];}if(!n)return null;if(hi[0]-lo[0]>32||hi[1]-lo[1]>32||hi[2]-lo[2]>32)return 'unknown';return [Math.round(r/n),Math.round(g/n),Math.round(b/n),Math.round(a/stops.length)];}function __scrollTcOver(under,over){if(!over)return [under[0],under[1],under[2],under[3]];var sa=over[3]/255,da=under[3]/255,oa=sa+da*(1-sa);if(oa===0)return [0,0,0,0];return [Math.round((over[0]*sa+under[0]*da*(1-sa))/oa),Math.round((over[1]*sa+under[1]*da*(1-sa))/oa),Math.round((over[2]*sa+under[2]*da*(1-sa))/oa),Math.round(oa*255)];}function __scrollTcAt(x,y){var els=document.elementsFromPoint(x,y);if(!els||!els.length)return null;var acc=null;for(var i=0;i<els.length;i++){var tag=els[i].tagName?els[i].tagName.toUpperCase():'';if(tag==='IMG'||tag==='PICTURE'||tag==='VIDEO'||tag==='CANVAS'||tag==='SVG'||tag==='IFRAME'||tag==='OBJECT'||tag==='EMBED')return 'unknown';var cs;try{cs=window.getComputedStyle(els[i]);}catch(e){continue;}var op=parseFloat(cs.opacity);if(isNaN(op))op=1;if(op===0)continue;var img=cs.backgroundImage;if(img&&img!=='none'){var grad=__scrollTcGradient(img);if(!grad||grad==='unknown')return 'unknown';acc=__scrollTcOver([grad[0],grad[1],grad[2],Math.round(grad[3]*op)],acc);if(acc[3]>=255)return acc;}var bg=__scrollTcRgba(cs.backgroundColor);if(bg&&bg[3]>0){acc=__scrollTcOver([bg[0],bg[1],bg[2],Math.round(bg[3]*op)],acc);if(acc[3]>=255)return acc;}}return acc&&acc[3]>=255?acc:null;}function __scrollTcNear(a,b){return Math.abs(a[0]-b[0])<=10&&Math.abs(a[1]-b[1])<=10&&Math.abs(a[2]-b[2])<=10;}function __scrollTcOwnBg(el){var cs;try{cs=window.getComputedStyle(el);}catch(e){return null;}var op=parseFloat(cs.opacity);if(isNaN(op))op=1;if(op===0)return null;var acc=null;var img=cs.backgroundImage;if(img&&img!=='none'){var grad=__scrollTcGradient(img);if(!grad||grad==='unknown')return null;acc=__scrollTcOver([grad[0],grad[1],grad[2],Math.round(grad[3]*op)],acc);if(acc[3]>=255)return [acc[0],acc[1],acc[2]];}var bg=__scrollTcRgba(cs.backgroundColor);if(bg&&bg[3]>0){acc=__scrollTcOver([bg[0],bg[1],bg[2],Math.round(bg[3]*op)],acc);if(acc[3]>=255)return [acc[0],acc[1],acc[2]];}return null;}function __scrollTcElementBg(el){var acc=null;for(var node=el;node;node=node.parentElement){var cs;try{cs=window.getComputedStyle(node);}catch(e){return null;}var op=parseFloat(cs.opacity);if(isNaN(op))op=1;if(op===0)return null;var img=cs.backgroundImage;if(img&&img!=='none'){var grad=__scrollTcGradient(img);if(!grad||grad==='unknown')return null;acc=__scrollTcOver([grad[0],grad[1],grad[2],Math.round(grad[3]*op)],acc);if(acc[3]>=255)return [acc[0],acc[1],acc[2]];}var bg=__scrollTcRgba(cs.backgroundColor);if(bg&&bg[3]>0){acc=__scrollTcOver([bg[0],bg[1],bg[2],Math.round(bg[3]*op)],acc);if(acc[3]>=255)return [acc[0],acc[1],acc[2]];}}return null;}function __scrollTcHeaderBand(){var vw=window.innerWidth||document.documentElement.clientWidth;if(!vw)return null;var ys=[2,24,48,72,100,130,160],xs=[Math.round(vw*0.5),Math.round(vw*0.12)];var best=null,seen=[],a,b,i;for(a=0;a<ys.length;a++){if(ys[a]>180)break;for(b=0;b<xs.length;b++){var els=document.elementsFromPoint(xs[b],ys[a]);if(!els)continue;for(i=0;i<els.length;i++){var el=els[i];if(seen.indexOf(el)!==-1)continue;seen.push(el);var cs;try{cs=window.getComputedStyle(el);}catch(e){continue;}var pos=cs.position;var pinned=(pos==='sticky'||pos==='fixed');var banner=(el.tagName==='HEADER'||el.getAttribute('role')==='banner');var score=(pinned?2:0)+(banner?1:0);if(score<1)continue;var r=el.getBoundingClientRect();if(r.width<vw*0.75)continue;if(r.height<24||r.height>200)continue;if(r.top<-2||r.top>180||r.bottom<=8)continue;if(!best||score>best.s||(score===best.s&&r.top<best.t))best={s:score,t:r.top,b:r.bottom,el:el};}}}return best;}function __scrollTcBand(y1,y2){var vw=window.innerWidth||document.documentElement.clientWidth;if(!vw)return null;var found=[],i,j;for(i=0;i<9;i++){var x=Math.round(vw*(i+0.5)/9);var top=__scrollTcAt(x,y1),low=__scrollTcAt(x,y2);if(!top||!low||top==='unknown'||low==='unknown')continue;if(!__scrollTcNear(top,low))continue;found.push(top);}if(!found.length)return null;var bestIdx=-1,bestCount=0;for(i=0;i<found.length;i++){var n=0;for(j=0;j<found.length;j++)if(__scrollTcNear(found[i],found[j]))n++;if(n>bestCount){bestCount=n;bestIdx=i;}}if(bestCount<Math.ceil(9*0.65))return null;var r=0,g=0,b=0,c=0;for(j=0;j<found.length;j++)if(__scrollTcNear(found[bestIdx],found[j])){r+=found[j][0];g+=found[j][1];b+=found[j][2];c++;}return [Math.round(r/c),Math.round(g/c),Math.round(b/c)];}var __scrollTcLastStrip=null,__scrollTcSampledAt=0,__scrollTcThrottled=false;function __scrollTcRemember(c){if(c)__scrollTcLastStrip=c;return c;}function __scrollTcNow(){try{return performance.now();}catch(e){return +new Date();}}function __scrollTcStrip(){if(document.readyState==='loading')return null;var vw=window.innerWidth||document.documentElement.clientWidth;if(!vw)return null;var now=__scrollTcNow();if(__scrollTcLastStrip&&(now-__scrollTcSampledAt)<750){__scrollTcThrottled=true;return __scrollTcLastStrip;}__scrollTcThrottled=false;__scrollTcSampledAt=now;var band=null;try{band=__scrollTcHeaderBand();}catch(e){band=null;}if(band){var own=__scrollTcOwnBg(band.el);if(own)return __scrollTcRemember(own);var y1=Math.round(band.t)+2;var y2=Math.round(band.b)-2;if(y2-y1>=8){var c=__scrollTcBand(y1,y2);if(c)return __scrollTcRemember(c);}var through=__scrollTcElementBg(band.el);if(through)return __scrollTcRemember(through);}if((window.pageYOffset||document.documentElement.scrollTop||0)<=8)return __scrollTcRemember(__scrollTcBand(2,24));return __scrollTcLastStrip;}function __scrollTcBackground(){var els=[document.documentElement,document.body];for(var i=0;i<els.length;i++){if(!els[i])continue;try{var rgb=__scrollTcOpaque(window.getComputedStyle(els[i]).backgroundColor);if(rgb)return rgb;}catch(e){}}return null;}function __scrollResolveThemeColor(){var names=['theme-color','msapplication-navbutton-color'];for(var i=0;i<names.length;i++){var rgb=__scrollTcMeta(names[i]);if(rgb)return rgb[0]+','+rgb[1]+','+rgb[2]+',meta';}var strip=null;try{strip=__scrollTcStrip();}catch(e){strip=null;}if(strip)return strip[0]+','+strip[1]+','+strip[2]+',strip';var bg=__scrollTcBackground();if(bg)return bg[0]+','+bg[1]+','+bg[2]+',background';return 'none';}return __scrollResolveThemeColor();}catch(e){return 'none';}})();";
            // Strip sampling probes 9 columns at two heights. It needs at least ceil(9 × 0.65) = 6
            // columns whose colors lie within 10 per channel of one another, and it reuses its
            // last result for 750 ms. ThemeColorCallback receives the returned string.
            tabWeb.evaluateJavascript(jsThemeColor, new ThemeColorCallback(tabWeb, (byte) 4));
        }

        // Runs after the load finishes as well as at commit, because the page may add or change
        // its viewport tag in between. The script writes only when the text changes, so a second
        // run on an already clamped tag changes nothing.
        if (MyPrefMgr.isForceZoom()) {
            webView.evaluateJavascript(jsClamp, null);
        }

        // An empty URL skips the reader update. The check after it also ends the method for an
        // empty URL or a second finish of the same URL, so everything below runs once per distinct
        // finished URL in this client.
        if (!TextUtils.isEmpty(name)) {
            ReaderModeManager.updateReaderUrl(tabWeb, name, true);
        }
        if (TextUtils.isEmpty(name) || name.equals(this.lastFinishedUrl)) {
            return;
        }
        this.lastFinishedUrl = name;
        // In reader mode, the Readability library text is prepended to a render script and both
        // are evaluated together. The script builds an overlay as a sibling of body, escapes title
        // and byline, and hides body while saving its previous overflow and visibility in data
        // attributes. It returns 'null' when no article is found. The cleanup script in
        // onPageStarted removes the overlay and restores those attributes.
        if (tabWeb.inReaderMode) {
            String readabilityJs = ReaderModeHelper.loadReadabilityScript(tabWeb);
            String jsReaderRender = kotlin.text.StringsKt.trimIndent("\n        (function() {\n            try {\n                var article = new Readability(document.cloneNode(true)).parse();\n                if (!article || !article.content) return 'null';\n\n                function esc(s) {\n                    var d = document.createElement('div');\n                    d.textContent = s || '';\n                    return d.innerHTML;\n                }\n\n                var byline = [article.byline, article.siteName].filter(function(s) { return s; }).join(' \u00b7 ');\n                var innerHtml =\n                    '<div class=\"srm-inner\">' +\n                        '<h1 class=\"srm-title\">' + esc(article.title) + '</h1>' +\n                        (byline ? '<div class=\"srm-byline\">' + esc(byline) + '</div>' : '') +\n                        '<div class=\"srm-content\">' + article.content + '</div>' +\n                    '</div>';\n\n                var overlay = document.getElementById('__scrollReaderMode__');\n                if (!overlay) {\n                    overlay = document.createElement('div');\n                    overlay.id = '__scrollReaderMode__';\n                    document.documentElement.appendChild(overlay);\n                    // Actually hide the real page rather than trust z-index/stacking alone to cover\n                    // it: this div is a sibling of <body>, not a descendant, so hiding body doesn't\n                    // affect it, and it guarantees no bleed-through regardless of how the host page's\n                    // own layout/positioning/compositing behaves.\n                    document.body.setAttribute('data-srm-prev-overflow', document.body.style.overflow || '');\n                    document.body.setAttribute('data-srm-prev-visibility', document.body.style.visibility || '');\n                    document.body.style.overflow = 'hidden';\n                    document.body.style.visibility = 'hidden';\n                }\n                overlay.innerHTML = `<style>#__scrollReaderMode__ {\n    position:fixed !important; top:0 !important; right:0 !important; bottom:0 !important; left:0 !important;\n    width:auto !important; height:auto !important; max-width:none !important; max-height:none !important;\n    margin:0 !important; padding:0 !important; border:0 !important; box-sizing:border-box !important;\n    float:none !important; transform:none !important;\n    z-index:2147483647 !important; overflow:auto !important; background:#F1F3F4 !important;\n    -webkit-overflow-scrolling:touch;\n}\n#__scrollReaderMode__ .srm-inner {\n    max-width:700px !important; width:auto !important; height:auto !important;\n    margin:0 auto !important; padding:24px 20px 64px !important; border:0 !important; box-sizing:border-box !important;\n    float:none !important; display:block !important;\n    font-family:sans-serif; line-height:1.6; color:#1a1a1a; word-wrap:break-word;\n}\n#__scrollReaderMode__ h1.srm-title { font-size:1.5em !important; line-height:1.3 !important; margin:0 0 6px !important; }\n#__scrollReaderMode__ .srm-byline { color:#5f6368; font-size:0.85em !important; margin-bottom:24px !important; }\n#__scrollReaderMode__ img, #__scrollReaderMode__ video, #__scrollReaderMode__ iframe {\n    max-width:100% !important; width:auto !important; height:auto !important; display:block !important; margin:12px auto !important;\n}\n#__scrollReaderMode__ a { color:#0060df; }\n#__scrollReaderMode__ pre, #__scrollReaderMode__ code { overflow-x:auto; }</style>` + innerHtml;\n                return 'ok';\n            } catch (e) {\n                return 'null';\n            }\n        })();\n        ");
            tabWeb.evaluateJavascript(new StringBuilder(readabilityJs).append("\n").append(jsReaderRender).toString(), null);
        }

        this.updateCertificateHost(webView, name);
        MainActivity activity = this.mainActivity;
        // The first finished load of the visible tab, while the activity's isTabReady flag is
        // still false, sets that flag and calls reportFullyDrawn.
        if (tabWeb.currentVisibleTab && !activity.isTabReady) {
            activity.isTabReady = true;
            activity.reportFullyDrawn();
        }

        // Set below when this finish comes within a minute of the previous one on the same host;
        // it is read only in the background-task step.
        boolean isQuickSameHostReload = false;
        // Translation is offered only for a tab the user is looking at. In overview mode any
        // attached tab counts; otherwise it must be the focused tab with the tab switcher hidden.
        if (!isIncognito && !tabWeb.inReaderMode && !UrlNavigationHelper.isWhitelisted(name)) {
            boolean isShown;
            if (tabWeb.inOverviewMode) {
                isShown = tabWeb.isAttachedToWindow();
            } else {
                TabManager ui = activity.tabsManager;
                isShown = ui != null && ui.mainLayout.getCurrentFocusedTab() == tabWeb
                        && !ui.isSwitcherVisible();
            }

            // Only http and https pages with a non-empty host qualify. The translation service's
            // own hosts and the hosts in TranslateOffer.neverOfferHosts are skipped.
            if (isShown && (StringExtensionsKt.startsWith(name, "http://", false)
                    || StringExtensionsKt.startsWith(name, "https://", false))) {
                String host = UrlUtils.getHostOrPath(name);
                if (host.length() != 0) {
                    if (!host.equals("translate.google.com")
                            && !StringExtensionsKt.endsWith(host, ".translate.goog", false)
                            && !TranslateOffer.neverOfferHosts.contains(host)) {
                        // Reads the page language from the root element's lang attribute, else
                        // from a content-language http-equiv meta tag, else returns an empty
                        // string. ArchiveCallback receives the value along with the URL, tab,
                        // activity and host.
                        String jsPageLanguage = "(function(){var l=document.documentElement.lang;if(!l){var m=document.querySelector('meta[http-equiv=\"content-language\" i]');if(m)l=m.content;}return l||'';})()";
                        tabWeb.evaluateJavascript(jsPageLanguage, new ArchiveCallback(name, tabWeb, activity, host));
                    }
                }
            }
        }

        // Counts qualifying page finishes and, once per calendar day in this process, records a
        // usage day in preferences. ProcessConfig.lastTimestamp holds the epoch day already
        // handled, so preferences are read only on the first finish of each day. Example: the
        // first finish on epoch day 19001 after a stored last-use day of 19000 raises the use-day
        // count by one and stores 19001; later finishes that day stop at the lastTimestamp check.
        if (!isIncognito && !UrlNavigationHelper.isWhitelisted(name)) {
            ++ProcessConfig.counter;
            long today = LocalDate.now().toEpochDay();
            if (today != ProcessConfig.lastTimestamp) {
                ProcessConfig.lastTimestamp = today;
                MyPrefMgr prefMgr = MyPrefMgr.INSTANCE;
                long lastUseDay = prefMgr.getRatingLastUseDay();
                if (lastUseDay != today) {
                    int useDays = prefMgr.getRatingUseDays();
                    // Inside this branch the two days always differ, so the count goes up by
                    // exactly one.
                    prefMgr.setRatingUseDays(today != lastUseDay ? useDays + 1 : useDays);
                    prefMgr.setRatingLastUseDay(today);
                }
            }
        }

        // Passes the title, URL and replaced URL to a background task for pages that are not
        // incognito, whitelisted or in reader mode. tabWeb.userAgentOverride holds the URL this
        // step stored on the previous finish, and lastUserTouchTime holds that finish's time.
        if (!isIncognito && !UrlNavigationHelper.isWhitelisted(name) && !tabWeb.inReaderMode) {
            String title = webView.getTitle();
            long now = System.currentTimeMillis();
            String previousUrl = tabWeb.userAgentOverride;
            if (previousUrl != null && !previousUrl.equals(name)) {
                // Example: a finish on another URL of the same host 10 seconds after the previous
                // one passes the previous URL along. After 60 seconds or more, or with the clock
                // moved backwards so elapsed is negative, null is passed instead.
                long elapsed = now - tabWeb.lastUserTouchTime;
                // A different URL on the same host within a minute counts as a redirect of the previous page
                if (elapsed >= 0L && elapsed < 60000L
                        && TextUtils.equals(Uri.parse(previousUrl).getHost(), Uri.parse(name).getHost())) {
                    isQuickSameHostReload = true;
                }
            }

            // Stored after the comparison, so the next finish compares against this page.
            tabWeb.userAgentOverride = name;
            tabWeb.lastUserTouchTime = now;
            String replacedUrl = isQuickSameHostReload ? previousUrl : null;

            AnalyticsLogger.launch(AppDispatchers.scope, AppDispatchers.multiThread,
                    new BackgroundTaskContinuation(title, name, replacedUrl, null, (byte) 11), 2);
        }

        // A tab that is not visible, not in the split pane and not floating gets the media-pause
        // script once its page finishes.
        if (!tabWeb.currentVisibleTab && !tabWeb.inSplitPane && !tabWeb.floating) {
            tabWeb.evaluateJavascript(ViewportScripts.pauseMediaScript, null);
        }

        TabManager ui = this.browserUi;
        ui.getClass();
        ui.saveTabsIfNeeded();
        // Cosmetic filtering by injected CSS, used only when document-start scripts are
        // unsupported, so the CSS arrives after the page has finished loading. An unknown stored
        // filter mode falls back to SITE_SPECIFIC. Any Throwable from the controller is logged and
        // leaves the page unfiltered instead of escaping the load callback.
        if (MyPrefMgr.isAdBlocked() && !FeatureFlags.isEnabled("DOCUMENT_START_SCRIPT")) {
            String css;
            try {
                if (AppUtils2.shouldBlockAds(name, isIncognito)) {
                    AdBlockController controller = AdBlockController.INSTANCE;
                    CosmeticFilterMode filterMode;
                    try {
                        filterMode = CosmeticFilterMode.valueOf(MyPrefMgr.getCosmeticFilterMode());
                    } catch (IllegalArgumentException exception) {
                        filterMode = CosmeticFilterMode.SITE_SPECIFIC;
                    }
                    controller.setCosmeticFilterMode(filterMode);
                    Uri uri = Uri.parse(name);
                    uri.getClass();
                    css = controller.loadCss(uri);
                } else {
                    css = null;
                }
            } catch (Throwable e) {
                Log.e("ScrollCosmeticBridge", "Element hiding failed; page left unfiltered", e);
                css = null;
            }

            // JSONObject.quote turns the CSS into a quoted, escaped JavaScript string literal, so
            // quotes, backslashes and line breaks in selectors cannot end the string early. The
            // style element goes into head, or into the root element when the document has no
            // head.
            if (css != null && css.length() != 0) {
                webView.evaluateJavascript("javascript:(function(){var s=document.createElement('style');s.textContent="
                        + JSONObject.quote(css) + ";(document.head||document.documentElement).appendChild(s);})();", null);
            }
        }

    }

    /**
     * Resets per-page state and applies site settings as a navigation starts, in three stages.
     * First, clearing that runs on every start, including repeats. Second, site settings when the
     * URL is not empty. Third, only for a new non-empty URL: find bar, search handling, reader
     * cleanup, host tracking and home overlay. Tabs are saved only at the end of the last stage.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        view.getClass();
        url.getClass();
        super.onPageStarted(view, url, bitmap);
        this.lastErrorUrl = null;
        // Listeners in pageListenerRegistry are notified first, before any tab state changes.
        Iterator listeners = ((CopyOnWriteArrayList) pageListenerRegistry.delegate).iterator();
        while (listeners.hasNext()) {
            ((PageStartListener) listeners.next()).onPageStart();
        }
        TabWebView tab = (TabWebView) view;
        // A new document needs the desktop viewport script again.
        tab.sizeScript = null;
        // The previous page's per-tab entries in shared registries are dropped for the new page:
        // the translate offer, local-network snack-bar state, pending permission requests,
        // notification requests, offline tracking, proxy errors and blob downloads.
        TranslateOffer.dismissIfShownFor(tab);
        LocalNetworkSnackBars.pendingUrls.remove(tab);
        LocalNetworkSnackBars.lastUrls.remove(tab);
        LocalNetworkSnackBars.dismissSnackBar(tab);
        boolean clearNavigation = true;
        SitePermissionManager.cancelRequests(new PermissionTabTask(tab, (byte) 1));
        String currentOrigin = SitePermissionManager.getOrigin(url);
        // A permission record for the same origin keeps its object but loses every granted,
        // denied, asked, temporary and one-time entry. A record for another origin is reset to the
        // new origin instead.
        SitePermissionRecord record = (SitePermissionRecord) SitePermissionManager.tabStates.get(tab);

        if (record != null) {
            if (!ObjectUtils.areEqual(record.origin, currentOrigin)) {
                SitePermissionManager.resetSiteState(record, currentOrigin);
            } else {
                record.grantedPermissions.clear();
                record.deniedPermissions.clear();
                record.askedPermissions.clear();
                record.tempGranted.clear();
                record.tempDenied.clear();
                record.onceKeys.clear();
            }
        }

        // Media may autoplay only where the site was granted camera or microphone
        boolean mediaPermitted = false;
        // Checks the camera and microphone decisions for the new origin and stops at the first
        // ALLOWED or ALLOWED_ONCE. A null origin leaves mediaPermitted false.
        if (currentOrigin != null) {
            List<PermissionSetting> sensitivePermissions =
                    CollectionUtils3.listOf(new PermissionSetting[]{PermissionSetting.CAMERA, PermissionSetting.MICROPHONE});
            if (!sensitivePermissions.isEmpty()) {
                for (PermissionSetting setting : sensitivePermissions) {
                    PermissionDecision decision =
                            SitePermissionManager.getPermissionState(tab, currentOrigin, setting);
                    if (decision == PermissionDecision.ALLOWED ||
                            decision == PermissionDecision.ALLOWED_ONCE) {
                        mediaPermitted = true;
                        break;
                    }
                }
            }
        }

        // Each setting is written only when it differs from the wanted value. A RuntimeException
        // from the settings object is ignored so the rest of the page start still runs.
        try {
            if (mediaPermitted) {
                if (tab.getSettings().getMediaPlaybackRequiresUserGesture()) {
                    tab.getSettings().setMediaPlaybackRequiresUserGesture(false);
                }
            } else if (!tab.getSettings().getMediaPlaybackRequiresUserGesture()) {
                tab.getSettings().setMediaPlaybackRequiresUserGesture(true);
            }
        } catch (RuntimeException ignored) {
        }

        // The tab's pending notification requests are removed from the bridge, and each one is
        // cancelled through the permission manager.
        SiteNotificationsBridge.askingTabs.remove(tab);
        Set pending = (Set) SiteNotificationsBridge.pendingRequests.remove(tab);
        if (pending != null) {
            for (Object pendingRequest : pending) {
                pendingRequest.getClass();
                SitePermissionManager.cancelRequests(new PermissionTabTask(tab, pendingRequest, (byte) 14));
            }
        }

        // The tab leaves offline tracking; when no tab is left waiting,
        // NetworkStateTracker.unregisterNetworkListener is called.
        NetworkStateTracker.pendingTabs.remove(tab);
        NetworkStateTracker.tabUrls.remove(tab);
        NetworkStateTracker.banner.clearFor(tab);
        if (NetworkStateTracker.pendingTabs.isEmpty()) {
            NetworkStateTracker.unregisterNetworkListener();
        }

        ProcessConfig.lock.clearFor(tab);
        TabLoader.failedUrls.remove(tab);
        TabLoader.pendingErrors.remove(tab);
        TabLoader.tabCleanup.clearFor(tab);
        BlobDownloadBridge.releaseTab(tab);
        // Site settings are looked up by origin. An incognito tab checks the session-only store
        // first, and any tab falls back to the persistent store; prefs stays null when neither has
        // an entry.
        if (!TextUtils.isEmpty(url)) {
            String host = UrlUtils.getOrigin(url);
            SitePrefs prefs = null;
            if (tab.incognito) {
                prefs = (SitePrefs) SitePrefsStore.sessionSitePrefs.get(host);
            }
            if (prefs == null) {
                prefs = (SitePrefs) SitePrefsStore.sitePrefs.get(host);
            }

            // The ad-block state is rebuilt from the started URL with the same areAdsAllowed
            // result that shouldInterceptRequest uses for main-frame requests.
            this.zoomLevel = prefs != null ? Integer.valueOf(prefs.zoom) : null;
            this.pageAdBlockState = new TypedString(url, areAdsAllowed(url, tab.incognito), false);
            WebSettings settings = tab.getSettings();
            Integer zoom = this.zoomLevel;
            int textZoom;
            // Example: a site zoom of 120 sets text zoom to 120; a zoom of 0, a negative zoom or
            // no site entry uses the global text scale.
            if (zoom != null && zoom > 0) {
                textZoom = zoom;
            } else {
                textZoom = MyPrefMgr.getGlobalTextScale();
            }

            settings.setTextZoom(textZoom);
            // The site's own JavaScript and images settings, else the global ones, apply to its pages.
            settings.setJavaScriptEnabled(SitePrefsCompanion.resolveFlag(prefs != null ? prefs.javascript : SitePrefs.DEFAULT, !MyPrefMgr.isDisableJavascript()));
            settings.setLoadsImagesAutomatically(SitePrefsCompanion.resolveFlag(prefs != null ? prefs.images : SitePrefs.DEFAULT, MyPrefMgr.isAllowImages()));
            // A site's own desktop setting switches the tab to that mode through the guarded reload
            // below; the tab's own mode is kept aside meanwhile and comes back on a site that keeps
            // the default.
            boolean desktop = tab.isDesktopUserAgent();
            int siteDesktop = prefs != null ? prefs.desktopSite : SitePrefs.DEFAULT;
            // desktopBeforeSite is set to the current mode only when nothing is kept yet, so a
            // series of site pages does not overwrite the mode saved first.
            Boolean tabDesktop = tab.getDesktopBeforeSite();
            tab.setDesktopBeforeSite(tabDesktop != null ? tabDesktop : desktop);
            // The automatic reader URL and the page's claim on vertical swipes are reset for the
            // new page.
            tab.setAutoReaderUrl(null);
            tab.setPageHandlesVerticalSwipes(false);
            // If this tab was the active reader tab, that link is cleared. A URL whose reader
            // state has readerMode set makes the tab active again and schedules a WebViewTask 3
            // seconds later, kept in pendingReaderTask.
            Reference activeReader = ReaderModeManager.activeReaderTab;
            if ((activeReader != null ? (TabWebView) activeReader.get() : null) == tab) {
                ReaderModeManager.clearActiveReader();
            }

            if (ReaderModeManager.getReaderState(tab, url).readerMode) {
                ReaderModeManager.activeReaderTab = new WeakReference<>(tab);
                WebViewTask readerTask = new WebViewTask(tab, url, (byte) 2);
                tab.postDelayed(readerTask, 3000L);
                ReaderModeManager.pendingReaderTask = readerTask;
            }

            // Elapsed realtime is monotonic and unaffected by wall-clock changes, so the
            // five-second window below cannot be skewed by a clock adjustment.
            long now = SystemClock.elapsedRealtime();
            WeakHashMap readerStates = ReaderModeManager.readerStates;
            Object stored = readerStates.get(tab);
            if (stored == null) {
                stored = new RecentLoadTimes();
                readerStates.put(tab, stored);
            }

            RecentLoadTimes recentLoads = (RecentLoadTimes) stored;
            // Keep only the loads of the last five seconds
            while (!recentLoads.isEmpty() && now - ((Number) recentLoads.first()).longValue() > 5000L) {
                // Example: at now = 12000 with entries 5000, 8000 and 11000, only 5000 is removed
                // because it is 7000 ms old; the others are under 5000 ms old.
                recentLoads.removeFirst();
            }

            // When shouldShowReaderPrompt returns true, the load time is recorded, desktop mode is
            // flipped in both the settings and the tab model, and ActionRunnable3 is posted to the
            // tab. The third argument is false for a POST main frame or when recentLoads.loadCount
            // is 3 or more.
            if (ReaderModeManager.shouldShowReaderPrompt(tab, url, !tab.mainFramePost && recentLoads.loadCount < 3)) {
                recentLoads.addLast(now);
                WebSettingsHelper.applyDesktopMode(settings, !desktop, url);
                tab.getMyTabModel().desktopSite = !desktop;
                tab.post(new ActionRunnable3(tab, (byte) 7));
            }
            // When the site has no desktop preference of its own and the tab is already in its
            // kept mode, the kept value matches the current one, so it is cleared.
            if (siteDesktop == SitePrefs.DEFAULT && tab.getDesktopBeforeSite() == tab.isDesktopUserAgent()) {
                tab.setDesktopBeforeSite(null);
            }
        }

        // The tab's session parameters are cleared and persisted only when some exist, which
        // avoids a write on every page start; the state is then cleared for the new page.
        SessionState data = (SessionState) GlobalState.sessions.get(tab);
        if (data != null) {
            HashMap params = data.params;
            if (!params.isEmpty()) {
                params.clear();
                GlobalState.persistState(tab, data);
            }
        }

        GlobalState.clearState(tab);
        // The steps below run once per distinct started URL in this client. A repeat start for the
        // same URL, or an empty URL, stops here before the tab save.
        if (TextUtils.isEmpty(url) || url.equals(this.lastStartedUrl)) {
            return;
        }
        this.lastStartedUrl = url;
        FrameLayout bottomBar = this.mainActivity.bottomBar;
        bottomBar.getClass();
        // The find bar belongs to the shown tab: a page starting in a tab behind it leaves it open.
        if (tab.currentVisibleTab) {
            MainActivity.removeFindOnPageBar(view, bottomBar);
        }
        // A URL that UrlUtils treats as a search query goes to UrlNavigationHelper, and the method
        // returns early, skipping the remaining steps and the tab save.
        if (UrlUtils.isSearchQuery(url)) {
            UrlNavigationHelper.handleUrl(view, url);
            return;
        }
        if (tab.inReaderMode) {
            // Removes the reader overlay, restores the body's overflow and visibility from the
            // data attributes set by the reader render script, and removes those attributes;
            // reader mode is then turned off for the tab.
            String jsReaderCleanup = "\n        (function() {\n            var el = document.getElementById('__scrollReaderMode__');\n            if (el) el.remove();\n            document.body.style.overflow = document.body.getAttribute('data-srm-prev-overflow') || '';\n            document.body.style.visibility = document.body.getAttribute('data-srm-prev-visibility') || '';\n            document.body.removeAttribute('data-srm-prev-overflow');\n            document.body.removeAttribute('data-srm-prev-visibility');\n        })();\n        ";
            tab.evaluateJavascript(jsReaderCleanup, null);
            tab.setInReaderMode(false);
        }

        boolean isWhitelisted = UrlNavigationHelper.isWhitelisted(url);
        String newHost = UrlUtils.getHostOrPath(url);
        String oldHost = tab.getOldHost();
        // When the host changes, SSL decisions and the certificate display for the old host no
        // longer apply, so rejected hosts and the certificate host are cleared and the theme color
        // is reset with -1. When no old host is stored, the start does not count as a host change.
        boolean shouldClearSsl = oldHost != null && !oldHost.equals(newHost);

        this.sslErrorPending = false;
        if (shouldClearSsl || isWhitelisted) {
            this.rejectedSslHosts.clear();
            this.certificateHost = null;
            ThemeColorUpdater.applyThemeColor(tab, -1);
        }

        TabManager ui;
        if (tab.currentVisibleTab) {
            ui = this.browserUi;
            ui.getClass();
            // clearNavigation is always true, so navigation is enabled exactly when the host
            // changed or the URL is whitelisted and disabled otherwise. Only the visible tab
            // touches the container.
            ui.tabContainer.setNavigationEnabled(!shouldClearSsl && !isWhitelisted ? false : clearNavigation);
        }

        // The new host is stored for the next comparison, and the tab's last-access time is
        // updated.
        tab.setOldHost(newHost);
        tab.getMyTabModel().lastAccessed = System.currentTimeMillis();
        // A tab in overview mode refreshes the home cover; otherwise only the visible tab updates
        // the home overlay with the whitelist flag.
        if (tab.inOverviewMode) {
            this.mainActivity.refreshHomeCover();
        } else if (tab.currentVisibleTab) {
            this.mainActivity.updateHomeOverlay(isWhitelisted, tab);
        }

        ui = this.browserUi;
        ui.getClass();
        ui.saveTabsIfNeeded();
    }

    /**
     * Lets the user pick a client certificate through the system KeyChain chooser;
     * ClientCertCallback receives the alias together with the request and the application context.
     * If the chooser cannot be started, the request is cancelled so the page still gets an answer.
     */
    @Override
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        view.getClass();
        request.getClass();
        Context applicationContext = this.mainActivity.getApplicationContext();

        try {
            KeyChain.choosePrivateKeyAlias(this.mainActivity, new ClientCertCallback(request, applicationContext),
                    request.getKeyTypes(), request.getPrincipals(), request.getHost(), request.getPort(), null);
        } catch (Exception e) {
            request.cancel();
        }

    }

    /**
     * Handles errors of main-frame loads in a TabWebView; subresource errors and other WebViews
     * get only the default handling. Four independent checks run in order: translation fallback,
     * local-network permission, proxy failure and offline state. Then the error URL is recorded
     * and the visible tab's toolbar is refreshed.
     */
    @Override
    public final void onReceivedError(WebView tabWebView, WebResourceRequest request, WebResourceError error) {
        tabWebView.getClass();
        request.getClass();
        error.getClass();
        super.onReceivedError(tabWebView, request, error);

        if (request.isForMainFrame() && tabWebView instanceof TabWebView) {
            TabWebView tab = (TabWebView) tabWebView;

            String urlStr = request.getUrl().toString();
            urlStr.getClass();

            // For an error code in ignoredErrorCodes, a pending translation for this URL is taken
            // and its translate URL is loaded instead.
            if (TranslateOffer.ignoredErrorCodes.contains(error.getErrorCode())) {
                RequestBuilder pendingTranslation = TranslateOffer.takePendingTranslation(tab, urlStr);
                if (pendingTranslation != null) {
                    String errUrl = TranslateUrls.buildTranslateUrl(
                            (String) pendingTranslation.first,
                            (String) pendingTranslation.second
                    );
                    tab.loadUrl(errUrl);
                }
            }

            String localUrl = request.getUrl().toString();
            localUrl.getClass();
            if (StringExtensionsKt.startsWith(localUrl, "http://", true) || StringExtensionsKt.startsWith(localUrl, "https://", true)) {
                Context context = tab.getContext();
                context.getClass();
                // Applies only when the app lacks local-network permission. The error counts when
                // its description names the missing-permission error, or when its code is in
                // localNetworkErrorCodes and the host is a local address. Example: a listed code
                // for a public host is not offered, while the same code for a local address is.
                if (!LocalNetworkSnackBars.hasLocalNetworkPermission(context)) {
                    int errorCode = error.getErrorCode();
                    CharSequence description = error.getDescription();
                    if (description != null && StringUtils.containsText(description, "ERR_LOCAL_NETWORK_PERMISSION_MISSING", true)
                            || LocalNetworkSnackBars.localNetworkErrorCodes.contains(errorCode)
                            && CommonUtils.isLocalAddress(UrlUtils.getHostOrPath(localUrl))) {
                        LocalNetworkSnackBars.pendingUrls.put(tab, localUrl);
                        LocalNetworkSnackBars.lastUrls.remove(tab);
                        LocalNetworkSnackBars.maybeShowLocalNetworkOffer(tab);
                    }
                }
            }

            String proxyUrl = request.getUrl().toString();
            proxyUrl.getClass();
            // With a custom proxy active, error code -5 counts as a proxy failure by itself. Any
            // other code counts only when its description contains one of
            // TabLoader.proxyErrorMarkers, ignoring case. A failure stores the URL, drops the
            // tab's pending error and shows the proxy error.
            if (CustomProxyManager.activeProxy != null) {
                int errorCode = error.getErrorCode();
                CharSequence description = error.getDescription();
                boolean proxyFailed = false;
                if (errorCode != -5) {
                    List markers = TabLoader.proxyErrorMarkers;
                    if (!markers.isEmpty()) {
                        for (Object marker : markers) {
                            if (description != null && StringUtils.containsText(description, (String) marker, true)) {
                                proxyFailed = true;
                                break;
                            }
                        }
                    }
                } else {
                    proxyFailed = true;
                }
                if (proxyFailed) {
                    TabLoader.failedUrls.put(tab, proxyUrl);
                    TabLoader.pendingErrors.remove(tab);
                    TabLoader.showProxyError(tab);
                }
            }

            String offlineUrl = request.getUrl().toString();
            offlineUrl.getClass();
            String method = request.getMethod();
            // Offline handling applies only to http or https requests that are GET or have no
            // method and whose error code is retryable, so a POST is never queued here.
            if ((StringExtensionsKt.startsWith(offlineUrl, "http://", true) || StringExtensionsKt.startsWith(offlineUrl, "https://", true))
                    && (method == null || method.equalsIgnoreCase("GET"))
                    && NetworkStateTracker.retryableErrorCodes.contains(error.getErrorCode())) {
                Context context = tab.getContext();
                context.getClass();
                boolean online;
                // The device counts as online when the active network reports the internet
                // capability. A SecurityException while reading that counts as online, so no
                // offline banner is shown when the state cannot be checked.
                try {
                    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
                    Network activeNetwork;
                    NetworkCapabilities capabilities;
                    if (connectivity != null && (activeNetwork = connectivity.getActiveNetwork()) != null) {
                        capabilities = connectivity.getNetworkCapabilities(activeNetwork);
                    } else {
                        capabilities = null;
                    }
                    online = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                } catch (SecurityException e) {
                    online = true;
                }

                // Only offer the offline page while there is no usable connection
                if (!online) {
                    // The tab and URL are recorded in pendingTabs. A default-network callback is
                    // registered at most once for the whole app, on the tracker's handler; the
                    // callback and application context are stored only if registration succeeds,
                    // and a failure is logged.
                    NetworkStateTracker.pendingTabs.put(tab, offlineUrl);
                    NetworkStateTracker.tabUrls.remove(tab);
                    Context tabContext = tab.getContext();
                    tabContext.getClass();
                    if (NetworkStateTracker.networkCallback == null) {
                        Context applicationContext = tabContext.getApplicationContext();
                        ConnectivityManager connectivity = applicationContext.getSystemService(ConnectivityManager.class);
                        if (connectivity != null) {
                            NetworkStateCallback callback = new NetworkStateCallback();
                            try {
                                connectivity.registerDefaultNetworkCallback(callback, (Handler) NetworkStateTracker.networkHandler.getValue());
                                NetworkStateTracker.networkCallback = callback;
                                NetworkStateTracker.appContext = applicationContext;
                            } catch (RuntimeException e) {
                                Log.w("OfflinePages", "Can't watch the network", e);
                            }
                        }
                    }
                    NetworkStateTracker.showOfflineBanner(tab);
                }
            }

            // Recorded after all the checks above, for every main-frame error of a TabWebView;
            // onPageStarted clears it.
            this.lastErrorUrl = request.getUrl().toString();

            if (tab.currentVisibleTab) {
                TabManager ui = this.browserUi;
                if (ui != null) {
                    ui.updateToolbar(tab);
                }
            }

        }
    }

    /**
     * Answers an HTTP authentication challenge. A challenge from the active proxy's host, compared
     * after CommonUtils.toNormalizedHost, uses the stored proxy credentials or one shared proxy
     * dialog. Any other challenge opens a site login dialog for that host and realm.
     */
    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        view.getClass();
        handler.getClass();
        host.getClass();
        realm.getClass();

        ProxySettings proxy = CustomProxyManager.activeProxy;
        boolean isProxyHost;
        if (proxy == null) {
            isProxyHost = false;
        } else {
            isProxyHost = ObjectUtils.areEqual(CommonUtils.toNormalizedHost(host), proxy.host);
        }

        if (isProxyHost) {
            ProxySettings settings = CustomProxyManager.activeProxy;
            String[] credentials;
            if (settings != null && settings.hasCredentials()) {
                credentials = new String[]{settings.username, CustomProxyManager.password};
            } else {
                credentials = null;
            }

            // Stored credentials are used only when the platform reports them usable for this
            // request. It reports false after the server has rejected them, so a wrong saved
            // password leads to the dialog instead of another attempt.
            if (credentials != null && handler.useHttpAuthUsernamePassword()) {
                handler.proceed(credentials[0], credentials[1]);
                return;
            }

            MainActivity activity = this.mainActivity;
            Reference owner = CustomProxyManager.credentialsOwner;
            Activity ownerActivity;
            if (owner != null) {
                ownerActivity = (MainActivity) owner.get();
            } else {
                ownerActivity = null;
            }

            // Drop a dialog left over from another or a destroyed activity
            if (CustomProxyManager.credentials != null
                    && (ownerActivity == null || ownerActivity.isDestroyed() || ownerActivity != activity)) {
                // The stale dialog is forgotten and every handler queued for it is cancelled. The
                // list is copied and cleared first so cancelling cannot disturb the loop, and an
                // exception from one handler does not stop the others.
                CustomProxyManager.credentials = null;
                ArrayList handlers = CustomProxyManager.pendingHandlers;
                List snapshot = CollectionUtils.snapshot(handlers);
                handlers.clear();
                for (HttpAuthHandler pendingHandler : (List<HttpAuthHandler>) snapshot) {
                    try {
                        pendingHandler.cancel();
                    } catch (Exception ignored) {
                    }
                }
            }

            // Every proxy challenge joins the queue; when a dialog is already open, the handler
            // waits for it instead of opening a second one.
            CustomProxyManager.pendingHandlers.add(handler);
            if (CustomProxyManager.credentials != null) {
                return;
            }

            // Builds the proxy dialog: the host line is a label string followed by the host, and
            // the username is prefilled from the active proxy settings when it has one.
            View inflate = activity.getLayoutInflater().inflate(R.layout.http_auth, null);

            ((TextView) inflate.findViewById(R.id.http_auth_host))
                    .setText(activity.getString(NPFog.d(2139269940)) + " · " + host);
            ((TextView) inflate.findViewById(R.id.http_auth_realm)).setText(realm);

            EditText usernameField = (EditText) inflate.findViewById(R.id.http_auth_username_edittext);
            EditText passwordField = (EditText) inflate.findViewById(R.id.http_auth_password_edittext);
            usernameField.setImportantForAutofill(8);
            passwordField.setImportantForAutofill(8);

            ProxySettings current = CustomProxyManager.activeProxy;
            if (current != null) {
                String username = current.username;
                if (username != null) {
                    usernameField.setText(username);
                }
            }

            TabManager ui = activity.tabsManager;
            if (ui != null && ui.isPrivateMode()) {
                usernameField.setImeOptions(usernameField.getImeOptions() | 16777216);
                passwordField.setImeOptions(passwordField.getImeOptions() | 16777216);
            }

            DialogLayout dialog = new DialogLayout(inflate);
            dialog.dialogHeight = -2;
            dialog.onHideListener = new TabRestorer(activity, usernameField, passwordField, (byte) 14);
            dialog.onShowListener = new Logger3((byte) 2);
            // The dialog and a weak reference to its activity are recorded globally, so later
            // proxy challenges join its queue and a stale owner can be detected; the weak
            // reference does not keep a finished activity alive.
            CustomProxyManager.credentials = dialog;
            CustomProxyManager.credentialsOwner = new WeakReference<>(activity);
            passwordField.setOnEditorActionListener(new EditorActionHandler3(usernameField, passwordField, activity, dialog));
            dialog.show(false);
            return;
        }

        // Site login dialog showing the challenged host and realm, with WebCredentialEditText
        // fields for the credentials.
        View inflate = this.mainActivity.getLayoutInflater().inflate(R.layout.http_auth, null);

        View hostField = inflate.findViewById(R.id.http_auth_host);
        hostField.getClass();
        ((TextView) hostField).setText(host);

        View realmField = inflate.findViewById(R.id.http_auth_realm);
        realmField.getClass();
        ((TextView) realmField).setText(realm);

        WebCredentialEditText usernameField = (WebCredentialEditText) inflate.findViewById(R.id.http_auth_username_edittext);
        WebCredentialEditText passwordField = (WebCredentialEditText) inflate.findViewById(R.id.http_auth_password_edittext);

        String currentUrl = view.getUrl();
        if (currentUrl == null) {
            currentUrl = "";
        }

        Uri uri = Uri.parse(currentUrl);
        Uri matchingHost = null;
        if (ObjectUtils.areEqual(uri.getHost(), host)) {
            matchingHost = uri;
        }

        String scheme = null;
        if (matchingHost != null) {
            scheme = matchingHost.getScheme();
        }

        String webDomain = (scheme != null)
                ? scheme + "://" + host
                : host;

        usernameField.setWebDomain(webDomain);
        passwordField.setWebDomain(usernameField.getWebDomain());

        // In private mode both fields get the same extra IME option flag as in the proxy dialog.
        TabManager ui = this.browserUi;
        ui.getClass();
        if (ui.isPrivateMode()) {
            usernameField.setImeOptions(usernameField.getImeOptions() | 16777216);
            passwordField.setImeOptions(passwordField.getImeOptions() | 16777216);
        }

        // The hide listener receives this client and the username field, and the show listener
        // receives the platform handler. The password field's editor action receives both fields,
        // the handler and the dialog.
        DialogLayout dialog = new DialogLayout(inflate);
        dialog.dialogHeight = -2;
        dialog.onHideListener = new MultiActionListener(this, usernameField, (byte) 27);
        dialog.onShowListener = new ExportCallback(handler, (byte) 28);

        View passwordView = inflate.findViewById(R.id.http_auth_password_edittext);
        passwordView.getClass();
        ((EditText) passwordView).setOnEditorActionListener(
                new CredentialEditorListener(this, dialog, handler, usernameField, passwordField)
        );

        dialog.show(false);
    }

    /**
     * Handles main-frame responses with status 400 or above. Without a pending translation, only
     * the URL is stored in TranslateOffer.lastLanguage. With one, the error page is loaded, and
     * proxyTranslationDisabled is set only when the original URL differs from the stored one.
     */
    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest urlHandler, WebResourceResponse request) {
        webView.getClass();
        urlHandler.getClass();
        request.getClass();
        super.onReceivedHttpError(webView, urlHandler, request);
        if (urlHandler.isForMainFrame() && webView instanceof TabWebView) {
            TabWebView tab = (TabWebView) webView;
            String errorUrl = urlHandler.getUrl().toString();
            errorUrl.getClass();
            // Only status codes of 400 and above are considered. pendingTranslation.first is the
            // original URL, and .second is the other value passed to buildTranslateUrl.
            if (request.getStatusCode() >= 400) {
                RequestBuilder pendingTranslation = TranslateOffer.takePendingTranslation(tab, errorUrl);
                if (pendingTranslation == null) {
                    TranslateOffer.lastLanguage = errorUrl;
                    return;
                }

                String originalUrl = (String) pendingTranslation.first;
                if (!ObjectUtils.areEqual(originalUrl, TranslateOffer.lastLanguage)) {
                    TranslateOffer.proxyTranslationDisabled = true;
                }

                String encoded = TranslateUrls.buildTranslateUrl(originalUrl, (String) pendingTranslation.second);
                tab.loadUrl(encoded);
            }
        }

    }

    /**
     * Gathers SSL errors into one prompt per client. The pending flag is set first, so the
     * certificate host stays hidden even when the error is cancelled at once. A host rejected
     * earlier is cancelled without a prompt. Otherwise the handler is queued, and only the first
     * error while no prompt is showing builds the prompt text and posts SslErrorPostAction with
     * the activity, message, this client, the WebView and the host.
     */
    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError errorManager) {
        webView.getClass();
        handler.getClass();
        errorManager.getClass();
        this.sslErrorPending = true;
        String host = UrlUtils.getHostOrPath(errorManager.getUrl());
        if (this.rejectedSslHosts.contains(host)) {
            handler.cancel();
            return;
        }
        this.pendingSslHandlers.add(handler);
        if (this.sslDialogShowing) {
            return;
        }
        this.sslDialogShowing = true;

        Context context = webView.getContext();
        context.getClass();
        MainActivity activity = (MainActivity) context;

        StringBuilder reasons = new StringBuilder();
        ArrayList<Integer> messages = new ArrayList<>(1);
        // Each error kind the SslError reports adds its message line in a fixed order, so an error
        // with several kinds lists all of them.
        if (errorManager.hasError(0)) {
            messages.add(R.string.message_certificate_not_yet_valid);
        }
        if (errorManager.hasError(4)) {
            messages.add(R.string.message_certificate_date_invalid);
        }
        if (errorManager.hasError(1)) {
            messages.add(R.string.message_certificate_expired);
        }
        if (errorManager.hasError(2)) {
            messages.add(R.string.message_certificate_domain_mismatch);
        }
        if (errorManager.hasError(3)) {
            messages.add(R.string.message_certificate_untrusted);
        }
        if (errorManager.hasError(5)) {
            messages.add(R.string.message_certificate_invalid);
        }

        // Each reason becomes a line of the form ' - reason' followed by a newline.
        for (int i = 0; i < messages.size(); i++) {
            int messageId = messages.get(i);
            reasons.append(" - ");
            reasons.append(activity.getString(messageId));
            reasons.append('\n');
        }

        String url = errorManager.getUrl();
        // Example: a 150-character URL shows its first 100 characters followed by '...'; a URL of
        // 100 characters or fewer, or an empty one, is shown unchanged.
        String shownUrl = !TextUtils.isEmpty(url) && url.length() > 100
                ? StringUtils.takeFirst(100, url).concat("...")
                : url;

        String question = activity.getString(NPFog.d(2139269313));
        String message = kotlin.text.StringsKt.trimIndent(
                "\n             " + shownUrl + "\n             " + reasons + "\n             " + question + "\n             "
        );

        // Posted to the WebView's message queue, so the prompt is built on the UI thread after
        // this callback returns.
        webView.post(new SslErrorPostAction(activity, message, this, webView, host));
    }

    /**
     * Keeps the app alive when a WebView's renderer dies: returning true tells the platform the
     * loss was handled. A TabWebView is passed to the tabs manager's onTabPageChanged. Any other
     * WebView is detached from its parent and destroyed, because a WebView whose renderer is gone
     * cannot be used again. Exceptions are logged, and true is still returned.
     */
    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        webView.getClass();
        detail.getClass();

        try {
            if (webView instanceof TabWebView) {
                TabManager ui = this.mainActivity.tabsManager;
                if (ui != null) {
                    ui.onTabPageChanged((TabWebView) webView);
                }
            } else {
                ViewParent parent = webView.getParent();
                ViewGroup group = null;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                }

                if (group != null) {
                    group.removeView(webView);
                }

                webView.destroy();
            }
        } catch (Exception e) {
            Log.e("MyWebViewClient", "onRenderProcessGone", e);
        }

        return true;
    }

    /**
     * The platform calls this for each request on a background thread, which is why the fields it
     * touches are volatile, atomic or concurrent. The order matters: ad-service URLs pass
     * untouched, page prefetches are declined, and a main-frame request refreshes the page state
     * that interceptAdRequest reads before blocking is decided.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        webView.getClass();
        request.getClass();

        String uriStr = request.getUrl().toString();
        uriStr.getClass();
        // URLs under this ad-services prefix return null at once, so they load without any
        // blocking check.
        if (StringExtensionsKt.startsWith(uriStr, "https://www.googleadservices.com/", true)) {
            return null;
        }

        // A Sec-Purpose header, matched ignoring case, whose value starts with 'prefetch' and does
        // not mention 'prerender' gets an empty 503 answer. Example: 'prefetch' is declined, while
        // 'prefetch;prerender' continues to normal handling.
        if (request.isForMainFrame()) {
            // Decline speculative prefetches of whole pages
            Set<Map.Entry<String, String>> headers = request.getRequestHeaders().entrySet();
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    if (StringExtensionsKt.equalsIgnoreCase(key, "Sec-Purpose")) {
                        value.getClass();
                        if (StringExtensionsKt.startsWith(value, "prefetch", true)) {
                            if (!StringUtils.containsText(value, "prerender", true)) {
                                return new WebResourceResponse(
                                        "text/plain",
                                        "utf-8",
                                        503,
                                        "Prefetch declined",
                                        ResponseHeaders.EMPTY_HEADERS,
                                        new ByteArrayInputStream(new byte[0])
                                );
                            }
                        }
                    }
                }
            }
        }

        // A main-frame request starts a new page for blocking. The state gets the new URL and ad
        // permission, the blocked count restarts at zero, and the tab records whether the page was
        // a POST, which onPageStarted reads.
        if (request.isForMainFrame()) {
            String mainUrl = request.getUrl().toString();
            mainUrl.getClass();

            TabWebView tab = (TabWebView) webView;
            pageAdBlockState = new TypedString(mainUrl, areAdsAllowed(mainUrl, tab.incognito), false);
            blockedRequestCount.set(0);
            tab.mainFramePost = StringExtensionsKt.equalsIgnoreCase(request.getMethod(), "POST");
        }

        // Any Throwable from blocking is logged and the request loads unfiltered, so a filter
        // failure does not stop the page from loading.
        try {
            return interceptAdRequest(request);
        } catch (Throwable e) {
            Log.e("MyWebViewClient", "Ad blocking failed for a request; loading it unfiltered", e);
            return null;
        }
    }

    /**
     * Proceed links from the interstitial are consumed here by returning true, so the reserved
     * host is never requested. Every other URL goes to UrlNavigationHelper, whose result decides
     * whether the WebView loads it.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        webView.getClass();
        request.getClass();

        String url = request.getUrl().toString();
        boolean isProceedLink = url != null && ObjectUtils.areEqual(Uri.parse(url).getHost(), "adblock-proceed.scroll.invalid");

        if (isProceedLink) {
            url = request.getUrl().toString();
            url.getClass();
            this.handleProceedLink(webView, url);
            return true;
        } else {
            url = request.getUrl().toString();
            url.getClass();
            return UrlNavigationHelper.handleUrl(webView, url);
        }
    }

    /**
     * Same routing for the older string-based callback: the proceed host goes to
     * handleProceedLink, and anything else goes to UrlNavigationHelper.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.getClass();
        url.getClass();
        if (ObjectUtils.areEqual(Uri.parse(url).getHost(), "adblock-proceed.scroll.invalid")) {
            this.handleProceedLink(webView, url);
            return true;
        }
        return UrlNavigationHelper.handleUrl(webView, url);
    }
}
