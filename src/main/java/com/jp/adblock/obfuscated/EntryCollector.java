package com.jp.adblock.obfuscated;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Gathers history items into a map keyed by "url|title" (a missing title counts as empty), the
 * key a history restore matches backup entries on. When rows share a key, the first one read
 * stays.
 */
public final class EntryCollector implements Function1 {
    public final Map<String, ScheduledItem> entries;

    public EntryCollector(Map<String, ScheduledItem> entries) {
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object value) {
        ScheduledItem item = (ScheduledItem) value;
        String key = item.detail + "|" + (item.title != null ? item.title : "");
        entries.putIfAbsent(key, item);
        return Unit.INSTANCE;
    }
}
