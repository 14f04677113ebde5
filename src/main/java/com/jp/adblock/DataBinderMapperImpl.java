/*
 * Data binding mapper holding one static layout-id table, created empty.
 */
package com.jp.adblock;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds;

    static {
        // Capacity zero still lets the table grow when entries are put.
        layoutIds = new SparseIntArray(0);
    }
}
