/*
 * Saves the chosen lock delay when a spinner row is picked. position indexes
 * ScreenState.retryDelays directly, so the spinner's rows must match that array in order and
 * count. Returning true reports the selection as handled.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;

/**
 * The app lock's "lock after" spinner (kind 3): entry i of the spinner stands for
 * ScreenState.retryDelays[i] minutes in the background before the app locks.
 */
public final class LockAfterSelectionListener implements SettingsListener {
    public final byte kind;

    public LockAfterSelectionListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onItemSelected(int position) {
        MyPrefMgr.setAppLockAfterMinutes(ScreenState.retryDelays[position]);
        return true;
    }
}
