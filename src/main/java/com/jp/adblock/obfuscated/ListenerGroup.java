package com.jp.adblock.obfuscated;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The download listeners added through one download manager instance, with the registry that
 * keeps them by the instance's id, so they can be told apart from other instances' listeners.
 */
public final class ListenerGroup {
    public final Set listeners = new LinkedHashSet();
    public final SuggestionPopup registry;
    public final int groupId;

    public ListenerGroup(SuggestionPopup registry, int groupId) {
        this.registry = registry;
        this.groupId = groupId;
    }
}
