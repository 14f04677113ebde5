/*
 * Routes back presses to callbacks bound to a lifecycle, through one dispatcher that every method
 * reads from the LazyValue built in the constructor. addCallback wires an entry into the
 * dispatcher's subscription and the owner's lifecycle, onBackPressed forwards to the dispatcher,
 * and register attaches two targets on a platform OnBackInvokedDispatcher.
 */
package com.jp.adblock.obfuscated;

import android.window.OnBackInvokedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class BackCallbackRegistry {
    public final Runnable callback;
    public final LazyValue registry;

    public BackCallbackRegistry(Runnable runnable) {
        this.callback = runnable;
        BookmarkObserver dispatchTask = new BookmarkObserver(this, (byte) 16);
        this.registry = new LazyValue(dispatchTask);
    }

    public final void addCallback(LifecycleOwner owner, ToggleContainer toggleContainer) {
        Lifecycle lifecycle = owner.getLifecycle();
        // The cast requires the owner's lifecycle to be a LifecycleRegistry, and any other
        // Lifecycle throws ClassCastException; owners already DESTROYED get no entry, observer or
        // listener.
        if (((LifecycleRegistry) lifecycle).getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        BackPressedCallbackPair backPressedCallbackPair = new BackPressedCallbackPair(owner, toggleContainer);
        BackCallbackEntry callbackEntry = new BackCallbackEntry(toggleContainer, backPressedCallbackPair);
        toggleContainer.items.add(callbackEntry);
        // The entry starts inactive and is registered with the subscription before the lifecycle
        // observer is added.
        callbackEntry.setActive(false);
        Registrations.register(getDispatcher().subscription, callbackEntry);
        LifecycleBinding lifecycleBinding = new LifecycleBinding(callbackEntry, this, lifecycle);
        lifecycle.addObserver(lifecycleBinding);
        // The container ends up holding both the entry, in items, and the lifecycle paired with
        // its observer, in listeners.
        ObserverCancellable observerCancellable = new ObserverCancellable(lifecycle, lifecycleBinding);
        toggleContainer.listeners.add(observerCancellable);
    }

    public final ReactiveSubscriber getDispatcher() {
        return (ReactiveSubscriber) this.registry.getValue();
    }

    public final void onBackPressed() {
        getDispatcher().dispatchBack();
    }

    public final void register(OnBackInvokedDispatcher onBackInvokedDispatcher) {
        // Both targets wrap the same platform dispatcher, with different values passed to attach
        // and to each target.
        getDispatcher().subscription.attach(new BackDispatcherTarget(onBackInvokedDispatcher, 0), 1);
        getDispatcher().subscription.attach(new BackDispatcherTarget(onBackInvokedDispatcher, 1000000), 0);
    }
}
