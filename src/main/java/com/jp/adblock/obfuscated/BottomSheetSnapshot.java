/*
 * Serves two unrelated uses, chosen by the constructor. The no-argument form keeps lists of ids
 * and RemoteViews, and buildParams packs them into SnapshotParams. The BottomSheetBehavior form
 * stores the behavior in views and a ScrollRunnable in ids, and scheduleSlide posts that runnable
 * on the next animation frame. Each use must only call its own method, because the other method's
 * casts fail on the wrong field types. layoutCount holds a cached layout count in one use and the
 * requested state in the other.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.RemoteViews;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class BottomSheetSnapshot {
    public final Object ids;
    public int layoutCount;
    public boolean pending;
    public final Object views;

    public BottomSheetSnapshot() {
        this.ids = new ArrayList();
        this.views = new ArrayList();
    }

    public BottomSheetSnapshot(BottomSheetBehavior bottomSheetBehavior) {
        this.views = bottomSheetBehavior;
        this.ids = new ScrollRunnable(this, (byte) 2);
    }

    public final SnapshotParams buildParams() {
        ArrayList viewList = (ArrayList) this.views;
        // The count is computed only while layoutCount is below 1; e.g. three views with layout
        // ids A, A and B give 2. An empty list leaves it at 0, so it is recomputed on the next
        // call.
        if (this.layoutCount < 1) {
            // count the distinct layouts
            ArrayList layoutIds = new ArrayList(CollectionUtils3.sizeOrDefault(viewList, 10));
            Iterator it = viewList.iterator();
            while (it.hasNext()) {
                layoutIds.add(Integer.valueOf(((RemoteViews) it.next()).getLayoutId()));
            }
            this.layoutCount = CollectionUtils.distinct(new LinkedHashSet(layoutIds)).size();
        }
        ArrayList idList = (ArrayList) this.ids;
        long[] idArray = new long[idList.size()];
        Iterator it2 = idList.iterator();
        int index = 0;
        while (it2.hasNext()) {
            idArray[index] = ((Number) it2.next()).longValue();
            index++;
        }
        // Reports at least one layout even when the view list is empty and the distinct count is
        // 0.
        return new SnapshotParams(idArray, (RemoteViews[]) viewList.toArray(new RemoteViews[0]), this.pending, Math.max(this.layoutCount, 1));
    }

    public final void scheduleSlide(int state) {
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.views;
        // Nothing happens when the behavior has no view to post to.
        if (bottomSheetBehavior.b0 == null || bottomSheetBehavior.b0.get() == null) {
            return;
        }
        // A state that arrives while a post is pending overwrites the stored one without posting
        // again.
        this.layoutCount = state;
        if (this.pending) {
            return;
        }
        ((View) bottomSheetBehavior.b0.get()).postOnAnimation((ScrollRunnable) this.ids);
        // While pending is true, further calls only update layoutCount.
        this.pending = true;
    }
}
