/*
 * Links one back callback to the dispatch machinery. The RequestInfo it owns is what
 * BackSubscription sees, and every change of enabled state is copied into that info and followed
 * by a refresh, so platform targets register or unregister to match. A back press routed to the
 * info comes back through handle.
 */
package com.jp.adblock.obfuscated;

/**
 * A back callback's place in a ReactiveSubscriber: kept in its ToggleContainer's items, it is on
 * while its lifecycle is started (enabled) and the container is enabled, and a back press reaching
 * it runs the container's handleOnBackPressed.
 */
public final class BackCallbackEntry extends ToggleItem implements RequestInfo.Handler {
    public final ToggleContainer container;
    public final BackPressedCallbackPair pair;
    public final RequestInfo info;
    public BackSubscription subscription;

    public BackCallbackEntry(ToggleContainer container, BackPressedCallbackPair pair) {
        super(container.isEnabled());
        this.container = container;
        this.pair = pair;
        this.info = new RequestInfo(this, BackSubscription.PRIORITY_DEFAULT);
        this.info.enabled = this.active;
    }

    /** Sets whether the entry's lifecycle lets it take back presses. */
    public final void setActive(boolean live) {
        // live is stored first, and the entry is then on only when live is true and the container
        // is enabled.
        this.enabled = live;
        setEnabled(live && this.container.isEnabled());
    }

    @Override
    public void setEnabled(boolean on) {
        super.setEnabled(on);
        this.info.enabled = on;
        if (this.subscription != null) {
            this.subscription.refresh();
        }
    }

    @Override
    public void handle() {
        this.container.handleOnBackPressed();
    }

    /** Takes the entry out of its container and its subscription for good. */
    public final void remove() {
        this.container.items.remove(this);
        if (this.subscription != null) {
            this.subscription.remove(this.info);
            // Cleared so that a later setEnabled no longer refreshes a subscription the entry has
            // left.
            this.subscription = null;
        }
    }
}
