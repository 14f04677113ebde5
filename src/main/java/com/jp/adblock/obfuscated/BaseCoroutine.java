/*
 * A coroutine base that is at once the Continuation of its own body and a CoroutineScope whose
 * context contains itself. The constructor attaches it to the parent Frame found in the given
 * context. resumeWith and accept turn a value or a failure into a completion state through
 * tryComplete, and afterResume runs unless that state says children are still awaited.
 * startWithMode launches the body in one of four ways chosen by the StartMode ordinal.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.CoroutineContext;

public abstract class BaseCoroutine extends Cancellable implements Holder, kotlin.coroutines.Continuation, CoroutineScope {
    public final CoroutineContext context;

    public BaseCoroutine(CoroutineContext context, boolean active) {
        super(active);
        // Looks up the parent Frame under the ReaderModeHelper.TYPE_6 key of the passed context
        // and attaches to it.
        initParentJob((Frame) context.get(ReaderModeHelper.TYPE_6));
        // The stored context is the given one plus this coroutine as an element, and it is what
        // getContext and getCoroutineContext return.
        this.context = context.plus(this);
    }

    @Override
    public final void cancelParent(DownloadManagerException downloadManagerException) {
        // Hands the exception to handleCoroutineException together with this coroutine's context.
        AppLockDownloadUtilsKt.handleCoroutineException(this.context, downloadManagerException);
    }

    @Override
    public String nameString() {
        return super.nameString();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = ResultUtils.exceptionOrNull(obj);
        // A Result.Failure becomes a FailureState with false as its second argument; any other
        // value completes as it is.
        Object state = tryComplete(error != null ? new FailureState(error, false) : obj);
        // When tryComplete reports that it is waiting for children, afterResume is skipped here.
        if (state == CustomFilterHelper.completingWaitingChildren) {
            return;
        }
        afterResume(state);
    }

    /** Resumes with a result as kotlin passes it: the value itself or a Result.Failure. */
    @Override
    public final void resumeWith(Object result) {
        accept(result);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final String getCancellationMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    public final void startWithMode(StartMode mode, BaseCoroutine baseCoroutine, Function2 function2) {
        Object a;
        int ordinal = mode.ordinal();
        // Ordinal 0 creates the body's continuation, intercepts it and resumes it with Unit
        // through resumeCancellable. If that throws, the coroutine completes with the failure,
        // unwrapped from CoroutineDispatchException, and the throwable is rethrown.
        if (ordinal == 0) {
            try {
                BackupCrypto.resumeCancellable(LocaleUtils.intercepted(((SuspendLambda) function2).create(this, baseCoroutine)), Unit.INSTANCE);
                return;
            } catch (Throwable th) {
                if (th instanceof CoroutineDispatchException) {
                    th = ((CoroutineDispatchException) th).cause;
                }
                accept(BrowserUtils2.toFailure(th));
                throw sneakyThrow(th);
            }
        } else if (ordinal == 1) {
            // Nothing is started in this mode
        } else if (ordinal != 2) {
            // Ordinal 3 runs the body directly on the caller's thread, between resolveState and
            // dispatchResult on the context. A result other than COROUTINE_SUSPENDED completes the
            // coroutine at once, and a throw completes it as a failure.
            if (ordinal != 3) {
                Errors.noWhenBranchMatched();
                return;
            }
            try {
                CoroutineContext fVar = this.context;
                Object P = CustomFilterHelper.resolveState(fVar, null);
                try {
                    BackupCrypto.verifyLambda((SuspendLambda) function2);
                    a = function2.invoke(baseCoroutine, this);
                } finally {
                    CustomFilterHelper.dispatchResult(fVar, P);
                }
            } catch (Throwable th) {
                a = BrowserUtils2.toFailure(th instanceof CoroutineDispatchException ? ((CoroutineDispatchException) th).cause : th);
            }

            if (a != CoroutineSingletons.COROUTINE_SUSPENDED) {
                accept(a);
            }
        } else {
            // Ordinal 2 resumes the intercepted continuation with Unit directly, without going
            // through resumeCancellable.
            LocaleUtils.intercepted(((SuspendLambda) function2).create(this, baseCoroutine)).accept(Unit.INSTANCE);
        }
    }

    @Override
    public final void updateCompletionState(Object obj) {
        if (obj instanceof FailureState) {
            FailureState failureState = (FailureState) obj;
            UnsafeHolder.UNSAFE.getIntVolatile(failureState, FailureState.handledOffset);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
