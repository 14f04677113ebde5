/*
 * Value object for a tab folder; key and title are copied from id and name when it is built, and
 * only parentId can change later.
 */
package com.jp.adblock.obfuscated;

/**
 * A folder of tabs: its id, its shown name and the id of the folder it sits in (null at the top
 * level). The group maps are keyed by the id, which key gives; title gives the name.
 */
public final class ItemGroup {
    public final String id;
    public final String name;
    public String parentId;
    public final String key;
    public final String title;

    public ItemGroup(String id, String name, String parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.key = id;
        this.title = name;
    }
}
