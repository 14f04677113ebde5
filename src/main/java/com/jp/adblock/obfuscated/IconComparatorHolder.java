/*
 * One class serves many sort and key roles, chosen by the kind byte fixed at construction; compare
 * and invoke each switch on it. A kind used with the method it was not listed for falls to that
 * method's default branch: natural ordering in compare, and a download's id in invoke.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Orderings, sort keys and filters used across the app, picked by kind.
 * As a Comparator: 1 colors by luminance, darkest first; 8 diff diagonals by x, then y;
 * 9 feed items newest first; 17 closed tab groups newest first; 21 files oldest first;
 * 16 (solver goal variables, ordered by index) and 22 values in their natural order;
 * 25 subscription offers cheapest first;
 * 29 folders by name, ignoring case.
 * As a Function1: 2 a bookmark's creation date; 23 whether a tab can be paired in split view
 * (not already the second half of one); 27 a scored pair's score; 12 a page icon's size;
 * 28 a download's id.
 */
public final class IconComparatorHolder implements Comparator, Function1 {
    public final byte kind;

    public IconComparatorHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 1:
                // Alpha is forced to opaque before measuring, so 0x00ffffff sorts as white rather
                // than by its transparent value.
                return Double.compare(ColorUtils.luminance((Integer) a | 0xff000000), ColorUtils.luminance((Integer) b | 0xff000000));
            case 8: {
                DiffBlock first = (DiffBlock) a;
                DiffBlock second = (DiffBlock) b;
                int result = Integer.compare(first.x, second.x);
                // Ties on x are broken by y, giving the order (2,5), (2,7), (3,0).
                return result != 0 ? result : Integer.compare(first.y, second.y);
            }
            case 9:
                // The arguments are swapped (b before a) for newest first, so published 200 sorts
                // before 100; kind 17 uses the same trick.
                return Long.compare(((FeedItem) b).published, ((FeedItem) a).published);
            case 17:
                return Long.compare(((ClosedTabGroup) b).closedAt, ((ClosedTabGroup) a).closedAt);
            case 21:
                // lastModified returns 0 for a missing file, so such files sort first.
                return Long.compare(((File) a).lastModified(), ((File) b).lastModified());
            case 25:
                return Long.compare(((SubscriptionOffer) a).priceMicros, ((SubscriptionOffer) b).priceMicros);
            case 29:
                // With case ignored, "apple" sorts before "Banana".
                return String.CASE_INSENSITIVE_ORDER.compare(((TabInfo) a).name, ((TabInfo) b).name);
            default:
                // compareValues puts null before any value, so goal variables and plain values may
                // hold nulls.
                return ComparisonsKt.compareValues((Comparable) a, (Comparable) b);
        }
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 2:
                return ((PersistentLink) value).created;
            case 23:
                // The flag is negated: true means the tab is not a second half and may be paired.
                return !((TabModel) value).secondary;
            case 27:
                return ((ObjectPair) value).second;
            case 12:
                return ((IconEntry) value).size;
            default:
                // Every unlisted kind, 28 included, reads the value as a DownloadItem here.
                return ((DownloadItem) value).identifier;
        }
    }
}
