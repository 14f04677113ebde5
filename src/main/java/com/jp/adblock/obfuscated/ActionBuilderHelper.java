/*
 * Static helper that marks a notification action as not requiring device authentication.
 */
package com.jp.adblock.obfuscated;

import android.app.Notification;

public abstract class ActionBuilderHelper {
    public static void disableAuthentication(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}
