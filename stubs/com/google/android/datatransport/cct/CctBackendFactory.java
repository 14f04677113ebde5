// Stand-in for Google's data transport runtime (com.google.android.datatransport:transport-runtime
// and transport-backend-cct), which no registry here serves: this app sends no telemetry.
package com.google.android.datatransport.cct;

/**
 * The factory of the Clearcut transport backend, made by reflection from the backends the
 * manifest declares.
 */
public class CctBackendFactory {
    /**
     * Implements no create method, unlike the library's factory.
     */
    public CctBackendFactory() {
    }
}
