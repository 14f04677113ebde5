/*
 * Updates one view when any shared preference changes, with the kind byte choosing how target is
 * read: kind 0 sets or hides an ImageView from LayoutHelper's current TabKey, and any other kind
 * asks an ObjectBundle to update its icon.
 */
package com.jp.adblock.obfuscated;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

/**
 * Refreshes a "current tab" icon when a preference changes, picked by kind: 0 holds the icon of a
 * quick-look page, 1 the toolbar's ObjectBundle. SharedPreferences keeps listeners only weakly,
 * so each caller keeps its instance in a field or in the view's attach listener.
 */
public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Object target;
    public final byte kind;

    public PrefChangeListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The key is ignored, so every preference change refreshes the icon, not only the
        // tab-related ones.
        switch (this.kind) {
            case 0: {
                ImageView icon = (ImageView) this.target;
                TabKey currentTabKey = LayoutHelper.currentTabKey();
                // The same rule as when the quick-look page is built: no key hides the icon.
                if (currentTabKey != null) {
                    Preconditions2.applyIcon(icon, currentTabKey.icon);
                    // The content description comes from the same TabKey as the icon, so
                    // accessibility text matches the image shown.
                    icon.setContentDescription(icon.getContext().getString(currentTabKey.labelRes));
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                return;
            }
            // Any kind other than 0 casts target to ObjectBundle, so a wrong kind fails with a
            // ClassCastException.
            default:
                ((ObjectBundle) this.target).updateIcon();
        }
    }
}
