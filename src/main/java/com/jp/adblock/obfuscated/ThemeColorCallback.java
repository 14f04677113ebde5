package com.jp.adblock.obfuscated;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.oh.bro.pagemedia.PageMediaActivity;

/**
 * Receives a page script's result, picked by kind: 2 is the page media screen's back step (the
 * page's own back handler answers whether it went back), 3 is the path of a page media session's
 * saved web archive, 4 is the theme color the injected
 * script read from the page, as "r,g,b,source" or "none".
 */
public final class ThemeColorCallback implements ValueCallback<String> {
    public final Object target;
    public final byte kind;

    public ThemeColorCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(String value) {
        switch (this.kind) {
            case 2: {
                // "true" means the page handled back itself; anything else falls back to the
                // WebView's history, then closes the screen.
                if ("true".equals(value)) {
                    return;
                }
                PageMediaActivity activity = (PageMediaActivity) this.target;
                WebView webView = activity.webView;
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
                return;
            }
            case 3:
                // Where saveWebArchive wrote the page's archive, or null when it failed.
                ((PageMediaCache) this.target).onArchiveSaved(value);
                return;
            case 4: {
                // evaluateJavascript hands back a JSON string, so the quotes are removed first.
                String spec = value;
                if (spec != null && spec.length() >= 2 && spec.startsWith("\"") && spec.endsWith("\"")) {
                    spec = spec.substring(1, spec.length() - 1);
                }
                ThemeColorUpdater.applyThemeColor((TabWebView) this.target, ThemeColorUpdater.parseColorSpec(spec));
                return;
            }
            default:
                break;
        }
    }
}
