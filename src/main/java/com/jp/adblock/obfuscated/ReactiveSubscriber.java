/*
 * Decides where a back press goes for its registry.
 */
package com.jp.adblock.obfuscated;

/**
 * The back dispatcher of a BackCallbackRegistry: its handlers live in queue, subscription ties them
 * to the platform's back dispatcher, and a back press with no enabled handler runs the registry's
 * fallback callback.
 */
public final class ReactiveSubscriber {
    public final BackCallbackRegistry owner;
    public final RequestQueue queue = new RequestQueue();
    public final TaggedDispatcher dispatcher;
    public final BackSubscription subscription;

    public ReactiveSubscriber(BackCallbackRegistry owner) {
        this.owner = owner;
        this.dispatcher = new TaggedDispatcher(owner);
        // subscription is made last and gets this, so queue and dispatcher are already set when it
        // is built.
        this.subscription = new BackSubscription(this);
    }

    /** Hands a back press to the newest enabled handler of any priority, else to the fallback. */
    public final void dispatchBack() {
        dispatchBack(-1);
    }

    /** Hands a back press to the newest enabled handler at priority (-1: any), else to the fallback. */
    public final void dispatchBack(int priority) {
        // A null from infoFor means no handler is enabled at that priority, so the registry's
        // callback runs instead.
        RequestInfo info = this.queue.infoFor(priority);
        if (info == null) {
            this.owner.callback.run();
        } else {
            info.handler.handle();
        }
    }
}
