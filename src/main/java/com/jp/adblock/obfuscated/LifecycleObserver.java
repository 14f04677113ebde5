/*
 * Observes a lifecycle in one of two modes chosen by kind, and each constructor sets what target
 * and owner hold. Kind 0 keeps observing but only acts on ON_CREATE, and only from API 33, where
 * OnBackInvokedDispatcher exists. Every other kind expects ON_CREATE as its very first event. It
 * removes itself before restoring state, so the restore runs exactly once.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.os.Build;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * One-shot lifecycle observers. Kind 0 hands the activity's back-invoked dispatcher to a
 * BackCallbackRegistry once the activity is created (API 33 and up); kind 4 restores the saved
 * state handles on ON_CREATE and then stops observing.
 */
public final class LifecycleObserver implements LifecycleEventObserver {
    public final byte kind;
    /**
     * Holds either a BackCallbackRegistry or a SavedStateRestorer, matching kind; the casts below
     * rely on that pairing.
     */
    public final Object target;
    /**
     * Set only in kind 0 and cast to Activity there, so that owner must be an Activity.
     */
    public final LifecycleOwner owner;

    public LifecycleObserver(BackCallbackRegistry registry, LifecycleOwner owner, byte kind) {
        this.kind = kind;
        this.target = registry;
        this.owner = owner;
    }

    public LifecycleObserver(SavedStateRestorer provider, byte kind) {
        this.kind = kind;
        this.target = provider;
        // Unused in this mode, which reads its lifecycle from source instead.
        this.owner = null;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Kind 0 never removes itself, so later events reach it but do nothing.
        if (this.kind == 0) {
            if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                ((BackCallbackRegistry) this.target).register(((Activity) this.owner).getOnBackInvokedDispatcher());
            }
            return;
        }
        // Any other first event means the observer was added too late for a restore, and that is
        // treated as a programming error.
        if (event != Lifecycle.Event.ON_CREATE) {
            throw new IllegalStateException("Next event must be ON_CREATE, it was " + event);
        }
        // Removing before restoring keeps a second ON_CREATE from restoring again.
        source.getLifecycle().removeObserver(this);
        ((SavedStateRestorer) this.target).performRestore();
    }
}
