/*
 * A Function1 that makes a folder card's per-tab key from the tab's uid and the identity of its
 * cached preview bitmap.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * Turns one of the tabs a folder card shows into the part of the card's key that changes when
 * the card must be redrawn: the tab's uid and which preview bitmap it has.
 */
public final class TabLambdas implements Function1 {
    public final byte kind;

    public TabLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        // Items must be TabModel objects; any other type fails the cast.
        TabModel tab = (TabModel) item;
        // identityHashCode changes when the cached preview is replaced by another bitmap object,
        // and it is 0 when there is none. So a tab that gets its first preview changes its key
        // from "uid:0" to "uid:" plus a non-zero hash.
        return tab.getUid() + ":" + System.identityHashCode(TabPreviews.getCachedPreview(tab));
    }
}
