/*
 * Bridges a lifecycle observer to one suspended coroutine. Once added to the lifecycle, it reacts
 * to events and ends the coroutine a single time. It removes itself before resuming or cancelling,
 * so no later event reaches it.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Waits on a lifecycle for it to reach STARTED, then removes itself and resumes the suspended
 * caller with what the block returns (or with the block's failure). If the lifecycle is destroyed
 * first, the caller is cancelled with IllegalStateException.
 */
public final class ContinuationResumer implements LifecycleEventObserver {
    public final Lifecycle lifecycle;
    public final CancellableContinuation continuation;
    public final Function0 block;

    public ContinuationResumer(Lifecycle lifecycle, CancellableContinuation continuation, Function0 block) {
        this.lifecycle = lifecycle;
        this.continuation = continuation;
        this.block = block;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // upTo(STARTED) is ON_START, the event that brings the state up to STARTED. Events other
        // than ON_START and ON_DESTROY are ignored.
        if (event == Lifecycle.Event.upTo(Lifecycle.State.STARTED)) {
            this.lifecycle.removeObserver(this);
            Object result;
            try {
                // The block runs on the thread that dispatches the lifecycle event, and its plain
                // return value, passed to resumeWith, counts as a success.
                result = this.block.invoke();
            } catch (Throwable e) {
                // A throw becomes a failed Result, so the exception surfaces in the resumed caller
                // instead of escaping from the observer callback.
                result = ResultKt.createFailure(e);
            }
            this.continuation.resumeWith(result);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            this.lifecycle.removeObserver(this);
            this.continuation.cancel(new IllegalStateException("Lifecycle is destroyed"));
        }
    }
}
