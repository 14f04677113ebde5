/*
 * Holds one process-wide list of the subscriptions the main activity keeps open.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

/**
 * The store query subscriptions the main activity keeps open (bookmarks, speed dials, feeds), each
 * as a SubscriptionRef; the activity's onDestroy cancels them all and clears the list.
 */
public final class QuerySubscriptions {
    public static final ArrayList active = new ArrayList();

    private QuerySubscriptions() {
    }
}
