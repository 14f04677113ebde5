/*
 * One listener type serves two check boxes, picked by kind. For kind 0 view is the options row;
 * for kind 1 it is only used for its context, which schedules the rules update. Each change is
 * stored in MyPrefMgr before the screen or the tabs react.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.CompoundButton;

import com.jp.commons.preference.MyPrefMgr;

/**
 * Settings check boxes that also change the settings screen. Kind 0 opens a new tab at startup
 * and shows the row of its options only while on; kind 1 rejects cookie popups and refreshes the
 * cookie popup rules when turned on.
 */
public final class StartupTabToggle implements CompoundButton.OnCheckedChangeListener {
    public final View view;
    public final byte kind;

    public StartupTabToggle(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (this.kind == 0) {
            MyPrefMgr.setStartupNewTab(checked);
            // GONE rather than INVISIBLE, so the hidden row takes no space.
            this.view.setVisibility(checked ? View.VISIBLE : View.GONE);
            return;
        }
        MyPrefMgr.setRejectCookiePopups(checked);
        // Open tabs get or lose the page script at once, as after a restore.
        for (Object tab : CookiePopups.pendingViews.toArray()) {
            CookiePopups.injectPopupScript((TabWebView) tab);
        }
        if (checked) {
            // Rules older than a week are downloaded again.
            CookiePopupRules.scheduleRulesUpdate(this.view.getContext());
        }
    }
}
