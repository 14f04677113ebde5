/*
 * Back-press callback that keeps its own enabled flag and pushes it down to a list of ToggleItems.
 * A back press is routed to onStop, and the empty hooks are left for subclasses to fill.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ToggleContainer extends androidx.activity.OnBackPressedCallback {

    public boolean enabled;
    public final CopyOnWriteArrayList listeners;
    public final ArrayList items = new ArrayList();

    public ToggleContainer(boolean z) {
        this.enabled = z;
        this.listeners = new CopyOnWriteArrayList();
    }

    public void onStart() {
    }

    /** The dispatcher reads the container's own flag. */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean z) {
        setEnabledRecursive(z);
    }

    /** A back press reaches onStop, the callback every container handles. */
    @Override
    public void handleOnBackPressed() {
        onStop();
    }

    public void onStop() {
    }

    public void onAdd(BackGesture backGesture) {
    }

    public void onRemove(BackGesture backGesture) {
    }

    public final void setEnabledRecursive(boolean z) {
        this.enabled = z;
        ArrayList arrayList = this.items;
        // The size is read once, so items added during the loop are not visited.
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ToggleItem toggleItem = (ToggleItem) obj;
            // Each item gets z AND its current enabled flag: false turns every item off, while
            // true leaves each item at its own flag.
            toggleItem.setEnabled(z && toggleItem.enabled);
        }
    }
}
