/*
 * Holds no state: callers build one ShortcutInfo per action with createShortcut, then pass the
 * whole list to setDynamicShortcuts, which hands it to the system ShortcutManager.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import java.util.List;

/**
 * The launcher shortcuts: their actions (each shortcut's id is its action), building one that
 * opens MainActivity with its action, and publishing them as the app's dynamic shortcuts.
 */
public final class ShortcutActions {
    /**
     * Each string is both the intent action and the shortcut id, so the entries must stay
     * distinct, because ShortcutManager treats equal ids as the same shortcut.
     */
    public static final List<String> ACTIONS = ListUtils.listOf(
            "oh.intent.action.shortcut_new_tab",
            "oh.intent.action.shortcut_new_private_tab",
            "oh.intent.action.shortcut_paste_and_go",
            "oh.intent.action.shortcut_downloads");

    private ShortcutActions() {
    }

    /** A shortcut with id and intent action action, labelled and drawn from the given resources. */
    public static ShortcutInfo createShortcut(Context context, String action, int labelRes, int iconRes) {
        // The explicit class name sends the intent to MainActivity whatever else might handle the
        // action, and FLAG_ACTIVITY_NEW_TASK lets it start as a task of its own.
        Intent intent = new Intent(action)
                .setClassName(context, "com.oh.bro.activity.MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same string serves as both the short label and the long label.
        String label = context.getString(labelRes);
        return new ShortcutInfo.Builder(context, action)
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(Icon.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
    }

    /** Replaces the app's dynamic shortcuts with shortcuts. */
    public static void setDynamicShortcuts(Context context, List<ShortcutInfo> shortcuts) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager != null) {
            manager.setDynamicShortcuts(shortcuts);
        }
    }
}
