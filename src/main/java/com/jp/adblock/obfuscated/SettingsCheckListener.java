/*
 * Saves a settings check box's new state through MyPrefMgr, then applies it at once where the
 * setting shows. The apply step goes either to the live activity or to the focused tab. kind
 * selects one of ten explicit cases or the default. Every branch saves the preference before
 * applying it, so the stored value and the screen agree.
 */
package com.jp.adblock.obfuscated;

import android.os.Build;
import android.webkit.CookieManager;
import android.widget.CompoundButton;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.Locale;

/**
 * Check boxes of the settings screen that store one preference and apply it at once where it
 * shows: 0 secure screen, 1 full contrast in dark mode, 2 force zoom, 3 navigation arrows,
 * 4 prefer English, 5 swipe to reach the page top, 6 always request the desktop site,
 * 7 stay in minimized toolbar mode, 8 ambient light decides dark mode at start, 9 block
 * third-party cookies, 10 disable JavaScript. Settings read when a page loads apply from the
 * next load.
 */
public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainMenuManager menuManager;
    public final byte kind;

    public SettingsCheckListener(MainMenuManager menuManager, byte kind) {
        this.menuManager = menuManager;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        MainActivity activity = this.menuManager.activity;
        switch (this.kind) {
            case 0:
                MyPrefMgr.setSecureScreen(checked);
                // Private mode keeps the window secure whatever the setting says.
                if (checked || activity.tabsManager.isPrivateMode()) {
                    // 8192 is the window's FLAG_SECURE bit, which keeps the screen out of
                    // screenshots and non-secure displays. The mask argument limits the change to
                    // that bit.
                    activity.getWindow().setFlags(8192, 8192);
                } else {
                    // Reached only when both the box and private mode are off.
                    activity.getWindow().clearFlags(8192);
                }
                return;
            case 1:
                MyPrefMgr.setFullContrastInDarkMode(checked);
                activity.updateDarkModeOverlay();
                return;
            case 2:
                MyPrefMgr.setForceZoom(checked);
                return;
            case 3:
                MyPrefMgr.setShowNavigationArrows(checked);
                activity.updateNavigationArrows();
                return;
            case 4:
                MyPrefMgr.setUseEnglish(checked);
                // Checked passes a list holding only the English language tag; unchecked passes
                // LocaleTags.EMPTY.
                LanguageManager.setApplicationLocales(checked ? LocaleTags.forLanguageTags(Locale.ENGLISH.toLanguageTag()) : LocaleTags.EMPTY);
                // From Android 13 the system restarts the activity in the new language itself.
                if (Build.VERSION.SDK_INT < 33) {
                    // recreate rebuilds the activity, so its views load resources in the new
                    // locale.
                    activity.recreate();
                }
                return;
            case 5:
                MyPrefMgr.setSwipeToReachPageTop(checked);
                return;
            case 6:
                MyPrefMgr.setAlwaysRequestDesktopSite(checked);
                return;
            case 7:
                MyPrefMgr.setStayMinimizedToolbarMode(checked);
                MainActivity.refreshBottomBar(activity);
                return;
            case 8:
                MyPrefMgr.setAmbientDarkLightOnStart(checked);
                return;
            case 9: {
                MyPrefMgr.setDisableThirdPartyCookies(checked);
                // Only the focused tab is updated now. When no tab has focus, nothing is applied
                // beyond the stored preference.
                TabWebView tab = this.menuManager.tabManager.mainLayout.getCurrentFocusedTab();
                if (tab != null) {
                    // The accept flag is the inverse of the box: checked blocks third-party
                    // cookies for this WebView.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(tab, !checked);
                }
                return;
            }
            default: {
                MyPrefMgr.setDisableJavascript(checked);
                TabWebView tab = this.menuManager.tabManager.mainLayout.getCurrentFocusedTab();
                if (tab != null) {
                    tab.getSettings().setJavaScriptEnabled(!checked);
                    // The page is reloaded so it runs under the new JavaScript setting.
                    tab.reload();
                }
            }
        }
    }
}
