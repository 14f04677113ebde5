/*
 * An immutable holder of two nullable strings; it defines no equals, so two instances compare by
 * identity.
 */
package com.jp.adblock.obfuscated;

/**
 * An imported entry seen again: its title and URL, either of which may be null. Duplicates are
 * keyed on the pair "title|url".
 */
public final class ImportDuplicate {
    public final String title;
    public final String url;

    public ImportDuplicate(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
