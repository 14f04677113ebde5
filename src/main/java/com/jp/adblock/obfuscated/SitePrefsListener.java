/*
 * Reacts to any change in site preferences by refreshing a label. It ignores the domain and both
 * preference objects. It posts a mode-1 ProxySummaryUpdater to the view, so the update runs later
 * on the UI thread whichever thread reported the change.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.TextView;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;

public final class SitePrefsListener implements SitePrefsChangeListener {
    public final View view;
    public final TextView labelView;
    public final MainActivity activity;

    public SitePrefsListener(View view, TextView textView, MainActivity mainActivity) {
        this.view = view;
        this.labelView = textView;
        this.activity = mainActivity;
    }

    @Override
    public final void onSitePrefsChanged(String domain, SitePrefs oldPrefs, SitePrefs newPrefs, boolean z) {
        ProxySummaryUpdater proxySummaryUpdater = new ProxySummaryUpdater((byte) 1, this.labelView, this.activity);
        this.view.post(proxySummaryUpdater);
    }
}
