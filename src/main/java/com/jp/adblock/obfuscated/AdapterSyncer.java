/*
 * Lets the activity take adapters out of the home page's merged list. remove goes through the
 * activity's homeAdapter controller, so the merged adapter and its wrappers stay in step.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.activity.MainActivity;

/**
 * Keeps the home page's merged adapter in step with the sections the user has turned on; the
 * activity does the syncing through it.
 */
public final class AdapterSyncer {
    public final MainActivity activity;
    /**
     * kind is stored, but remove acts the same for every value.
     */
    public final byte kind;

    public AdapterSyncer(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Takes the adapter out of the home page's merged adapter. */
    public final void remove(Object adapter) {
        this.activity.homeAdapter.controller.removeAdapter((RecyclerView.Adapter) adapter);
    }
}
