/*
 * Wraps a held object as a Kotlin action or as a WebView message listener, with kind deciding what
 * it does. invoke acts only for kind 5. onPostMessage turns the WebView's boundary objects into
 * the app's own message and reply types and passes them to the held listener. The reply objects
 * are kept per page handler in a static map shared by all instances.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;

/**
 * Holds one object for another part of the program, picked by kind. target is what is held: the
 * decor view a window insets controller works on, a type adapter's own reference (18), the
 * boundary's webkit-to-compat converter (29), a web message listener (21: the WebView hands it each
 * message a page posts), or the tab that the reader mode prompt acts on (5). Kind 5 is also the prompt's action: invoking it opens the tab's
 * page in reader mode.
 */
public final class ProxyHolder implements Function0, WebMessageListenerBoundaryInterface {
    /** One reply object per page object the WebView hands in, as listeners compare them by identity. */
    private static final Map<InvocationHandler, JsCallback> replies = new WeakHashMap<>();

    public final Object target;
    public final Object delegate;
    public Object parcelHolder;
    public final byte kind;

    /**
     * The view constructor always gives kind 0 and no delegate.
     */
    public ProxyHolder(View view) {
        this.target = view;
        this.delegate = null;
        this.kind = 0;
    }

    public ProxyHolder(Object target, byte kind) {
        this.target = target;
        this.delegate = null;
        this.kind = kind;
    }

    /** Kind 8: an adapter id storage; delegate is the lookup its adapters share. */
    public ProxyHolder(byte kind) {
        this.target = null;
        this.delegate = new AppLogger(kind);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Every kind but 5 returns Unit without acting.
        if (this.kind == 5) {
            // The same entry the main menu's "reader_mode" item uses.
            ReaderModeHelper.extractArticle((TabWebView) this.target, null, 6);
        }
        return Unit.INSTANCE;
    }

    /** Kind 21: the page's message goes to the held listener, with a reply object for the page. */
    @Override
    public final void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        // The WebView's message and reply come in as bare InvocationHandlers;
        // BrowserUtils.newProxy gives them the boundary interfaces, so getData and the reply calls
        // can be made.
        String data = ((WebMessageBoundaryInterface) BrowserUtils.newProxy(WebMessageBoundaryInterface.class, message)).getData();
        // Reusing one JsCallback per handler keeps the same reply object across messages from the
        // same page object; the page's text is passed on as a TypedString.
        JsCallback reply = replies.computeIfAbsent(replyProxy, handler ->
                new JsCallback((JsReplyProxyBoundaryInterface) BrowserUtils.newProxy(JsReplyProxyBoundaryInterface.class, handler)));
        ((PageMessageListener) this.target).onPostMessage(view, new TypedString(data, false), sourceOrigin, isMainFrame, reply);
    }

    @Override
    public final String[] getSupportedFeatures() {
        return new String[0];
    }
}
