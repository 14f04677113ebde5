/*
 * Keeps HTTP authentication handlers that wait on one shared set of credentials, and answers all
 * of them at once.
 */
package com.jp.adblock.obfuscated;

import android.webkit.HttpAuthHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class HttpAuthCoordinator {
    public static DialogLayout credentials;
    public static WeakReference credentialsOwner;
    public static final ArrayList pendingHandlers = new ArrayList();

    /**
     * Clears the stored credentials and their owner, then proceeds every pending handler with the
     * username and password, or cancels each one if either is null.
     */
    public static void resolveAuthHandlers(String username, String password) {
        credentials = null;
        credentialsOwner = null;
        ArrayList<HttpAuthHandler> handlers = pendingHandlers;
        if (username != null && password != null) {
            // The pending list is copied and then emptied before answering, so handlers added
            // during the loop stay pending for the next call.
            List<HttpAuthHandler> list = CollectionUtils.toList(handlers);
            handlers.clear();
            for (HttpAuthHandler handler : list) {
                // A handler that throws is skipped, so the remaining handlers are still answered.
                try {
                    handler.proceed(username, password);
                } catch (Exception e) {
                }
            }
        } else {
            List<HttpAuthHandler> list2 = CollectionUtils.toList(handlers);
            handlers.clear();
            for (HttpAuthHandler handler2 : list2) {
                try {
                    handler2.cancel();
                } catch (Exception e2) {
                }
            }
        }
    }
}
