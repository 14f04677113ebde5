/*
 * Packs a context, a URL and a kind into a Runnable so that opening the URL can be posted for
 * later. Running it builds a view intent for the parsed URL, started in a new task, and hands it
 * to UrlUtils.startActivitySafely.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A deferred action on a URL in a context, picked by kind.
 * 3: views the URL with whatever app handles it, warning when none does (the fallback of
 * UrlNavigationHelper.openLink when no other app offers to open the link).
 */
public final class ContextUrlTask implements Runnable {
    public final Context context;
    public final String url;
    public final int kind;

    public ContextUrlTask(Context context, String url, byte kind) {
        this.context = context;
        this.url = url;
        this.kind = kind;
    }

    /**
     * run reads only context and url, so every kind opens the URL the same way.
     */
    @Override
    public final void run() {
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
        UrlUtils.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(268435456));
    }
}
