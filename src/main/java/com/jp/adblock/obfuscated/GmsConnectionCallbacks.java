/*
 * Reports a connection outcome from the base task to the client's i member: success passes
 * ConnectionStatus.SUCCESS and returns true, and failure forwards the given status unchanged.
 */
package com.jp.adblock.obfuscated;

import android.os.Bundle;

public final class GmsConnectionCallbacks extends ConnectionResultTask {
    public final com.google.android.gms.common.internal.a client;

    public GmsConnectionCallbacks(com.google.android.gms.common.internal.a aVar, int i, Bundle bundle) {
        super(aVar, i, bundle);
        this.client = aVar;
    }

    @Override
    public final boolean onSuccess() {
        this.client.i.b(ConnectionStatus.SUCCESS);
        return true;
    }

    @Override
    public final void onFailure(ConnectionStatus status) {
        this.client.i.b(status);
        System.currentTimeMillis();
    }
}
