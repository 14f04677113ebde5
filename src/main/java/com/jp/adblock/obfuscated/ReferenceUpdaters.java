/*
 * Lock-free compare-and-set access to reference fields of QueueWaiter and FutureValue objects.
 * Each updater is built once at class load. newUpdater throws at that point if a named field is
 * missing, is not volatile, or is not of the given type. The second group of names points at the
 * same five instances, so either name updates the same field.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceUpdaters extends PageInfoHelpers {
    /**
     * Updates field a, typed Thread, of a QueueWaiter.
     */
    public static final AtomicReferenceFieldUpdater threadUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueWaiter.class, Thread.class, "a");
    /**
     * Updates field b of a QueueWaiter, which holds another QueueWaiter.
     */
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueWaiter.class, QueueWaiter.class, "b");
    /**
     * Updates field f of a FutureValue, which holds a QueueWaiter.
     */
    public static final AtomicReferenceFieldUpdater headUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureValue.class, QueueWaiter.class, "f");
    /**
     * Updates field e of a FutureValue, which holds an ExecutorTaskNode.
     */
    public static final AtomicReferenceFieldUpdater tailUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureValue.class, ExecutorTaskNode.class, "e");
    /**
     * Updates field d of a FutureValue, which may hold any object.
     */
    public static final AtomicReferenceFieldUpdater resultUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureValue.class, Object.class, "d");
    // The same updaters under the names AtomicHelper reads them by.
    public static final AtomicReferenceFieldUpdater waiterThread = threadUpdater;
    public static final AtomicReferenceFieldUpdater waiterNext = nextUpdater;
    public static final AtomicReferenceFieldUpdater waiters = headUpdater;
    public static final AtomicReferenceFieldUpdater listeners = tailUpdater;
    public static final AtomicReferenceFieldUpdater value = resultUpdater;
}
