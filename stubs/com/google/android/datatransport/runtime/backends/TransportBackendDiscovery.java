// Stand-in for Google's data transport runtime (com.google.android.datatransport:transport-runtime
// and transport-backend-cct), which no registry here serves: this app sends no telemetry.
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that is never bound: its manifest entry's metadata names the transport backends.
 */
public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
