/*
 * Every branch runs inside invoke and returns Unit. Kind 14 is reached through default, so any
 * kind other than 8, 12 and 13 is treated as the split view action and casts first, second and
 * third to its types.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;

import com.oh.bro.db.domain_settings.SitePrefs;

import java.util.List;

import kotlin.Unit;

/**
 * Actions behind rows and buttons of the downloads, site settings and split view menus; kind
 * picks the action and what first, second and third hold. 8 queues the paused downloads with the
 * given ids again (on the downloader's worker; the callback hears the ones queued), 12 removes a
 * site's own value for a permission, 13 opens the app's system settings, 14 shows a chosen tab in
 * split view beside the focused one.
 */
public final class SaveTask implements Provider {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SaveTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 8: {
                SuggestionPopup downloader = (SuggestionPopup) this.second;
                // The resumed list is built on this worker; only the delivery to the callback is
                // posted to the downloader's handler.
                List resumed = ((PrefsSnapshot) downloader.suggestions).resume((List) this.first);
                MessageListener callback = (MessageListener) this.third;
                // A null callback still resumes the downloads and only skips the report.
                if (callback != null) {
                    ((Handler) downloader.chipsView).post(() -> callback.onResult(resumed));
                }
                break;
            }
            case 12:
                // 0 is "no site override", so the permission follows the default again.
                SiteSettingsRenderer.updatePermission((SiteSettingsRenderer) this.first, (PermissionSetting) this.second, (SitePrefs) this.third, 0);
                break;
            case 13:
                // first is a ButtonsUpdater, used here only for its activity.
                SitePermissionManager.openAppSettings(((ButtonsUpdater) this.first).activity);
                break;
            default: {
                TabStripController splitView = (TabStripController) this.first;
                TabModel otherTab = (TabModel) this.second;
                TabModel focusedTab = (TabModel) this.third;
                // The split view's source is the TabManager that shows and refreshes the tabs.
                TabManager tabManager = (TabManager) splitView.source;
                // The focused tab keeps the first pane and the two share the width equally, as
                // when a new tab is opened in split view.
                splitView.pairTabs(focusedTab, otherTab, true, 0.5F);
                tabManager.showTab(focusedTab, true);
                tabManager.refreshAll();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
