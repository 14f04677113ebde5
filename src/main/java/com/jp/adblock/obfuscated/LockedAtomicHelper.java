/*
 * Implements the PageInfoHelpers atomic steps with locks. Each swap and compare-and-set runs
 * inside synchronized on the node or value it changes, so these steps are atomic with respect to
 * one another. The two lazy setters write plain fields without a lock.
 */
package com.jp.adblock.obfuscated;

public final class LockedAtomicHelper extends PageInfoHelpers {
    @Override
    public final ExecutorTaskNode swapHead(AbstractFutureNode abstractFutureNode) {
        ExecutorTaskNode previous;
        ExecutorTaskNode empty = ExecutorTaskNode.EMPTY;
        synchronized (abstractFutureNode) {
            previous = abstractFutureNode.head;
            if (previous != empty) {
                abstractFutureNode.head = empty;
            }
        }
        return previous;
    }

    @Override
    public final QueueWaiter swapTail(AbstractFutureNode abstractFutureNode) {
        QueueWaiter previous;
        QueueWaiter sentinel = QueueWaiter.SENTINEL;
        synchronized (abstractFutureNode) {
            previous = abstractFutureNode.tail;
            if (previous != sentinel) {
                abstractFutureNode.tail = sentinel;
            }
        }
        return previous;
    }

    @Override
    public final void setNextLazy(QueueWaiter queueWaiter, QueueWaiter next) {
        queueWaiter.next = next;
    }

    @Override
    public final void setThreadLazy(QueueWaiter queueWaiter, Thread thread) {
        queueWaiter.thread = thread;
    }

    @Override
    public final boolean casHead(AbstractFutureNode abstractFutureNode, ExecutorTaskNode expected, ExecutorTaskNode update) {
        synchronized (abstractFutureNode) {
            if (abstractFutureNode.head != expected) {
                return false;
            }
            abstractFutureNode.head = update;
            return true;
        }
    }

    @Override
    public final boolean casItem(FutureValue futureValue, Object expected, Object update) {
        synchronized (futureValue) {
            if (futureValue.item != expected) {
                return false;
            }
            futureValue.item = update;
            return true;
        }
    }

    @Override
    public final boolean casTail(FutureValue futureValue, QueueWaiter expected, QueueWaiter update) {
        synchronized (futureValue) {
            if (futureValue.tail != expected) {
                return false;
            }
            futureValue.tail = update;
            return true;
        }
    }
}
