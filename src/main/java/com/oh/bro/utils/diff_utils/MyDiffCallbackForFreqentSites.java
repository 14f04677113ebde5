/*
 * Compares two lists of site strings for DiffUtil, where each string is both the row's identity
 * and its content.
 */
package com.oh.bro.utils.diff_utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class MyDiffCallbackForFreqentSites extends DiffUtil.Callback {

    private List<String> mOldItems;
    private List<String> mNewItems;


    public MyDiffCallbackForFreqentSites(List<String> oldItems, List<String> newItems) {
        this.mOldItems = oldItems;
        this.mNewItems = newItems;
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
    public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
        // Because identity is string equality, an edited site shows up as a removal plus an
        // insertion.
        return mOldItems.get(oldItemPosition).equals(mNewItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        // Any pair that reaches this check already matched by equality, so the result is always
        // true.
        return mOldItems.get(oldItemPosition).equals(mNewItems.get(newItemPosition));
    }

}
