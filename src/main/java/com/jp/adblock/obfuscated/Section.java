/*
 * Abstract titled group of items; subclasses supply the title and the list.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

public abstract class Section {
    public abstract List getItems();

    public abstract String getTitle();
}
