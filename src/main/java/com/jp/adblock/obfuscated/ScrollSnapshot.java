/*
 * A plain holder for a view holder, plus start and end positions with their offsets.
 */
package com.jp.adblock.obfuscated;

public final class ScrollSnapshot {

    public androidx.recyclerview.widget.RecyclerView.ViewHolder adapter;

    public int startIndex;

    public int offsetStart;

    public int endIndex;

    public int offsetEnd;
}
