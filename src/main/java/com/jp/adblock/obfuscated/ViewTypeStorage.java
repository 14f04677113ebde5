/*
 * State of a concatenating adapter's view types: a SparseArray from each list-wide type to its
 * AdapterWrapper, and the next id to hand out.
 */
package com.jp.adblock.obfuscated;

import android.util.SparseArray;

/**
 * The list-wide view types of a concatenating adapter: each type handed out maps to the
 * AdapterWrapper whose adapter owns it, and types are numbered in turn from nextId.
 */
public final class ViewTypeStorage {
    public SparseArray<AdapterWrapper> views = new SparseArray<>();
    /**
     * Starts at 0, so the first type handed out is 0.
     */
    public int nextId;
}
