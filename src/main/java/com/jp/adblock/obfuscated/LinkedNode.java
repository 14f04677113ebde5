/*
 * Node of a concurrent doubly linked list whose next and prev links are volatile fields read and
 * swapped through Unsafe at fixed field offsets. A next link holding ObjectUtils.SENTINEL counts
 * as having no successor. Subclasses decide through isDeleted when a node is logically removed,
 * and removeNode then splices the list so the nearest live predecessor and successor point at each
 * other. The splice uses compare-and-swap on the successor's prev link and restarts whenever a
 * neighbour it relied on is deleted meanwhile.
 */
package com.jp.adblock.obfuscated;

import sun.misc.Unsafe;

public abstract class LinkedNode {
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;
    /**
     * Offsets are computed once in the static block and shared by every node for Unsafe access.
     */
    public static final long nextOffset;
    public static final long prevOffset;

    static {
        try {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            nextOffset = unsafe.objectFieldOffset(LinkedNode.class.getDeclaredField("_next$volatile"));
            prevOffset = unsafe.objectFieldOffset(LinkedNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable th) {
            // Any reflection failure is rethrown as it is, so loading the class fails instead of
            // leaving the offsets unset.
            throw sneakyThrow(th);
        }
    }

    public LinkedNode(NodeValue nodeValue) {
        // Only the predecessor is set here; the next link starts as null until other code writes
        // it.
        _prev$volatile = nodeValue;
    }

    public abstract boolean isDeleted();

    // Unlinks this node by connecting its nearest alive neighbours, retrying while they change.
    public final void removeNode() {
        Unsafe unsafe = UnsafeHolder.UNSAFE;
        long next = LinkedNode.nextOffset;
        Object nextValue = unsafe.getObjectVolatile(this, next);
        SentinelValue sentinel = ObjectUtils.SENTINEL;
        // A node with no successor, meaning null or the sentinel, is left alone.
        if ((nextValue == sentinel ? null : (LinkedNode) nextValue) == null) {
            return;
        }
        retry:
        while (true) {
            Unsafe prevUnsafe = UnsafeHolder.UNSAFE;
            long prev = LinkedNode.prevOffset;
            LinkedNode prevNode;
            // Walks backwards past deleted nodes until it reaches a live predecessor or null.
            for (prevNode = (LinkedNode) prevUnsafe.getObjectVolatile(this, prev); prevNode != null && prevNode.isDeleted();
                    prevNode = (LinkedNode) UnsafeHolder.UNSAFE.getObjectVolatile(prevNode, prev)) {
            }
            Object nextObject = UnsafeHolder.UNSAFE.getObjectVolatile(this, next);
            LinkedNode nextNode;
            if (nextObject == sentinel) {
                nextNode = null;
            } else {
                nextNode = (LinkedNode) nextObject;
            }
            nextNode.getClass();
            // Walks forward past deleted successors; if the chain ends at a deleted node, that
            // last node is used as aliveNext.
            while (true) {
                LinkedNode aliveNext = nextNode;
                if (aliveNext.isDeleted()) {
                    Object afterNext = UnsafeHolder.UNSAFE.getObjectVolatile(aliveNext, next);
                    if (afterNext == sentinel) {
                        nextNode = null;
                    } else {
                        nextNode = (LinkedNode) afterNext;
                    }
                    if (nextNode != null) {
                        continue;
                    }
                }
                while (true) {
                    Object currentPrev = UnsafeHolder.UNSAFE.getObjectVolatile(aliveNext, prev);
                    // A successor with a null prev link keeps null; otherwise it is pointed at the
                    // live predecessor. For example, with A, this node, deleted B and then C,
                    // C.prev becomes A and A.next becomes C.
                    LinkedNode newPrev = currentPrev == null ? null : prevNode;
                    Unsafe casUnsafe;
                    do {
                        casUnsafe = UnsafeHolder.UNSAFE;
                        if (casUnsafe.compareAndSwapObject(aliveNext, LinkedNode.prevOffset, currentPrev, newPrev)) {
                            if (prevNode != null) {
                                casUnsafe.putObjectVolatile(prevNode, next, aliveNext);
                            }
                            // If the new successor was deleted meanwhile and still has a
                            // successor, the whole splice restarts from the top.
                            if (aliveNext.isDeleted()) {
                                Object tailNext = casUnsafe.getObjectVolatile(aliveNext, next);
                                if ((tailNext == sentinel ? null : (LinkedNode) tailNext) != null) {
                                    continue retry;
                                }
                            }
                            if (prevNode != null && prevNode.isDeleted()) {
                                continue retry;
                            }
                            return;
                        }
                    } while (casUnsafe.getObjectVolatile(aliveNext, prev) == currentPrev);
                }
            }
        }
    }

    /**
     * Throws th unchanged, checked or not, by casting to an inferred type parameter; the
     * RuntimeException return type only lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
