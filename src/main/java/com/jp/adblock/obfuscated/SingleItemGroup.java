package com.jp.adblock.obfuscated;

import java.util.List;

public final class SingleItemGroup extends Section {
    public final Object value;
    public final String name;

    public SingleItemGroup(Object value, String name) {
        super();
        // getClass throws NullPointerException for a null name, so the name is required; value may
        // be null.
        name.getClass();
        this.value = value;
        this.name = name;
    }

    @Override
    public final String getTitle() {
        return name;
    }

    @Override
    public final List getItems() {
        // The items are always a one-element list.
        return AppUtils.listOf(value);
    }
}
