/*
 * Maps the checked id to state 1 or 2, merges that state into the domain's saved SitePrefs through
 * the PermissionSetting, and saves the result. It then calls ButtonsUpdater.bindRadioGroup with
 * the same state, so the buttons, row and reset view show the choice just stored.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.oh.bro.db.domain_settings.SitePrefs;

/**
 * Handles the choice of a site permission's radio buttons: the first button stores state 1, the
 * other state 2, for the domain; the row is then bound again to the stored state.
 */
public final class SitePermissionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final View row;
    public final View resetView;
    public final RadioButton firstButton;
    public final RadioButton secondButton;
    public final RadioGroup group;
    public final PermissionSetting setting;
    public final PermissionWrapper page;
    public final ButtonsUpdater buttonsUpdater;
    public final String domain;

    public SitePermissionCheckedListener(View row, View resetView, RadioButton firstButton, RadioButton secondButton, RadioGroup group, PermissionSetting setting, PermissionWrapper page, ButtonsUpdater buttonsUpdater, String domain) {
        this.row = row;
        this.resetView = resetView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.group = group;
        this.setting = setting;
        this.page = page;
        this.buttonsUpdater = buttonsUpdater;
        this.domain = domain;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int state;
        if (checkedId == firstButton.getId()) {
            state = 1;
        } else if (checkedId == secondButton.getId()) {
            state = 2;
        } else {
            // Any other id is ignored and nothing is saved; this includes -1, which RadioGroup
            // reports when its check is cleared.
            return;
        }
        // The saved prefs are read first, so computePermission starts from what the domain already
        // has stored.
        SitePrefs prefs = SitePrefsStore.getPrefs(domain, false);
        SitePrefsStore.setPrefs(domain, setting.computePermission(prefs, state), false);
        ButtonsUpdater.bindRadioGroup(group, firstButton, secondButton, row, resetView, setting, buttonsUpdater, domain, page, state);
    }
}
