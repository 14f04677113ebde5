package com.jp.adblock.obfuscated;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistry {
    public final Runnable callback;
    public final jq2 registry;

    public BackCallbackRegistry(Runnable runnable) {
        this.callback = runnable;
        DispatchTask dispatchTask = new DispatchTask(this, (byte) 16);
        this.registry = new jq2(dispatchTask);
    }

    public final void addCallback(StateOwner owner, ToggleContainer toggleContainer) {
        StateObserver lifecycle = owner.getLifecycle();
        // A destroyed owner gets nothing registered, so no callback outlives it.
        if (((LifecycleRegistry2) lifecycle).currentState == LifecycleState.DESTROYED) {
            return;
        }
        BackPressedCallbackPair backPressedCallbackPair = new BackPressedCallbackPair(owner, toggleContainer);
        CallbackEntry callbackEntry = new CallbackEntry(toggleContainer, backPressedCallbackPair);
        toggleContainer.items.add(callbackEntry);
        callbackEntry.setActive(false);
        Registrations.register(getDispatcher().subscription, callbackEntry);
        // The observer's cancellable is kept on the container next to its entry, so both can be
        // undone through the container.
        LifecycleBinding lifecycleBinding = new LifecycleBinding(callbackEntry, this, lifecycle);
        lifecycle.addObserver(lifecycleBinding);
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
        // 0 and 1000000 match OnBackInvokedDispatcher's PRIORITY_DEFAULT and PRIORITY_OVERLAY, so
        // both priority levels reach the same dispatcher.
        getDispatcher().subscription.attach(new BackDispatcherTarget(onBackInvokedDispatcher, 0), 1);
        getDispatcher().subscription.attach(new BackDispatcherTarget(onBackInvokedDispatcher, 1000000), 0);
    }
}
