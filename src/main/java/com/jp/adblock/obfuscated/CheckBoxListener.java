/*
 * Each settings check box gets its own instance with a fixed kind, and each toggle writes the new
 * state straight to MyPrefMgr without reading the old one. Any kind outside 0 to 17 falls to the
 * default and sets clear-cookies-on-exit, the same as 18. Only kind 16 does more than store the
 * value: it pushes the change into every open tab at once.
 */
package com.jp.adblock.obfuscated;

import android.widget.CompoundButton;

import com.jp.commons.preference.MyPrefMgr;

/**
 * Settings check boxes that store their state in one preference each, picked by kind: 0 backup
 * status in the menu, 1 close duplicate tabs, 2 open the keyboard at startup, 3 confirm before
 * opening an app, 4 open links in installed apps, 5 video gestures, 6-10 the home page logo,
 * frequent sites, bookmarks, speed dials and feeds, 11 open files in an app, 12 clear the cache
 * on exit, 13 the pro badge, 14 block popups, 15 clear history on exit, 16 Global Privacy
 * Control, 17 see-through preview, 18 clear cookies on exit.
 */
public final class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chosen when the listener is made, so one instance always writes the same preference.
     */
    public final byte kind;

    public CheckBoxListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Each case returns at once, so no case falls through. The value written is the one the
        // event carries, not one read back from the box.
        switch (this.kind) {
            case 0:
                MyPrefMgr.setShowBackupStatusInMenu(checked);
                return;
            case 1:
                MyPrefMgr.setCloseDuplicateTabs(checked);
                return;
            case 2:
                MyPrefMgr.setStartupOpenKeyboard(checked);
                return;
            case 3:
                MyPrefMgr.setConfirmBeforeOpenExternalApp(checked);
                return;
            case 4:
                MyPrefMgr.setUseExternalAppIfPossible(checked);
                return;
            case 5:
                MyPrefMgr.setVideoGestures(checked);
                return;
            case 6:
                MyPrefMgr.setShowHomeLogo(checked);
                return;
            case 7:
                MyPrefMgr.setShowFrequentlyVisitedSitesInHome(checked);
                return;
            case 8:
                MyPrefMgr.setShowBookmarksInHomePage(checked);
                return;
            case 9:
                MyPrefMgr.setShowSpeedDialInHomePage(checked);
                return;
            case 10:
                MyPrefMgr.setShowFeedsInHomePage(checked);
                return;
            case 11:
                MyPrefMgr.setOpenFilesInApp(checked);
                return;
            case 12:
                MyPrefMgr.setClearCacheWhenExit(checked);
                return;
            case 13:
                MyPrefMgr.setShowProBadge(checked);
                return;
            case 14:
                MyPrefMgr.setBlockPopups(checked);
                return;
            case 15:
                MyPrefMgr.setClearHistoryWhenExit(checked);
                return;
            case 16:
                MyPrefMgr.setGlobalPrivacyControl(checked);
                // Applied at once, as after a restore: the Sec-GPC header and every open tab's script.
                PrivacyHeaders.updateGpcHeaders();
                // toArray takes a snapshot of weakSet first, so the loop walks a fixed array even
                // while tabs are added or collected. Every element is cast to TabWebView.
                for (Object tab : PrivacyHeaders.weakSet.toArray()) {
                    PrivacyHeaders.applyDocumentStartScript((TabWebView) tab);
                }
                return;
            case 17:
                MyPrefMgr.setSeeThroughPreview(checked);
                return;
            // Reached by kind 18 and by any unlisted kind.
            default:
                MyPrefMgr.setClearCookiesWhenExit(checked);
                return;
        }
    }
}
