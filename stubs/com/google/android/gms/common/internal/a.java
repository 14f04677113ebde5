// Stand-in for Play services' BaseGmsClient (com.google.android.gms:play-services-basement), which
// no registry here serves. The program's copy of the Google API manager reaches it by its
// shortened name "a" and shortened member names, kept here; each member names the library's own.
package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.util.Log;

import java.util.Collections;
import java.util.Set;

/**
 * A client bound to one Play services service: its connection state, the service's binder
 * interface once connected, and the callback that hears how the connection went.
 */
public abstract class a {
    /** Connection states (mConnectionState). */
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_LOCAL_CONNECTING = 3;
    public static final int STATE_CONNECTED = 4;
    public static final int STATE_DISCONNECTING = 5;

    /** mLock: guards the state and the service. */
    public final Object f = new Object();
    /** mConnectionState. */
    public int m = STATE_DISCONNECTED;
    /** mService: the service's interface while connected. */
    public IInterface j;
    /** mConnectionProgressReportCallbacks: told the outcome of connecting. */
    public c i;
    /** The scopes the client asks for (GmsClient's mScopes). */
    public Set w = Collections.emptySet();
    /** mDisconnectedReason. */
    public String disconnectedReason;

    /** ConnectionProgressReportCallbacks: b is onReportServiceBinding(ConnectionResult). */
    public interface c {
        void b(Object connectionResult);
    }

    /** isConnected(). */
    public boolean f() {
        synchronized (f) {
            return m == STATE_CONNECTED;
        }
    }

    /** requiresSignIn(): a client needs no sign-in unless it says so. */
    public boolean i() {
        return false;
    }

    /**
     * getRemoteService(accountAccessor, scopes): asks the service broker for the service. The
     * broker is only there while connected to Play services, which this host has none of.
     */
    public void d(Object accountAccessor, Set scopes) {
        synchronized (f) {
            if (m != STATE_CONNECTED) {
                Log.w("GmsClient", "getRemoteService called while not connected, client disconnected");
                return;
            }
        }
        throw new SecurityException("No service broker for " + getClass().getName());
    }

    /** disconnect(reason): drops the service and records why. */
    public void a(String reason) {
        disconnectedReason = reason;
        synchronized (f) {
            m = STATE_DISCONNECTED;
            j = null;
        }
    }
}
