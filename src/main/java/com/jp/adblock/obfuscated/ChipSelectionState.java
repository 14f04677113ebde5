/*
 * Tracks which chips in a chip group are checked, keeping their ids in a set next to a map from id
 * to chip, and mirrors each change onto the chips. check and uncheck update the set and the chip's
 * checked state, and they return whether the set changed. In single-selection mode, check first
 * unchecks the current chip. notifyCheckedListener then reports the checked ids, in child order,
 * through a listener taken from the group.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ChipSelectionState {
   public final HashMap chipsById;
   public final HashSet checkedIds;
   public ChipGroupListener checkedListener;
   public boolean singleSelection;
   public boolean suppressNotify;

   public ChipSelectionState() {
      this.chipsById = new HashMap();
      this.checkedIds = new HashSet();
   }

   public final boolean check(Chip chip) {
      int id = chip.getId();
      // An id that is already checked changes nothing and returns false.
      if (this.checkedIds.contains(id)) {
         return false;
      } else {
         int primaryId = this.getPrimaryCheckedId();
         Chip previous = (Chip)this.chipsById.get(primaryId);
         if (previous != null) {
            // keepLast is false here, so the old chip is released even when it is the only checked
            // one.
            this.uncheck(previous, false);
         }

         boolean added = this.checkedIds.add(id);
         // The chip is only touched when its state differs from the set.
         if (!chip.isChecked()) {
            chip.setChecked(true);
         }

         return added;
      }
   }

   public final void notifyCheckedListener() {
      ChipGroupListener listener = this.checkedListener;
      if (listener != null) {
         new HashSet(this.checkedIds);
         ChipGroup group = listener.chipGroup;
         ChipCheckedListener groupListener = group.j;
         if (groupListener != null) {
            groupListener.onCheckedChanged(group, group.k.getCheckedChipIds(group));
         }
      }

   }

   // Ids of checked chips in the group's child order.
   public final ArrayList getCheckedChipIds(ViewGroup group) {
      // The set is copied before the loop walks the children.
      HashSet checked = new HashSet(this.checkedIds);
      ArrayList ids = new ArrayList();
      int childCount = group.getChildCount();

      for(int index = 0; index < childCount; ++index) {
         View child = group.getChildAt(index);
         if (child instanceof Chip && checked.contains(child.getId())) {
            ids.add(Integer.valueOf(child.getId()));
         }
      }

      return ids;
   }

   public final int getPrimaryCheckedId() {
      // -1 means there is no primary chip: either multi-selection is on or nothing is checked.
      return this.singleSelection && !this.checkedIds.isEmpty() ? (Integer)this.checkedIds.iterator().next() : -1;
   }

   public final boolean uncheck(Chip chip, boolean keepLast) {
      int id = chip.getId();
      if (!this.checkedIds.contains(id)) {
         return false;
      } else if (keepLast && this.checkedIds.size() == 1 && this.checkedIds.contains(id)) {
         chip.setChecked(true);
         return false;
      } else {
         boolean removed = this.checkedIds.remove(id);
         if (chip.isChecked()) {
            chip.setChecked(false);
         }

         return removed;
      }
   }
}
