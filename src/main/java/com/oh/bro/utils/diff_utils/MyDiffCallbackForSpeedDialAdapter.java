/*
 * Compares an old and a new list of speed dials for DiffUtil so that only changed tiles are
 * redrawn. A tile keeps its identity through its id. Its content counts as the same only when both
 * the title and the url are equal.
 */
package com.oh.bro.utils.diff_utils;

import androidx.recyclerview.widget.DiffUtil;

import com.oh.bro.home.speed_dial.SpeedDial;

import java.util.List;

public class MyDiffCallbackForSpeedDialAdapter extends DiffUtil.Callback {

    private List<SpeedDial> mOldItems;
    private List<SpeedDial> mNewItems;


    public MyDiffCallbackForSpeedDialAdapter(List<SpeedDial> mOldItems, List<SpeedDial> mNewItems) {
        this.mOldItems = mOldItems;
        this.mNewItems = mNewItems;
    }


    @Override
    public int getOldListSize() {
        return mOldItems.size();
    }

    @Override
    public int getNewListSize() {
        return mNewItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Matching on id lets a renamed or re-pointed tile be rebound in place instead of being
        // removed and re-added.
        return mOldItems.get(oldItemPosition).getId() == mNewItems.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        final SpeedDial oldSpeedDial = mOldItems.get(oldItemPosition);
        final SpeedDial newSpeedDial = mNewItems.get(newItemPosition);
        // Both fields must match; for example, the same title with a new url still marks the tile
        // as changed.
        return oldSpeedDial.getTitle().equals(newSpeedDial.getTitle()) && oldSpeedDial.getUrl().equals(newSpeedDial.getUrl());
    }

}
