/*
 * When a registered client's process dies, removes that client's entry from the service's
 * collection e, using the Integer cookie given when the callback was registered.
 */
package com.jp.adblock.obfuscated;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService service) {
        this.service = service;
    }

    @Override
    public final void onCallbackDied(IInterface callback, Object cookie) {
        service.e.remove((Integer) cookie);
    }
}
