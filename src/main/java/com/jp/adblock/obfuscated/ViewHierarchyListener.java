/*
 * Reacts to children being added to or removed from a ViewGroup, with kind choosing the behavior.
 * Kind 0 keeps a ChipGroup's ChipSelectionState in step with its Chip children and then forwards
 * the event to the wrapped listener, if one is set. Kind 1 hides the wrapped view when a child is
 * added and shows it when one is removed, then refreshes the bottom bar through the activity.
 */
package com.jp.adblock.obfuscated;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.oh.bro.activity.MainActivity;

public final class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final byte kind;
    /**
     * For kind 0, an optional inner hierarchy listener that starts null; for kind 1, the view
     * whose visibility follows the container.
     */
    public Object wrapped;
    public final KeyEvent.Callback owner;
    public ViewHierarchyListener(View view, MainActivity mainActivity) {
        this.kind = (byte) 1;
        this.wrapped = view;
        this.owner = mainActivity;
    }

    /**
     * wrapped starts null, so events are forwarded only after a listener is assigned to it.
     */
    public ViewHierarchyListener(ChipGroup chipGroup) {
        this.kind = (byte) 0;
        this.owner = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        byte b = this.kind;
        KeyEvent.Callback callback = this.owner;
        switch (b) {
            case 0:
                ChipGroup chipGroup = (ChipGroup) callback;
                // Only direct Chip children of this group are registered; every event is still
                // forwarded below.
                if (view == chipGroup && (view2 instanceof Chip)) {
                    // A chip without an id (View.NO_ID, -1) gets a generated one so it can be
                    // keyed in chipsById.
                    if (view2.getId() == -1) {
                        view2.setId(View.generateViewId());
                    }
                    ChipSelectionState checkGroup = chipGroup.k;
                    Chip chip = (Chip) view2;
                    checkGroup.chipsById.put(chip.getId(), chip);
                    // A chip that arrives already checked becomes checked in the group state.
                    if (chip.isChecked()) {
                        checkGroup.check(chip);
                    }
                    chip.setInternalOnCheckedChangeListener(new FrameCallback(checkGroup, (byte) 17));
                }
                ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = (ViewGroup.OnHierarchyChangeListener) this.wrapped;
                if (onHierarchyChangeListener != null) {
                    onHierarchyChangeListener.onChildViewAdded(view, view2);
                    return;
                }
                return;
            default:
                // Adding a child hides the wrapped view (8, GONE).
                view.getClass();
                view2.getClass();
                ((View) this.wrapped).setVisibility(8);
                MainActivity mainActivity = (MainActivity) callback;
                TabManager tabManager = mainActivity.tabsManager;
                // tabsManager and its bottomBarController may both be null; in that case only
                // refreshBottomBar runs.
                if (tabManager != null) {
                    TabStripController2 carouselState = tabManager.bottomBarController;
                    if (carouselState != null) {
                        carouselState.applyVisibility();
                    }
                }
                MainActivity.refreshBottomBar(mainActivity);
                return;
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
        byte b = this.kind;
        KeyEvent.Callback callback = this.owner;
        switch (b) {
            case 0:
                ChipGroup chipGroup = (ChipGroup) callback;
                if (view == chipGroup && (view2 instanceof Chip)) {
                    ChipSelectionState checkGroup = chipGroup.k;
                    Chip chip = (Chip) view2;
                    checkGroup.getClass();
                    // The listener is removed first so the detached chip no longer reports check
                    // changes to the group.
                    chip.setInternalOnCheckedChangeListener(null);
                    checkGroup.chipsById.remove(Integer.valueOf(chip.getId()));
                    // Dropping the id from checkedIds too keeps a removed chip from staying
                    // selected.
                    checkGroup.checkedIds.remove(chip.getId());
                }
                ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = (ViewGroup.OnHierarchyChangeListener) this.wrapped;
                if (onHierarchyChangeListener != null) {
                    onHierarchyChangeListener.onChildViewRemoved(view, view2);
                    return;
                }
                return;
            default:
                // Removing a child shows the wrapped view again (0, VISIBLE), mirroring the add
                // case.
                view.getClass();
                view2.getClass();
                ((View) this.wrapped).setVisibility(0);
                MainActivity mainActivity = (MainActivity) callback;
                TabManager tabManager = mainActivity.tabsManager;
                // Same null guards as the add case before the bottom bar refresh.
                if (tabManager != null) {
                    TabStripController2 carouselState = tabManager.bottomBarController;
                    if (carouselState != null) {
                        carouselState.applyVisibility();
                    }
                }
                MainActivity.refreshBottomBar(mainActivity);
                return;
        }
    }
}
