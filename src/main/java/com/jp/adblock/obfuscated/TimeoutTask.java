/*
 * Runs one deferred step, chosen by kind, against the owner and target it was built with; what the
 * two objects are depends on kind.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;

/**
 * Deferred step picked by kind:
 * 2 takes a popup window's capture WebView out of the container it was briefly added to, once
 * the popup message has been sent; 17 answers a timed-out billing purchases query; 22 resets
 * the tab switcher's progress view after its fade.
 */
public final class TimeoutTask implements Runnable {
    public final byte kind;
    public final Object owner;
    public final Object target;

    public TimeoutTask(Object owner, Object target, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                ViewGroup container = (ViewGroup) this.owner;
                View capture = (View) this.target;
                // The view is removed only while this container is still its parent, so a capture
                // view that is already gone or moved elsewhere is left alone.
                if (capture.getParent() == container) {
                    container.removeView(capture);
                }
                return;
            }
            case 17:
                // A purchases query that timed out answers with the timeout and no purchases.
                ((ListConsumer) this.target).accept(new BillingResponseCode(BillingResponseCode.SERVICE_TIMEOUT,
                        "Timeout communicating with service."), EmptyImmutableList.INSTANCE);
                return;
            case 22:
                // Kind 22 uses only target; owner is not read.
                TabSwitcherAnimator.resetProgressView((ProgressRevealView) this.target);
                return;
            // Any other kind does nothing.
            default:
                return;
        }
    }
}
