/*
 * Cancellable continuation tied to a Cancellable future; when it is cancelled, it reports a cause
 * taken from that future's current state.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CancellableContinuation;

public final class AwaitContinuation extends CancellableContinuation {
    public final Cancellable future;

    public AwaitContinuation(kotlin.coroutines.Continuation holder, Cancellable future) {
        super(1, holder);
        this.future = future;
    }

    @Override
    public final String name() {
        return "AwaitContinuation";
    }

    @Override
    public final Throwable cancellationCause(Cancellable parent) {
        // A CancelState's root cause wins; a null root cause falls through to the FailureState
        // check, and any other state uses the parent's cancellation exception.
        Object state = future.getState();
        if (state instanceof CancelState) {
            Throwable cause = ((CancelState) state).getRootCause();
            if (cause != null) {
                return cause;
            }
        }
        return state instanceof FailureState ? ((FailureState) state).cause : parent.getCancellationException();
    }
}
