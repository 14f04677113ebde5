/*
 * Callback contract for a change in a chip group's checked chips, giving the group and the list of
 * checked ids.
 */
package com.jp.adblock.obfuscated;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

/** Told when the set of checked chips in a ChipGroup changes, with their ids in child order. */
public interface ChipCheckedListener {
    void onCheckedChanged(ChipGroup group, List checkedIds);
}
