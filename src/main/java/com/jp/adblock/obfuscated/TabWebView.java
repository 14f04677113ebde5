/*
 * Each instance sets up its WebSettings, installs its client, chrome client, download listener and
 * long-press handler, and registers itself in several shared collections so that page scripts and
 * settings can later be applied again to every tab. Page scripts talk back through named
 * JavaScript interfaces and web message listeners, and which ones are installed depends on private
 * mode and on what the WebView supports. Other classes then read and set the public fields here,
 * while the view overrides record touches, key presses, scrolls, overscroll and window visibility
 * into those same fields.
 */
package com.jp.adblock.obfuscated;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.Collections;

/**
 * The WebView of one browser tab. It holds the tab's page state that the clients, menus and tab
 * manager read and set: visibility, split and floating placement, reader and overview modes,
 * desktop mode, theme color and the host of the previous page. Its own WebViewClient,
 * WebChromeClient and download listener are created with it.
 */
@SuppressLint("ViewConstructor")
public class TabWebView extends WebView {

    /**
     * The element-hiding page script: at document start it adds the page's cosmetic CSS from the
     * tab's CSNative object (a ScrollCosmeticBridge), and once the document is parsed the generic
     * CSS for the class names and ids it uses.
     */
    static final String COSMETIC_SCRIPT = "(function(){"
            + "function add(css){if(!css)return;var s=document.createElement('style');s.textContent=css;"
            + "(document.head||document.documentElement).appendChild(s);}"
            + "add(CSNative.getCosmeticCss(location.href));"
            + "document.addEventListener('DOMContentLoaded',function(){var classes={},ids={};"
            + "var els=document.querySelectorAll('[class],[id]');"
            + "for(var i=0;i<els.length;i++){"
            + "for(var j=0;j<els[i].classList.length;j++)classes[els[i].classList[j]]=1;if(els[i].id)ids[els[i].id]=1;}"
            + "add(CSNative.getGenericCss(location.href,Object.keys(classes).join(' '),Object.keys(ids).join(' ')));});"
            + "})();";

    /**
     * The theme-colour page script: when the main frame's page shows, it posts "r,g,b,source" to
     * TCNative (ThemeColorUpdater), from the page's theme-color meta tag or else its background,
     * or "none". Only opaque colours count: the canvas reads those back as #rrggbb.
     */
    static final String THEME_COLOR_SCRIPT = "(function(){if(window.top!==window)return;"
            + "var g=document.createElement('canvas').getContext('2d');"
            + "function rgb(text){if(!text||!CSS.supports('color',text))return null;g.fillStyle=text;var c=g.fillStyle;"
            + "if(c.charAt(0)!=='#')return null;"
            + "return parseInt(c.substr(1,2),16)+','+parseInt(c.substr(3,2),16)+','+parseInt(c.substr(5,2),16);}"
            + "function spec(){var metas=document.querySelectorAll('meta[name=\"theme-color\"]'),c,i;"
            + "for(i=0;i<metas.length;i++){var media=metas[i].getAttribute('media');"
            + "c=(!media||matchMedia(media).matches)&&rgb(metas[i].getAttribute('content'));if(c)return c+',meta';}"
            + "var els=[document.documentElement,document.body];"
            + "for(i=0;i<els.length;i++){c=els[i]&&rgb(getComputedStyle(els[i]).backgroundColor);"
            + "if(c)return c+',background';}"
            + "return 'none';}"
            + "window.addEventListener('pageshow',function(){TCNative.postMessage(spec());});"
            + "})();";

    /**
     * The print and share page script: window.print posts "print" to WSNative (WebShareBridge),
     * and navigator.share posts "share:id:{title,text,url}" and settles when "share:id:ok" or
     * "share:id:ErrorName" comes back.
     */
    static final String WEB_SHARE_SCRIPT = "(function(){var next=0,pending={};"
            + "window.print=function(){WSNative.postMessage('print');};"
            + "navigator.share=function(data){data=data||{};var id=String(++next);"
            + "return new Promise(function(resolve,reject){"
            + "var message='share:'+id+':'+JSON.stringify({title:data.title,text:data.text,"
            + "url:data.url===undefined?undefined:new URL(data.url,location.href).href});"
            + "pending[id]=function(result){"
            + "if(result==='ok')resolve();else reject(new DOMException('Share failed',result));};"
            + "WSNative.postMessage(message);});};"
            + "WSNative.addEventListener('message',function(e){var m=/^share:([^:]*):(.*)$/.exec(e.data);"
            + "if(m&&pending[m[1]]){pending[m[1]](m[2]);delete pending[m[1]];}});"
            + "})();";

    public final MainActivity activity;
    /** The activity, as the holder of the menu manager for the long-press menu. */
    public final MainActivity callbacks;
    /**
     * All three copy tabModel.isPrivate at construction, and a later setMyTabModel changes none of
     * them.
     */
    public final boolean incognito;
    public final boolean isPrivate;
    public final boolean privateMode;
    public final AdBlockWebViewClient myWebViewClient;
    public final BrowserChromeClient chromeClient;
    private final DownloadHandler myDownloadListener;
    /**
     * Replaceable through setMyTabModel, unlike the private flags taken from the first model.
     */
    private TabModel myTabModel;

    public boolean currentVisibleTab;
    public boolean inSplitPane;
    public boolean floating;
    public boolean inOverviewMode;
    public boolean inReaderMode;
    public boolean createdByThirdPartyIntent;
    /** True while the page itself scrolls on vertical swipes, so pull-to-refresh stays off. */
    public boolean pageHandlesVerticalSwipes;
    /** Set when a scroll ran past the page's top; read by the pull-to-refresh layout. */
    public boolean overScrolled;
    /** True while the window holding this view is not visible. */
    public boolean hidden;
    /** True when the main frame's last load was a POST, so it is not offered for reader mode. */
    public boolean mainFramePost;
    public boolean hasOfflineNotice;
    /** Set once the desktop-mode redirect was done, so it is not repeated. */
    public boolean skipDesktopRedirect;
    /**
     * The SystemClock.elapsedRealtime of the last key press, in milliseconds since boot.
     */
    public long lastKeyTime;
    /** When userAgentOverride was recorded in history; AdBlockWebViewClient.onPageFinished sets both. */
    public long lastUserTouchTime;
    /** The URL this tab last recorded in history. */
    public String userAgentOverride;
    /** The viewport script last applied in desktop mode, and the width in dp it was made for. */
    public String sizeScript;
    public float lastDensity;
    public MarkerInterface onProgressChangeListener;

    /**
     * The host set most recently by setOldHost; previousHost holds the one before it.
     */
    private String oldHost;
    private String previousHost;
    private String autoReaderUrl;
    /** The desktop-mode choice the tab had before a per-site setting took over, or null. */
    private Boolean desktopBeforeSite;
    /**
     * Stays 0 until setThemeColor is called.
     */
    private int themeColor;
    /**
     * A one-shot action that onScrollChanged clears before running it.
     */
    private Runnable onNextUserScroll;

    public TabWebView(Context context, TabModel tabModel) {
        super(context);
        // The context must be a MainActivity, or the cast throws ClassCastException.
        this.activity = (MainActivity) context;
        this.callbacks = activity;
        this.myTabModel = tabModel;
        this.incognito = tabModel.isPrivate;
        this.isPrivate = incognito;
        this.privateMode = incognito;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With multiple windows on, a page that opens a new window goes to the chrome client's
        // onCreateWindow instead of loading in this view.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Overview mode with a wide viewport lays a page out at its own viewport width and zooms
        // out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // WebSettings takes text zoom as a percentage, where 100 is the page's own size.
        settings.setTextZoom(MyPrefMgr.getGlobalTextScale());
        // Each tab gets its own client, chrome client and download listener, each built with this
        // view or its context.
        myWebViewClient = new AdBlockWebViewClient(context);
        setWebViewClient(myWebViewClient);
        chromeClient = new BrowserChromeClient(context, this);
        setWebChromeClient(chromeClient);
        myDownloadListener = new DownloadHandler(this);
        setDownloadListener(myDownloadListener);
        // A saved blob's content comes from the page through this object (Action kind 15).
        addJavascriptInterface(BlobDownloadBridge.instance, "ScrollBlobDownloadBridge");
        setOnLongClickListener(new LongClickHandler(this, (byte) 3));
        if (incognito) {
            // The third-party cookie setting is per view, so only private tabs refuse those
            // cookies, while the one CookieManager store stays shared.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, false);
        }
        GlobalState.tabs.add(this);
        // Registered so a later settings change re-applies both page scripts to every tab.
        CookiePopups.pendingViews.add(this);
        PrivacyHeaders.weakSet.add(this);
        CookiePopups.injectPopupScript(this);
        PrivacyHeaders.applyDocumentStartScript(this);
        // The Sec-GPC header goes with the script: a new process has sent it to no profile yet.
        PrivacyHeaders.updateGpcHeaders();
        // The cookie-popup page script (assets/autoconsent/autoconsent.js) posts to this object.
        if (CookiePopups.isSupported()) {
            // The origin rule "*" lets pages of any origin post to CPNative, TCNative and
            // WSNative.
            BoundaryCompat.addWebMessageListener(this, "CPNative", Collections.singleton("*"), CookiePopups.INSTANCE);
            // With both features the page's theme colour, print and share come through these.
            BoundaryCompat.addWebMessageListener(this, "TCNative", Collections.singleton("*"), ThemeColorUpdater.INSTANCE);
            BoundaryCompat.addDocumentStartScript(this, THEME_COLOR_SCRIPT, Collections.singleton("*"));
            BoundaryCompat.addWebMessageListener(this, "WSNative", Collections.singleton("*"), WebShareBridge.INSTANCE);
            BoundaryCompat.addDocumentStartScript(this, WEB_SHARE_SCRIPT, Collections.singleton("*"));
            // Site notifications (assets/site_notifications/notifications.js), for normal tabs
            // only; the sync injects the page script with the current state.
            if (!incognito) {
                BoundaryCompat.addWebMessageListener(this, "SNNative", Collections.singleton("*"),
                        SiteNotificationsBridge.INSTANCE);
                // The tab is listed before syncNotifications is called, so a sync over that list
                // includes it.
                SiteNotificationsBridge.tabs.add(this);
                SiteNotificationsBridge.syncNotifications();
            }
        }
        // Element hiding; without document-start scripts AdBlockWebViewClient adds the page's CSS
        // when it finishes.
        if (FeatureFlags.documentStartScripts.isSupported()) {
            // CSNative must exist before the page script calls it; objects from
            // addJavascriptInterface appear to pages from the next load on, and here that is the
            // first load.
            addJavascriptInterface(incognito ? AppUtils2.enabledToggle : AppUtils2.disabledToggle, "CSNative");
            BoundaryCompat.addDocumentStartScript(this, COSMETIC_SCRIPT, Collections.singleton("*"));
        }
    }

    public final TabModel getMyTabModel() {
        return myTabModel;
    }

    public final void setMyTabModel(TabModel tabModel) {
        this.myTabModel = tabModel;
    }

    public final DownloadHandler getMyDownloadListener() {
        return myDownloadListener;
    }

    /** Private tabs share the app's one cookie store; the answer is the store this tab uses. */
    public final CookieManager getCookieManagerForThisTab() {
        return CookieManager.getInstance();
    }

    public final void setCurrentVisibleTab(boolean visible) {
        this.currentVisibleTab = visible;
    }

    public final void setInSplitPane(boolean inSplitPane) {
        this.inSplitPane = inSplitPane;
    }

    public final void setFloating(boolean floating) {
        this.floating = floating;
    }

    public final void setIsInOverViewMode(boolean inOverviewMode) {
        this.inOverviewMode = inOverviewMode;
    }

    public final void setInReaderMode(boolean inReaderMode) {
        // The article shows at the text size reader mode keeps; leaving it brings back the site's.
        if (inReaderMode != this.inReaderMode) {
            // As a worked case, with a reader scale of 130 and no site zoom (0), entering sets
            // text zoom 130 and leaving sets the global scale; a site zoom of 110 would be
            // restored instead.
            int siteZoom = SitePrefsStore.forTab(this).zoom;
            getSettings().setTextZoom(inReaderMode ? MyPrefMgr.getReaderTextScale()
                    : siteZoom > 0 ? siteZoom : MyPrefMgr.getGlobalTextScale());
        }
        this.inReaderMode = inReaderMode;
    }

    public final void setCreatedByThirdPartyIntent(boolean created) {
        this.createdByThirdPartyIntent = created;
    }

    public final void setOnProgressChangeListener(MarkerInterface listener) {
        this.onProgressChangeListener = listener;
    }

    public final void setPageHandlesVerticalSwipes(boolean handles) {
        this.pageHandlesVerticalSwipes = handles;
    }

    public final String getAutoReaderUrl() {
        return autoReaderUrl;
    }

    public final void setAutoReaderUrl(String url) {
        this.autoReaderUrl = url;
    }

    public final String getOldHost() {
        return oldHost;
    }

    /** Remembers the host of the page now loading; the one before it is kept for comparison. */
    public final void setOldHost(String host) {
        // Loading host A and then host B leaves oldHost at B and previousHost at A, so
        // isSameHostAsPrevious is false; loading B again makes it true.
        this.previousHost = this.oldHost;
        this.oldHost = host;
    }

    /** True when the page now shown is on the same host as the page before it. */
    public final boolean isSameHostAsPrevious() {
        // A null oldHost gives false, and so does the first host after construction, which is
        // compared with null.
        return oldHost != null && oldHost.equals(previousHost);
    }

    public final Boolean getDesktopBeforeSite() {
        return desktopBeforeSite;
    }

    public final void setDesktopBeforeSite(Boolean desktop) {
        this.desktopBeforeSite = desktop;
    }

    public final boolean isDesktopUserAgent() {
        // Desktop mode means the user agent string exactly equals the desktop one from
        // preferences; any other string, or null, gives false.
        String ua = getSettings().getUserAgentString();
        return ua != null && ua.equals(MyPrefMgr.getDesktopUa());
    }

    public final int getThemeColor() {
        return themeColor;
    }

    public final void setThemeColor(int color) {
        this.themeColor = color;
    }

    public final void setOnNextUserScroll(Runnable action) {
        this.onNextUserScroll = action;
    }

    public final boolean isSecure() {
        String url = getUrl();
        // A null URL is neither secure nor insecure, and neither is a scheme other than http or
        // https when there is no certificate error, such as about or file.
        return url != null && "https".equals(Uri.parse(url).getScheme()) && !hasCertificateError();
    }

    /** True for a page loaded over plain http, or over https with a certificate error. */
    public final boolean isInsecure() {
        String url = getUrl();
        return url != null && ("http".equals(Uri.parse(url).getScheme()) || hasCertificateError());
    }

    public final boolean hasCertificateError() {
        String url = getUrl();
        // The host check is shared: once a host is in the static trustedSslHosts set, every page
        // on it, in every tab, counts as having an error.
        String host = url != null ? Uri.parse(url).getHost() : null;
        // An error is still waiting for the user's answer, or the user went on past one.
        return myWebViewClient.sslErrorPending || (host != null && AdBlockWebViewClient.trustedSslHosts.contains(host));
    }

    public final boolean isShowingCustomView() {
        return chromeClient.customView != null;
    }

    public final void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    public final boolean isInFullscreenVideo() {
        // A custom view that is present but not marked customViewShown counts as fullscreen video,
        // and hideCustomView and exitFullscreenVideo both call onHideCustomView.
        return chromeClient.customView != null && !chromeClient.customViewShown;
    }

    public final void exitFullscreenVideo() {
        chromeClient.onHideCustomView();
    }

    /** True while text is selected in the page, which shows as an action mode on the activity. */
    public final boolean hasSelection() {
        // Any action mode on the activity counts, whichever view started it.
        return activity.actionMode != null;
    }

    public final void clearSelection() {
        if (activity.actionMode != null) {
            activity.actionMode.finish();
        }
        // Focus is cleared even when no action mode was open.
        clearFocus();
    }

    /** The height of the page's content in pixels. */
    public final int getActualHeightOfPage() {
        // getContentHeight is in CSS pixels, so it is scaled by density and truncated; 2000 at a
        // density of 2.75 gives 5500.
        return (int) (getContentHeight() * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Cleared at each new touch, so overScrolled only tells about the gesture in progress.
            overScrolled = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        lastKeyTime = SystemClock.elapsedRealtime();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        Runnable action = onNextUserScroll;
        // Any change in vertical scroll fires it, whether from a drag, a fling or the page itself,
        // while horizontal scrolls don't. It is cleared before it runs, so it fires once and may
        // set a new action.
        if (action != null && top != oldTop) {
            onNextUserScroll = null;
            action.run();
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY with scrollY 0 means the scroll tried to go above the top of the page.
        if (clampedY && scrollY == 0) {
            overScrolled = true;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE both count as hidden.
        hidden = visibility != View.VISIBLE;
    }
}
