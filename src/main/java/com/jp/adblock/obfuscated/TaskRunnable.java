/*
 * Runs one of three jobs on its payload, picked by kind. Kinds 0 and 1 act on a billing client.
 * The default kind finishes an outer future: it copies its delegate's outcome, or fails it with a
 * timeout. The no-argument constructor picks the default kind with no payload, so run does nothing
 * until payload is set. Once a delegate is found, the default kind clears payload, so a later run
 * returns at once.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run; any value other than 0 or 1 takes the default branch.
     */
    public final byte kind;
    /**
     * Not final, because the default branch sets it to null once used.
     */
    public Object payload;

    public TaskRunnable(Object obj, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                StorageHolder stringProvider = (StorageHolder) this.payload;
                // Kind 0: any Throwable from this call is logged under the BillingClient tag and
                // swallowed, so it never leaves run.
                try {
                    ((uj) stringProvider.secondary).G.b();
                    return;
                } catch (Throwable th) {
                    BundleFactory.warn(
                            "BillingClient",
                            "Exception calling onBillingServiceDisconnected.",
                            th);
                    return;
                }
            case 1:
                // Kind 1: makes two calls on the client, the second with 24, the request and the
                // fallback code, then completes the operation with that same fallback code.
                BillingRequestTask operation = (BillingRequestTask) this.payload;
                uj billingClient = operation.client;
                billingClient.G(0);
                BillingResponseCode code = BillingResults.fallbackResult;
                billingClient.F(24, operation.request, code);
                operation.complete(code);
                return;
            default:
                // Default kind: the payload is the outer future; a null payload or delegate leaves
                // nothing to do.
                AbstractFutureNode abstractFuture = (AbstractFutureNode) this.payload;
                if (abstractFuture != null) {
                    ListGroupEntry listGroupEntry = abstractFuture.delegate;
                    if (listGroupEntry != null) {
                        // Cleared before finishing, so a second run finds no payload and returns.
                        this.payload = null;
                        // A finished delegate passes its outcome to the outer future instead of a
                        // timeout.
                        if (listGroupEntry.isDone()) {
                            Object obj = abstractFuture.value;
                            // Outer future still unset: the delegate's resolved value is stored by
                            // compare-and-set, so a value set elsewhere first wins, and complete
                            // runs only when the store succeeds.
                            if (obj == null) {
                                if (listGroupEntry.isDone()) {
                                    Object resolved = AbstractFutureNode.resolvedValue(listGroupEntry);
                                    if (FutureValues.helper.compareAndSet(
                                            abstractFuture, null, resolved)) {
                                        AbstractFutureNode.complete(abstractFuture);
                                        return;
                                    }
                                    return;
                                }
                                // Reached only if the delegate is not done at this second check;
                                // the forwarder is stored and added as a listener to copy the
                                // outcome later.
                                FutureForwarder forwarder = new FutureForwarder(abstractFuture, listGroupEntry);
                                if (FutureValues.helper.compareAndSet(
                                        abstractFuture, null, forwarder)) {
                                    try {
                                        listGroupEntry.addListener(forwarder, InlineExecutor.INSTANCE);
                                        return;
                                    } catch (Throwable listenerError) {
                                        FailureHolder failure;
                                        try {
                                            failure = new FailureHolder(listenerError);
                                        } catch (Exception | Error creationError) {
                                            failure = FailureHolder.fallback;
                                        }
                                        FutureValues.helper.compareAndSet(
                                                abstractFuture, forwarder, failure);
                                        return;
                                    }
                                }
                                // The compare-and-set lost, so the value another thread stored is
                                // read again.
                                obj = abstractFuture.value;
                            }
                            // An outer FlagResult is passed on by cancelling the delegate with
                            // that result's value.
                            if (obj instanceof FlagResult) {
                                listGroupEntry.cancel(((FlagResult) obj).value);
                                return;
                            }
                            return;
                        }
                        // Delegate not done: the outer future fails with a timeout, and the
                        // finally block cancels the delegate with interruption.
                        try {
                            Delayed scheduledFuture = abstractFuture.timer;
                            abstractFuture.timer = null;
                            String message = "Timed out";
                            String fullMessage;
                            try {
                                if (scheduledFuture != null) {
                                    long delay = Math.abs(
                                            scheduledFuture.getDelay(TimeUnit.MILLISECONDS));
                                    // Uses the absolute timer delay; past 10 ms the message says
                                    // how late it ran. Example: a delay of -25 ms gives "Timed out
                                    // (timeout delayed by 25 ms after scheduled time)".
                                    if (delay > 10L) {
                                        message = "Timed out (timeout delayed by " + delay +
                                                " ms after scheduled time)";
                                    }
                                }
                                // The delegate's toString may throw; that case is handled in the
                                // catch below.
                                fullMessage = message + ": " + listGroupEntry.toString();
                            } catch (Throwable describeError) {
                                // Still fail the future with the short message before rethrowing.
                                LightweightTimeoutException timeout =
                                        new LightweightTimeoutException(message);
                                FailureHolder failure = new FailureHolder(timeout);
                                if (FutureValues.helper.compareAndSet(
                                        abstractFuture, null, failure)) {
                                    AbstractFutureNode.complete(abstractFuture);
                                }
                                throw describeError;
                            }
                            LightweightTimeoutException timeout =
                                    new LightweightTimeoutException(fullMessage);
                            FailureHolder failure = new FailureHolder(timeout);
                            if (FutureValues.helper.compareAndSet(
                                    abstractFuture, null, failure)) {
                                AbstractFutureNode.complete(abstractFuture);
                            }
                        } finally {
                            // Runs even when the describe step rethrows, so a timed-out delegate
                            // is always cancelled.
                            listGroupEntry.cancel(true);
                        }
                    }
                }
                return;
        }
    }

    public TaskRunnable() {
        this.kind = (byte) 2;
    }
}
