/*
 * Handler that, on message 1, checks Google Play services availability against
 * AvailabilityConstants.requiredVersion. For four specific result codes it posts an error
 * notification, with a resolution intent when one exists. Other messages are logged and dropped.
 */
package com.jp.adblock.obfuscated;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class GoogleApiAvailabilityHandler extends MainHandler {

    public final ApiAvailability availability;
    public final Context appContext;

    public GoogleApiAvailabilityHandler(ApiAvailability availability, Context context) {
        // Runs on the creating thread's looper, or on the main looper when that thread has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), (byte) 0);
        this.availability = availability;
        // Only the application context is kept, not the one passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void handleMessage(Message msg) {
        int messageId = msg.what;

        if (messageId != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + messageId);
            return;
        }

        int gmsServicesAvailabilityState = availability.checkAvailability(appContext, AvailabilityConstants.requiredVersion);

        // Any other result returns without a notification.
        if (gmsServicesAvailabilityState != 1 &&
                gmsServicesAvailabilityState != 2 &&
                gmsServicesAvailabilityState != 3 &&
                gmsServicesAvailabilityState != 9) {
            return;
        }

        Intent code = availability.getErrorResolutionIntent(gmsServicesAvailabilityState, this.appContext, "n");

        PendingIntent pIntent = null;
        if (code != null) {
            // FLAG_IMMUTABLE is needed for pending intents on newer Android versions; with no
            // resolution intent, the notification gets a null PendingIntent.
            pIntent = PendingIntent.getActivity(this.appContext, 0, code, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        availability.showErrorNotification(
                this.appContext,
                gmsServicesAvailabilityState,
                pIntent
        );
    }

}
