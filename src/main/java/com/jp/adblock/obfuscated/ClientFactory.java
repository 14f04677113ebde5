/*
 * Abstract factory with one method that builds a client from a context, looper, callback, options
 * object and the connected and connection-failed listeners.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Looper;

public abstract class ClientFactory extends Preconditions2 {

    public abstract com.google.android.gms.common.internal.a buildClient(
            Context context, Looper looper, ActionModeOwner callback, Object apiOptions, ConnectedListener connectedListener, ConnectionFailedListener connectionFailedListener);


}
