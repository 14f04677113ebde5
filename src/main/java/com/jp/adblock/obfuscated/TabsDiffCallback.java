/*
 * Tells DiffUtil which tab switcher rows survived a refresh and which changed, so the adapter can
 * move and rebind rows instead of redrawing all of them. Whether two rows are the same comes from
 * the sections lists, and whether their content changed comes from the keys lists. Each keys list
 * is read at the same index as its sections list.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares the tab switcher's rows before and after a refresh. A row stays the same row when
 * it is the same kind (a tab or a folder) with the same key; its content is unchanged when the
 * string of everything it shows is unchanged.
 */
public final class TabsDiffCallback extends DiffUtil.Callback {
    public final List oldSections;
    public final List newSections;
    public final List oldKeys;
    public final List newKeys;

    public TabsDiffCallback(List oldSections, List newSections, List oldKeys, List newKeys) {
        this.oldSections = oldSections;
        this.newSections = newSections;
        this.oldKeys = oldKeys;
        this.newKeys = newKeys;
    }

    @Override
    public int getOldListSize() {
        return oldSections.size();
    }

    @Override
    public int getNewListSize() {
        return newSections.size();
    }

    /**
     * Two rows count as one only when they have the same class and equal titles, so a tab and a
     * folder with equal titles are still two rows.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Section oldSection = (Section) oldSections.get(oldItemPosition);
        Section newSection = (Section) newSections.get(newItemPosition);
        return oldSection.getClass() == newSection.getClass()
                && ObjectUtils.areEqual(oldSection.getTitle(), newSection.getTitle());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A position past the end of its keys list counts as changed, so a keys list shorter than
        // its sections list forces a rebind instead of an IndexOutOfBoundsException.
        return oldItemPosition < oldKeys.size() && newItemPosition < newKeys.size()
                && ObjectUtils.areEqual(oldKeys.get(oldItemPosition), newKeys.get(newItemPosition));
    }
}
