/*
 * Static helpers used across the app: null-safe equality under many names that all end in
 * areEqual, an int comparison, many names for throwing UninitializedPropertyAccessException, and
 * screen helpers that fill views from preferences or from a search box. The search helpers replace
 * adapter.items and then call notifyDataSetChanged, so the list redraws from the new rows, and
 * updateTabSearch passes language-list adapters on to updateLanguageSearch.
 */
package com.jp.adblock.obfuscated;

import kotlin.Pair;
import kotlin.UninitializedPropertyAccessException;

/**
 * Null-safe equality and comparison helpers, and the failure thrown when a late-initialised
 * property is read before it was set.
 */
public final class ObjectUtils {
    /** The locale and language list last worked out, kept until the locale changes. */
    public static Pair cachedLocales;

    private ObjectUtils() {
    }

    /** True when both are null or a.equals(b). */
    public static boolean areEqual(Object a, Object b) {
        // When a is null only a null b matches, and equals is never called; otherwise a's own
        // equals decides, so the result follows a's equals, not b's.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * This and each name below only forward to areEqual and give the same result.
     */
    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean equalsNullable(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean nullSafeEquals(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean equalTo(Object a, Object b) {
        return areEqual(a, b);
    }

    /** Negative, zero or positive as a is below, equal to or above b. */
    public static int compare(int a, int b) {
        // Integer.compare avoids the overflow of a - b: compare(Integer.MIN_VALUE, 1) is negative,
        // while MIN_VALUE - 1 would wrap to a positive value.
        return Integer.compare(a, b);
    }

    /**
     * Throws because the named late-initialised property was read before it was set.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        // Declared void but never returns normally; for propertyName "tab" the message reads
        // "lateinit property tab has not been initialized".
        throw new UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * This and each name below only forward to the method above, so every one of them always
     * throws, whatever its name, and none of them checks a value.
     */
    public static void throwUninitializedProperty(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void missing(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void fail(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void requireNonNull(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwIfNull(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Shows the languages that translation skips (MyPrefMgr.getTranslateSkipLanguages), named in
     * the activity's language and joined by commas; the view is hidden while the list is empty.
     */
    public static void updateLanguageText(android.widget.TextView view, android.app.Activity activity) {
        // Names are shown in the first locale of the activity's configuration, so with an English
        // UI the codes fr and de read "French, German".
        java.util.Locale displayLocale = activity.getResources().getConfiguration().getLocales().get(0);
        StringBuilder names = new StringBuilder();
        for (String code : com.jp.commons.preference.MyPrefMgr.getTranslateSkipLanguages()) {
            // A separator goes before every name but the first, so a single code gives no comma.
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(java.util.Locale.forLanguageTag(code).getDisplayName(displayLocale));
        }
        view.setText(names);
        // An empty preference list leaves empty text and hides the view, so no blank row shows.
        view.setVisibility(names.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /** Opens the data recovery screen, showing the error that stopped startup as its cause. */
    public static void reportFatal(android.content.Context context, Throwable error) {
        // The target activity is named by a string and resolved only when the intent starts;
        // NEW_TASK is needed whenever context is not an activity, and a null error is sent as the
        // text "null".
        android.content.Intent intent = new android.content.Intent()
                .setClassName(context, "com.oh.bro.recovery.DataRecoveryActivity")
                .putExtra("cause", String.valueOf(error))
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reruns the tab search for the text in searchInput: the adapter's tab panel lists the site
     * groups matching it (a null row separates groups from other sites), the label shows how many
     * match, and the list shows only when something matches, scrolled to the top.
     */
    public static void updateTabSearch(TabsAdapter adapter, android.widget.EditText searchInput,
            androidx.recyclerview.widget.RecyclerView list, android.widget.TextView countLabel,
            kotlin.jvm.internal.Ref.ObjectRef selectedCount, kotlin.jvm.internal.Ref.ObjectRef emptySelection,
            com.oh.bro.activity.MainActivity activity) {
        // Kind 3 is the translate languages list (TabsAdapter's language rows).
        if (adapter.kind == 3) {
            // In this case selectedCount, emptySelection and countLabel serve as the loaded
            // language groups, the full row list and the empty view.
            updateLanguageSearch(adapter, searchInput, list, countLabel, selectedCount, emptySelection);
            return;
        }
        // Other kinds keep a DialogHost in adapter.state, and the cast fails for anything else.
        DialogHost panel = (DialogHost) adapter.state;
        ObjectPair result = HostListUtils.filterAndSort(searchInput.getText().toString(), panel.tabGroups);
        java.util.List groups = (java.util.List) result.first;
        java.util.List others = (java.util.List) result.second;
        // The null separator goes in only when both parts are non-empty: groups [A, B] and others
        // [C] give [A, B, null, C], while groups [] and others [C] give just [C].
        adapter.items = !groups.isEmpty() && !others.isEmpty()
                ? CollectionUtils2.plus(CollectionUtils2.plusElement(groups, null), others)
                : CollectionUtils2.plus(groups, others);
        adapter.notifyDataSetChanged();
        // The separator is not counted, so the first example above counts 3 matches.
        int matches = groups.size() + others.size();
        countLabel.setText(panel.formatCount(matches));
        list.setVisibility(matches == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        // Back to the top, so the first match is in view after the rows changed.
        list.scrollToPosition(0);
    }

    /**
     * Shows the translate language rows (allRows, OptionHeader and OptionEntry objects) whose
     * language has a name containing the text in searchInput, each under its own header. Until
     * the languages have loaded (groups still null) nothing changes. emptyView shows when nothing
     * matches, the list otherwise, scrolled to the top.
     */
    public static void updateLanguageSearch(TabsAdapter adapter, android.widget.EditText searchInput,
            androidx.recyclerview.widget.RecyclerView list, android.widget.TextView emptyView,
            kotlin.jvm.internal.Ref.ObjectRef groups, kotlin.jvm.internal.Ref.ObjectRef allRows) {
        if (groups.element == null) {
            return;
        }
        // Trimmed and lowercased in the root locale, so " Fr " becomes "fr"; only the query is
        // lowercased, and each name is matched as it is stored.
        String query = searchInput.getText().toString().trim().toLowerCase(java.util.Locale.ROOT);
        java.util.List rows = (java.util.List) allRows.element;
        // An empty query shows every row, headers included.
        if (!query.isEmpty()) {
            java.util.ArrayList matches = new java.util.ArrayList();
            Object header = null;
            for (Object row : rows) {
                // A header is only remembered here and is added later only if a row under it
                // matches, so headers without matches drop out: rows [H1, e1, e2, H2, e3] with
                // only e1 matching give [H1, e1].
                if (row instanceof OptionHeader) {
                    header = row;
                    continue;
                }
                boolean found = false;
                // Every row that is not a header must be an OptionEntry, and it matches when any
                // of its names contains the query as a substring.
                for (Object name : (java.util.List) ((OptionEntry) row).option.lazyItems.getValue()) {
                    if (((String) name).contains(query)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    // A header is added once, before the first match under it.
                    if (header != null) {
                        matches.add(header);
                        header = null;
                    }
                    matches.add(row);
                }
            }
            rows = matches;
        }
        adapter.items = rows;
        adapter.notifyDataSetChanged();
        // emptyView and the list are always set opposite to each other, so exactly one of them is
        // visible.
        emptyView.setVisibility(rows.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        list.setVisibility(rows.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        list.scrollToPosition(0);
    }
}
