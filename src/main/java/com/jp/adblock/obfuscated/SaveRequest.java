package com.jp.adblock.obfuscated;

import android.content.Context;

import com.jp.commons.preference.MyPrefMgr;

import kotlin.Unit;

/**
 * A save picked by kind. Kind 0 saves the custom proxy of the proxy dialog: first is the
 * ProxySettings, second the ProxyConfigForm, third the password and flag whether the proxy is
 * switched on. The settings and the switch go to the preferences, the password is kept for the
 * proxy's key, the proxy is applied (or the override cleared when it is off) and the dialog
 * closes; GestureCallback kind 3 reports how applying went.
 */
public final class SaveRequest implements Provider {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    public SaveRequest(byte kind, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    @Override
    public final Object call() {
        ProxySettings proxy = (ProxySettings) this.first;
        ProxyConfigForm form = (ProxyConfigForm) this.second;
        String password = (String) this.third;
        boolean enabled = this.flag;
        Context context = form.activity.getApplicationContext();
        MyPrefMgr.setCustomProxy(proxy.toJson());
        MyPrefMgr.setCustomProxyOn(enabled);
        // The password lives in memory for the running proxy and is stored for the proxy's key
        // off the main thread.
        CustomProxyManager.password = password;
        AppDispatchers.launchWithContext(AppDispatchers.singleThread, new ContextActionRunnable(context, proxy, password, (byte) 1));
        CustomProxyManager.applyProxy(context, enabled ? proxy : null, null, new GestureCallback(form, (byte) 3));
        DialogLayout dialog = form.dialogBuilder;
        if (!dialog.dismissed) {
            dialog.dismiss(false);
        }
        return Unit.INSTANCE;
    }
}
