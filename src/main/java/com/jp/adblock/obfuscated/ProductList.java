/*
 * Copies the caller's products once and serves them by index; AbstractList's add and set throw
 * UnsupportedOperationException, so the list cannot change.
 */
package com.jp.adblock.obfuscated;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

/**
 * An unchangeable copy of a list of products to query.
 */
public final class ProductList extends AbstractList<ProductItem> implements RandomAccess {
    private final ArrayList<ProductItem> items;

    private ProductList(List<ProductItem> items) {
        // The copy keeps later changes to the caller's list from showing here.
        this.items = new ArrayList<>(items);
    }

    public static ProductList of(List products) {
        // Unchecked cast: elements are not checked when the list is made.
        return new ProductList((List<ProductItem>) products);
    }

    @Override
    public ProductItem get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
