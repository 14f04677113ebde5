/*
 * Installs ActivityHookInstaller on every activity as soon as it is created, through the
 * activity-created lifecycle callback.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedListener extends ActivityCallbacksBase {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        int state = ActivityHooks.state;
        ActivityHookInstaller.install(activity);
    }
}
