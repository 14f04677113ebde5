/*
 * A one-method callback through which messages from page script reach the app.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Receives the messages a page posts to a JavaScript object injected with
 * BoundaryCompat.addWebMessageListener, with the origin of the frame that posted it and a
 * channel to reply through.
 */
public interface PageMessageListener {
    /**
     * isMainFrame tells messages from the top frame apart from those sent by embedded frames.
     */
    void onPostMessage(WebView view, TypedString message, Uri sourceOrigin, boolean isMainFrame, JsCallback replyProxy);
}
