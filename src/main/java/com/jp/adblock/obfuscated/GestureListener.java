/*
 * Holds either a horizontal dialog offset or a notification channel's importance. Each constructor
 * fills its own field and gives the other a fixed neutral value.
 */
package com.jp.adblock.obfuscated;

import android.app.NotificationChannel;

/**
 * Two small records share this type. For a dialog it is where the dialog goes across the screen:
 * offsetX in px from the left, or -100000 to leave it where the layout puts it. For a site's
 * notification channel it is the channel's importance, in state (0 when the user blocked it).
 */
public final class GestureListener {
    public final int offsetX;
    public final int state;

    public GestureListener(int offsetX) {
        this.offsetX = offsetX;
        // A dialog record has no channel, so state is always 0.
        this.state = 0;
    }

    public GestureListener(NotificationChannel channel) {
        // The channel record carries the -100000 offset that means "leave the dialog where the
        // layout puts it".
        this.offsetX = -100000;
        this.state = channel.getImportance();
    }
}
