/*
 * Checks once, at construction, that ids[i] and views[i] pair up row by row and that at least one
 * view type exists. The arrays are stored as given, not copied.
 */
package com.jp.adblock.obfuscated;

import android.widget.RemoteViews;

/**
 * The rows of a home-screen widget list as one snapshot: each row's stable id and views, whether
 * the ids are stable, and how many distinct row layouts there are.
 */
public final class SnapshotParams {
    public final long[] ids;
    public final RemoteViews[] views;
    public final boolean hasStableIds;
    public final int viewTypeCount;

    public SnapshotParams(long[] ids, RemoteViews[] views, boolean hasStableIds, int viewTypeCount) {
        // Three ids with two views throws, since each row needs both an id and its views.
        if (ids.length != views.length) {
            throw new IllegalArgumentException("RemoteCollectionItems has different number of ids and views");
        }
        // Zero or negative counts are refused; even a snapshot with no rows needs a count of at
        // least 1.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("View type count must be >= 1");
        }
        this.ids = ids;
        this.views = views;
        this.hasStableIds = hasStableIds;
        this.viewTypeCount = viewTypeCount;
    }
}
