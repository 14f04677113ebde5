package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.HashSet;

public final class RecyclerPoolLimiter extends androidx.recyclerview.widget.RecyclerView.RecycledViewPool {
    public final HashSet<Integer> seenPositions = new HashSet();

    // The first time a view type is seen, its pool is capped at 24 holders.
    @Override
    public final void c(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        // The key is holder.f. add returns false after the first time, so the cap and trim run
        // once per key, and later changes to that pool are left alone.
        if (this.seenPositions.add(holder.f)) {
            ScrapData scrap = b(holder.f);
            scrap.maxCount = 24;
            ArrayList heap = scrap.holders;
            // Extra holders are dropped from the end until 24 remain.
            while (heap.size() > 24) {
                heap.remove(heap.size() - 1);
            }
        }
        super.c(holder);
    }
}
