package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Run when a lifecycle wait is cancelled: takes the waiting observer off the lifecycle, on the
 * dispatcher's thread when the dispatcher says a dispatch is needed, else at once.
 */
public final class DisposeHandle implements Function1 {
    public final CoroutineDispatcher dispatcher;
    public final Lifecycle lifecycle;
    public final LifecycleObserver observer;

    public DisposeHandle(CoroutineDispatcher dispatcher, Lifecycle lifecycle, LifecycleObserver observer) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.observer = observer;
    }

    @Override
    public Object invoke(Object cause) {
        if (this.dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE)) {
            this.dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> this.lifecycle.removeObserver(this.observer));
        } else {
            this.lifecycle.removeObserver(this.observer);
        }
        return Unit.INSTANCE;
    }
}
