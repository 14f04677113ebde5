/*
 * Gives each Lifecycle one shared coroutine scope, cached in a weak map. The first call to of()
 * creates the scope. It either cancels the scope at once, for a destroyed lifecycle, or registers
 * the scope as an observer that cancels it on destroy. Later calls for the same lifecycle get the
 * same instance, cancelled or not.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * The coroutine scope of a lifecycle owner: a supervisor job on the main thread that is cancelled
 * when the owner is destroyed. Each owner has one scope; an owner already destroyed gets a
 * cancelled one.
 */
public final class LifecycleScope implements CoroutineScope, LifecycleEventObserver {
    /**
     * Weak keys let a collected Lifecycle drop its entry, since nothing else would remove it.
     */
    private static final Map<Lifecycle, LifecycleScope> scopes = new WeakHashMap<>();

    public final Lifecycle lifecycle;
    private final CoroutineContext context;

    private LifecycleScope(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // A SupervisorJob keeps one child's failure from cancelling its siblings, and
        // Main.immediate runs work at once when already on the main thread.
        this.context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate());
    }

    /** The scope of owner, made on first use. */
    public static synchronized LifecycleScope of(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        LifecycleScope scope = scopes.get(lifecycle);
        if (scope == null) {
            scope = new LifecycleScope(lifecycle);
            scopes.put(lifecycle, scope);
            // Adding an observer to a destroyed lifecycle would never deliver ON_DESTROY, so the
            // scope is cancelled here instead.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                JobKt.cancel(scope.context, null);
            } else {
                lifecycle.addObserver(scope);
            }
        }
        return scope;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // DESTROYED is the lowest state, so this holds only once the owner is destroyed, and
        // earlier events are ignored.
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            JobKt.cancel(context, null);
        }
    }
}
