/*
 * Forwards a chip group's checked-state changes to the listener the group holds. That listener is
 * read at the moment of each change, so one swapped in later is still reached.
 */
package com.jp.adblock.obfuscated;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * A ChipGroup's own listener on its checked state: it passes each change on to the listener set on
 * the group.
 */
public final class ChipGroupListener implements ChipCheckedListener {
    public final ChipGroup chipGroup;

    public ChipGroupListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List checkedIds) {
        ChipCheckedListener listener = chipGroup.j;
        // The identity check stops it calling itself when it is the listener the group holds,
        // which would otherwise recurse without end.
        if (listener != null && listener != this) {
            listener.onCheckedChanged(group, checkedIds);
        }
    }
}
