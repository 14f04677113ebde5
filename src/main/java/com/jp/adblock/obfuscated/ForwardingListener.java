/*
 * Implements ChangeListener around one ItemViewState fixed at construction; onChanged ignores its
 * argument and only touches the stored state.
 */
package com.jp.adblock.obfuscated;

public final class ForwardingListener implements ChangeListener {
    public final ItemViewState delegate;

    public ForwardingListener(ItemViewState delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onChanged(ItemViewState itemViewState) {
        // Only requires the delegate to be present.
        delegate.getClass();
    }
}
