/*
 * Serves two separate uses. It records an open site permission prompt, whose fields other code
 * reads and sets. It also acts as the ad block checkbox listener, whose invoke touches only the
 * fields of the second constructor.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The site permission prompt being shown: its sheet, the tab and origin asking, the settings
 * asked for and the requests it answers; resolved once the user has answered. Made from the
 * ad block settings page instead, it is told when the ad block box changes.
 */
public final class PendingPrompt implements Function1 {
    public Object dialog;
    public Object tab;
    public Object origin;
    public Object permissions;
    public Object pendingRequests;
    public Object requests;
    /**
     * Starts false with either constructor.
     */
    public boolean resolved;

    public MainActivity activity;
    public View content;
    public Runnable onChanged;

    public PendingPrompt(DialogLayout dialog, TabWebView tab, String origin, Set permissions,
                         ArrayList requests) {
        this.dialog = dialog;
        this.tab = tab;
        this.origin = origin;
        this.permissions = permissions;
        // Both request fields start as the same list.
        this.pendingRequests = requests;
        this.requests = requests;
    }

    public PendingPrompt(MainActivity activity, View content, Runnable onChanged) {
        this.activity = activity;
        this.content = content;
        this.onChanged = onChanged;
    }

    /**
     * Turns ad blocking on or off as the box now says and shows the filter count again.
     */
    @Override
    public final Object invoke(Object checked) {
        // The setting is saved before onChanged runs, so the refreshed count reads the new value.
        // A non-Boolean argument throws ClassCastException.
        MyPrefMgr.setAdBlock((Boolean) checked);
        onChanged.run();
        return Unit.INSTANCE;
    }
}
