/*
 * Ties a radio group's check changes to the custom home preference and to the visibility of one
 * settings row.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.RadioGroup;

import com.jp.commons.preference.MyPrefMgr;

import np.NPFog;

/**
 * Home page choice in the settings: checking the custom home page button stores that choice and
 * shows the custom address row; checking the default one stores it and hides the row.
 */
public final class CustomHomeListener implements RadioGroup.OnCheckedChangeListener {
    public final View content;
    public final View customHomeLayout;

    public CustomHomeListener(View content, View customHomeLayout) {
        this.content = content;
        this.customHomeLayout = customHomeLayout;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The custom button is looked up in content on every change. If it is missing, custom
        // stays false and the default choice is stored.
        View customButton = this.content.findViewById(NPFog.d(2140908439));
        boolean custom = customButton != null && customButton.getId() == checkedId;
        MyPrefMgr.setCustomHomePage(custom);
        // GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
        this.customHomeLayout.setVisibility(custom ? View.VISIBLE : View.GONE);
    }
}
