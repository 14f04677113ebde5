package com.jp.adblock.obfuscated;

import java.util.List;

public final class SingleItemGroup extends Section {
    public final Object item;
    public final String name;

    public SingleItemGroup(Object item, String name) {
        super();
        // getClass throws NullPointerException for a null name, so the name is required; item may
        // be null.
        name.getClass();
        this.item = item;
        this.name = name;
    }

    @Override
    public final String getTitle() {
        return name;
    }

    @Override
    public final List getItems() {
        // The items are always a one-element list.
        return AnalyticsLogger.listOf(item);
    }
}
