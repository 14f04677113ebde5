// Stand-in for Play services' BaseGmsClient (com.google.android.gms:play-services-basement), which
// no registry here serves. The program's copy of the Google API manager reaches it by its
// shortened name "a" and shortened member names, kept here; each member names the library's own.
package com.google.android.gms.common.internal;

import android.os.IInterface;

/**
 * A client bound to one Play services service: its connection state, the service's binder
 * interface once connected.
 */
public abstract class a {
    /** Connection states (mConnectionState). */
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTED = 4;

    /** mLock: guards the state and the service. */
    public final Object f = new Object();
    /** mConnectionState. */
    public int m = STATE_DISCONNECTED;
    /** mService: the service's interface while connected. */
    public IInterface j;

    /** isConnected(). */
    public boolean f() {
        synchronized (f) {
            return m == STATE_CONNECTED;
        }
    }
}
