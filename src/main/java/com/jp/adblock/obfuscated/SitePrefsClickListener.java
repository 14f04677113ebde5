/*
 * Handles a click in a per-domain settings panel. It loads the stored SitePrefs for the domain,
 * has the PermissionSetting compute an updated value from them and saves that value. It then
 * rebinds the radio group, both buttons and both panels through ButtonsUpdater.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.oh.bro.db.domain_settings.SitePrefs;

public final class SitePrefsClickListener implements View.OnClickListener {
    public final RadioButton allowButton;
    public final RadioButton blockButton;
    public final View firstPanel;
    public final RadioGroup modeGroup;
    public final PermissionSetting prefsMapper;
    public final View secondPanel;
    public final PermissionWrapper siteState;
    public final ButtonsUpdater buttonUpdater;
    public final String domain;

    /**
     * Only stores references; nothing is read or changed until onClick runs.
     */
    public SitePrefsClickListener(View view, View view2, RadioButton radioButton, RadioButton radioButton2, RadioGroup radioGroup, PermissionSetting permissionSetting, PermissionWrapper permissionWrapper, ButtonsUpdater buttonsUpdater, String str) {
        this.domain = str;
        this.prefsMapper = permissionSetting;
        this.modeGroup = radioGroup;
        this.allowButton = radioButton;
        this.blockButton = radioButton2;
        this.firstPanel = view;
        this.secondPanel = view2;
        this.buttonUpdater = buttonsUpdater;
        this.siteState = permissionWrapper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each click reads the prefs afresh from the store instead of caching them in the
        // listener, so repeated clicks work from the latest saved state.
        String str = this.domain;
        SitePrefs prefs = SitePrefsStore.getPrefs(str, false);
        PermissionSetting permissionSetting = this.prefsMapper;
        SitePrefsStore.setPrefs(str, permissionSetting.computePermission(prefs, 0), false);
        ButtonsUpdater.bindRadioGroup(this.modeGroup, this.allowButton, this.blockButton, this.firstPanel, this.secondPanel, permissionSetting, this.buttonUpdater, str, this.siteState, 0);
    }
}
