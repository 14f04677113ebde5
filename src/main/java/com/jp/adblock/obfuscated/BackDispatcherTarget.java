/*
 * Wraps one platform registration. setActive keeps the registration in step through the registered
 * flag, so repeated calls with the same value make no platform call, and onBackInvoked forwards
 * the press to the subscription's owner at handlerPriority.
 */
package com.jp.adblock.obfuscated;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * A platform back target (API 33 and up): while active it is registered with the window's
 * OnBackInvokedDispatcher at platformPriority and hands back presses to the handlers of
 * handlerPriority in its subscription.
 */
public final class BackDispatcherTarget implements OnBackInvokedCallback {
    public final OnBackInvokedDispatcher platformDispatcher;
    public final int platformPriority;
    public BackSubscription subscription;
    public int handlerPriority;
    private boolean registered;

    public BackDispatcherTarget(OnBackInvokedDispatcher platformDispatcher, int platformPriority) {
        this.platformDispatcher = platformDispatcher;
        this.platformPriority = platformPriority;
    }

    /** Registers with the platform dispatcher when on, unregisters when off. */
    public final void setActive(boolean on) {
        // The flag prevents registering the same callback twice and unregistering one that was
        // never registered.
        if (on && !this.registered) {
            this.platformDispatcher.registerOnBackInvokedCallback(this.platformPriority, this);
            this.registered = true;
        } else if (!on && this.registered) {
            this.platformDispatcher.unregisterOnBackInvokedCallback(this);
            this.registered = false;
        }
    }

    @Override
    public void onBackInvoked() {
        // A target not yet attached to a subscription ignores the press.
        if (this.subscription != null) {
            this.subscription.owner.dispatchBack(this.handlerPriority);
        }
    }
}
