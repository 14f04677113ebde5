/*
 * Turns the runs found by the list diff into update calls. dispatchTo walks the blocks from last
 * to first. Each gap between a block's end and the start of the block after it becomes a removal
 * and an insertion, and each item inside a block whose contents differ becomes a change carrying
 * the callback's payload. The blocks must be sorted by x and y and must not overlap.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.List;

/**
 * The result of the list diff: the runs of matching items, sorted by position. Dispatching it
 * tells an update callback the removals, insertions and changes that turn the old list into the
 * new one.
 */
public final class DiffResult implements ObservableResult {
    public final DiffUtil.Callback callback;
    public final List blocks;
    public final int[] oldStatuses;
    public final int[] newStatuses;
    public final int oldSize;
    public final int newSize;

    public DiffResult(DiffUtil.Callback callback, List blocks, int[] oldStatuses, int[] newStatuses) {
        this.callback = callback;
        this.blocks = blocks;
        this.oldStatuses = oldStatuses;
        this.newStatuses = newStatuses;
        this.oldSize = callback.getOldListSize();
        this.newSize = callback.getNewListSize();
    }

    /** Reports the changes from the end of the lists back, so earlier positions stay valid. */
    @Override
    public void dispatchTo(Object updateCallback) {
        ListUpdateCallback target = (ListUpdateCallback) updateCallback;
        // posOld and posNew mark where the block after the current one began; they start at the
        // list ends, so the items after the last block form the first gap.
        int posOld = oldSize;
        int posNew = newSize;
        for (int k = blocks.size(); k >= 0; k--) {
            // Index -1 stands for a block of size 0 before the start of both lists.
            DiffBlock block = k == 0 ? null : (DiffBlock) blocks.get(k - 1);
            int startX = block == null ? 0 : block.x;
            int startY = block == null ? 0 : block.y;
            int size = block == null ? 0 : block.size;
            int endX = startX + size;
            int endY = startY + size;
            // Example: old size 5, new size 4, blocks (0,0,2) and (3,2,2): the last block ends at
            // 5 and 4, so it leaves no gap; the first ends at 2 and 2 with posOld 3, giving
            // onRemoved(2, 1) and no insertion.
            if (posOld > endX) {
                target.onRemoved(endX, posOld - endX);
            }
            if (posNew > endY) {
                // Inserts go at endX, an old-list position, which stays valid because everything
                // after it has already been reported.
                target.onInserted(endX, posNew - endY);
            }
            // Items are checked last to first within the block, so changes are also reported from
            // the end back.
            for (int i = size - 1; i >= 0; i--) {
                if (!callback.areContentsTheSame(startX + i, startY + i)) {
                    target.onChanged(startX + i, 1, callback.getChangePayload(startX + i, startY + i));
                }
            }
            posOld = startX;
            posNew = startY;
        }
    }
}
