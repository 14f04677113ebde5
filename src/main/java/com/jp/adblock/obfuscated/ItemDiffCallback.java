/*
 * DiffUtil input built from two item lists and two fingerprint lists that are kept parallel to
 * them by index; tabs are matched by identity, then their fingerprints are compared with equals to
 * decide whether a matched tab needs rebinding.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares two snapshots of the tab strip: an item is the same tab when it is the same object,
 * and its content is unchanged when its fingerprint (title, page, audio, split and selection
 * state) is equal.
 */
public final class ItemDiffCallback extends DiffUtil.Callback {
    public final List oldItems;
    public final List newItems;
    public final List oldFingerprints;
    public final List newFingerprints;

    public ItemDiffCallback(List oldItems, List newItems, List oldFingerprints, List newFingerprints) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.oldFingerprints = oldFingerprints;
        this.newFingerprints = newFingerprints;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Reference equality: a different object with equal contents counts as a removal plus an
        // insertion.
        return oldItems.get(oldItemPosition) == newItems.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A snapshot taken before any fingerprint was made has none to compare.
        if (oldItemPosition >= oldFingerprints.size() || newItemPosition >= newFingerprints.size()) {
            return false;
        }
        return oldFingerprints.get(oldItemPosition).equals(newFingerprints.get(newItemPosition));
    }
}
