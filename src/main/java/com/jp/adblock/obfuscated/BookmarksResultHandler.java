/*
 * Pushes a loaded list of links into the adapter and then signals that loading finished.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Takes the bookmarks query's result (PersistentLinks, already mapped off the main thread), shows
 * it in the home page's bookmark list and then runs the action that follows a load.
 */
public final class BookmarksResultHandler implements Function1 {
    public final LinkAdapter links;
    public final Function0 onLoaded;
    public final byte kind;

    public BookmarksResultHandler(LinkAdapter links, Function0 onLoaded, byte kind) {
        this.links = links;
        this.onLoaded = onLoaded;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        // Copied into a new ArrayList, so later changes to the query's list don't reach the
        // adapter. A result that is not a List throws ClassCastException.
        links.setLinks(new ArrayList((List) result));
        // Runs only after setLinks, so onLoaded already sees the adapter holding the new list.
        onLoaded.invoke();
        return Unit.INSTANCE;
    }
}
