// Stand-in for AndroidX Core's ShortcutManagerCompat (androidx.core:core), which no registry here
// serves.
package androidx.core.content.pm;

import android.content.Context;
import android.content.pm.ShortcutManager;

/** Reaches the launcher's shortcut manager. */
public final class ShortcutManagerCompat {
    private ShortcutManagerCompat() {
    }

    /** Tells the launcher the shortcut with this id was used, so it can rank it. */
    public static void reportShortcutUsed(Context context, String shortcutId) {
        // Unlike AndroidX, this has no API 25 check and tells no shortcut listeners.
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager != null) {
            manager.reportShortcutUsed(shortcutId);
        }
    }
}
