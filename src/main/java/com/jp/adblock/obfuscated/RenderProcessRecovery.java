/*
 * Function0 bound to a TabWebView that does one of two things, chosen by kind, using the static
 * collections in ReloadPromptHelper. Kind 0 removes the view from both the prompted map and the
 * dismissed set and then acts on the stored renderer. Any other kind adds the view to dismissed.
 */
package com.jp.adblock.obfuscated;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RenderProcessRecovery implements Function0 {
    public final byte kind;
    public final TabWebView webView;
    
    public RenderProcessRecovery(TabWebView webView, byte kind) {
        this.kind = kind;
        this.webView = webView;
    }
    
    @Override
    public final Object invoke() {
        byte kind = this.kind;
        // Both branches return the same Unit.INSTANCE value.
        Unit result = Unit.INSTANCE;
        WebView webView = this.webView;
        switch (kind) {
            case 0:
                // Kill the stuck renderer if possible, otherwise reload the page.
                WebViewRenderProcess process = (WebViewRenderProcess) ReloadPromptHelper.prompted.remove(webView);
                // Both entries are removed before acting, so after kind 0 the view is in neither
                // collection. The reload fallback also covers a view that has no recorded
                // renderer.
                ReloadPromptHelper.dismissed.remove(webView);
                if (process == null || !process.terminate()) {
                    webView.reload();
                }
                return result;
            default:
                ReloadPromptHelper.dismissed.add(webView);
                return result;
        }
    }
}
