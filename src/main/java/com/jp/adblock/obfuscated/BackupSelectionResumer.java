/*
 * Turns a dialog's callback answer into the resumption of a suspended coroutine: the dialog calls
 * invoke with its answer, and this resumes the stored continuation with it.
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Hands the backup items picked in the selection dialog to the coroutine waiting for them: the
 * chosen set, or null when the dialog was closed without one. Kind 0 serves the auto backup's
 * dialog, 1 the manual backup's.
 */
public final class BackupSelectionResumer implements Function1 {
    public final CancellableContinuation continuation;
    public final byte kind;

    public BackupSelectionResumer(CancellableContinuation continuation, byte kind) {
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object selection) {
        // The dialog may answer after the waiting coroutine was cancelled; then nobody listens.
        if (this.continuation.isActive()) {
            // Anything that is not a Set, null included, resumes with null, the same answer as a
            // dialog closed without a choice.
            this.continuation.resumeWith(selection instanceof Set ? selection : null);
        }
        return Unit.INSTANCE;
    }
}
