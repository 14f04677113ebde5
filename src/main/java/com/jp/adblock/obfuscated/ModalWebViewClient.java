/*
 * A WebViewClient shared by two screens, where mode decides how target is cast. In
 * onRenderProcessGone and shouldInterceptRequest, mode 0 serves a PageMediaActivity and any other
 * mode a QuickGuide; onPageFinished handles a QuickGuide only in mode 1. For the media page it
 * serves local assets and bridge calls from a single host, rejects every other URL, and after a
 * renderer loss counts crashes and rebuilds the WebView. For the guide it marks pages loaded,
 * starts the current page's hint, and handles renderer loss. shouldOverrideUrlLoading returns true
 * in every mode, which cancels each navigation the WebView would start itself.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.lifecycle.LifecycleRegistry;
import com.oh.bro.R;
import com.oh.bro.pagemedia.PageMediaActivity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class ModalWebViewClient extends WebViewClient {
    /**
     * mode selects the branch in each callback and so the type target is cast to; a mismatched
     * pair fails with ClassCastException.
     */
    public final byte mode;
    public final Object target;

    public ModalWebViewClient(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Mode 1 looks for the guide page that owns this WebView. Only the first match is handled,
        // and a WebView that no page owns is ignored.
        switch (this.mode) {
            case 1:
                QuickGuide quickGuide = (QuickGuide) this.target;
                View view = quickGuide.rootView;
                try {
                    HashSet webViews = quickGuide.webViews;
                    GuideRunnable guideRunnable = quickGuide.hintRunnable;
                    Iterator it = webViews.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        if (((GuideSettings) next).webView == webView) {
                            GuideSettings guideSettings = (GuideSettings) next;
                            guideSettings.loaded = true;
                            guideSettings.markLoaded();
                            // For the page on screen, the hint runnable is unposted and then run
                            // at once, so it runs now and not again later from a pending post.
                            if (guideSettings.pageIndex == quickGuide.currentPage) {
                                view.removeCallbacks(guideRunnable);
                                guideRunnable.run();
                            }
                            // A pending scroll is consumed once: the settle runnable is reposted
                            // 600 ms out and replaces any earlier post.
                            if (quickGuide.pendingScroll && guideSettings.pageIndex == quickGuide.currentPage) {
                                quickGuide.pendingScroll = false;
                                GuideRunnable settleRunnable = quickGuide.settleRunnable;
                                view.removeCallbacks(settleRunnable);
                                view.postDelayed(settleRunnable, 600L);
                                return;
                            }
                            return;
                        }
                    }
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e) {
                    Log.e("QuickGuide", "Quick guide failed in page finished; closing it", e);
                    QuickGuide openGuide = UiHelpers.quickGuide;
                    if (openGuide != null) {
                        try {
                            openGuide.dismiss(false);
                            return;
                        } catch (Exception closeError) {
                            Log.e("QuickGuide", "Could not close the Quick guide", closeError);
                            UiHelpers.quickGuide = null;
                            return;
                        }
                    } else {
                        return;
                    }
                }
                return;
            default:
                super.onPageFinished(webView, url);
                return;
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        switch (this.mode) {
            case 0:
                // Returning true tells the WebView the app handled the renderer loss, so the app
                // process is not ended. The dead WebView is removed from rootLayout, which must be
                // set at this point.
                PageMediaActivity activity = (PageMediaActivity) this.target;
                boolean didCrash = detail.didCrash();
                Set actions = PageMediaActivity.bridgeActions;
                ViewGroup viewGroup = activity.rootLayout;
                if (viewGroup == null) {
                    ObjectUtils.requireNonNull("root");
                    throw null;
                }
                viewGroup.removeView(webView);
                activity.mainHandler.post(new UiTask(activity, webView));
                // Screen state is reset only when the lost WebView is the active one. The custom
                // view is hidden, keep-screen-on (128) is cleared, and
                // setSystemBarsAppearance(false) is called.
                if (webView == activity.webView) {
                    activity.webView = null;
                    WebChromeClient.CustomViewCallback customViewCallback = activity.customViewCallback;
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                    }
                    activity.getWindow().clearFlags(128);
                    activity.setSystemBarsAppearance(false);
                    String focusedId = activity.focusedId;
                    activity.focusedId = null;
                    if (didCrash) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // Crash times are appended in order, so pruning from the front leaves the
                        // last 60 s. Example: crashes at 0 s, 30 s and 70 s; at 70 s the 0 s entry
                        // is below the 10 s cutoff and is removed, leaving size 2.
                        activity.mutex.addLast(elapsedRealtime);
                        // Keep only the crashes of the last minute
                        while (!activity.mutex.isEmpty() && ((Number) activity.mutex.first()).longValue() < elapsedRealtime - 60000L) {
                            activity.mutex.removeFirst();
                        }
                        // Crashes are also counted per focusedId in pendingRequests. The second
                        // crash on the same id adds it to blockedUrls, while synchronizing on that
                        // set.
                        if (focusedId != null) {
                            Integer count = (Integer) activity.pendingRequests.get(focusedId);
                            int crashCount = (count == null ? 0 : count.intValue()) + 1;
                            activity.pendingRequests.put(focusedId, Integer.valueOf(crashCount));
                            if (crashCount >= 2) {
                                synchronized (activity.blockedUrls) {
                                    activity.blockedUrls.add(focusedId);
                                }
                            }
                        }
                        StringBuilder sb = new StringBuilder("Media page renderer crashed (");
                        sb.append(activity.mutex.size);
                        sb.append(" in a minute), on ");
                        sb.append(focusedId == null ? "the list" : focusedId);
                        Log.w("PageMedia", sb.toString());
                        // Three or more crashes inside the window show a short toast and finish
                        // the activity instead of rebuilding.
                        if (activity.mutex.size >= 3) {
                            Toast.makeText(activity, R.string.failed, 0).show();
                            activity.finish();
                            return true;
                        }
                    }
                    // Otherwise a new WebView is created only while the activity is not finishing
                    // and is at least STARTED.
                    if (!activity.isFinishing() && ((LifecycleRegistry) activity.getLifecycle()).getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                        activity.createWebView();
                    }
                }
                return true;
            default:
                // With no guide pages the WebView is destroyed. Otherwise a WebView that no page
                // owns is destroyed, and an owned one gets a GuideRunnable with code 3 posted to
                // it.
                QuickGuide quickGuide = (QuickGuide) this.target;
                HashSet webViews = quickGuide.webViews;
                if (webViews != null && webViews.isEmpty()) {
                    webView.destroy();
                } else {
                    boolean found = false;
                    Iterator it = webViews.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (((GuideSettings) it.next()).webView == webView) {
                                found = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!found) {
                        webView.destroy();
                    } else {
                        webView.post(new GuideRunnable(quickGuide, (byte) 3));
                    }
                }
                return true;
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.mode) {
            case 0:
                PageMediaActivity activity = (PageMediaActivity) this.target;
                Uri url = webResourceRequest.getUrl();
                WebResourceResponse webResourceResponse;
                // Only https requests to appassets.androidplatform.net are answered with content;
                // any other scheme or host gets a 403 response instead of being loaded.
                if (ObjectUtils.equals(url.getScheme(), "https") && ObjectUtils.equals(url.getHost(), "appassets.androidplatform.net")) {
                    String path = url.getPath();
                    // A missing path is treated as empty, which matches no prefix and ends in 404.
                    if (path == null) {
                        path = "";
                    }
                    try {
                        // Requests are routed by path prefix. /app/ goes to the asset loader, with
                        // 404 if it finds nothing. /api/ and /native/ pass the part after the
                        // prefix to the activity, so /api/items/3 becomes items/3. Any other path
                        // gets 404.
                        if (StringExtensionsKt.startsWith(path, "/app/", false)) {
                            Set actions = PageMediaActivity.bridgeActions;
                            webResourceResponse = ((androidx.webkit.WebViewAssetLoader) activity.lazyMain.getValue()).shouldInterceptRequest(url);
                            if (webResourceResponse == null) {
                                webResourceResponse = PageMediaActivity.errorResponse(404);
                            }
                        } else if (StringExtensionsKt.startsWith(path, "/api/", false)) {
                            String apiPath = StringUtils.substringAfter(path, "/api/");
                            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
                            Set actions = PageMediaActivity.bridgeActions;
                            webResourceResponse = activity.serveRequest(apiPath, url, requestHeaders);
                        } else if (StringExtensionsKt.startsWith(path, "/native/", false)) {
                            String nativePath = StringUtils.substringAfter(path, "/native/");
                            Set actions = PageMediaActivity.bridgeActions;
                            webResourceResponse = activity.routeAppRequest(url, nativePath);
                        } else {
                            webResourceResponse = PageMediaActivity.errorResponse(404);
                        }
                    } catch (Exception e) {
                        Log.w("PageMedia", "Request failed: ".concat(path), e);
                        webResourceResponse = PageMediaActivity.errorResponse(500);
                    }
                } else {
                    webResourceResponse = PageMediaActivity.errorResponse(403);
                }
                return webResourceResponse;
            default:
                // In other modes, interception is left to the base WebViewClient.
                return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return true;
    }
}
