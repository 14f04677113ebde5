/*
 * A node bound to a job through the job field; it reports itself as active and owns no node list
 * of its own. completeNode detaches it from the job's current state using compare-and-swap on
 * Unsafe field offsets. If the state is this node, it swaps in AdFilterStore.boxedTrue; if the
 * state carries a list, it marks this node removed in place. The job field must be set before
 * completeNode, getJob or toString runs, because getJob does not return otherwise.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.DisposableHandle;
import sun.misc.Unsafe;

/**
 * ジョブに登録され、常に有効な状態として扱われるノード。
 */
public abstract class JobSupportNode extends JobNode implements DisposableHandle, StatefulSource {
    public Cancellable job;

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final kotlinx.coroutines.NodeList getState() {
        return null;
    }

    public boolean isCancelling() {
        return false;
    }

    /**
     * ジョブの状態から自身を取り除く。
     */
    @Override
    public final void completeNode() {
        Cancellable job = getJob();
        while (true) {
            Object state = job.currentState();
            if (!(state instanceof JobSupportNode)) {
                // A state that carries a list means this node sits in that list; a state that is
                // neither a node nor a list has nothing to remove, so the method returns.
                if (state instanceof StatefulSource && ((StatefulSource) state).getState() != null) {
                    // リストに載っているので自身を外す。
                    while (true) {
                        Object prev = getNext();
                        // A ChildHandle as next means this node is already marked removed; a next
                        // that points back to this node also ends the work.
                        if (prev instanceof ChildHandle) {
                            return;
                        }
                        if (prev == this) {
                            return;
                        }
                        JobNode enclosure = (JobNode) prev;
                        Unsafe unsafe = UnsafeHolder.UNSAFE;
                        long offset = JobNode.REMOVED_OFFSET;
                        ChildHandle map = (ChildHandle) unsafe.getObjectVolatile(enclosure, offset);
                        if (map == null) {
                            map = new ChildHandle(enclosure);
                            unsafe.putObjectVolatile(enclosure, offset, map);
                        }
                        Unsafe nextUnsafe;
                        long nextOffset;
                        do {
                            nextUnsafe = UnsafeHolder.UNSAFE;
                            nextOffset = JobNode.NEXT_OFFSET;
                            if (nextUnsafe.compareAndSwapObject(this, nextOffset, prev, map)) {
                                enclosure.helpRemove();
                                return;
                            }
                        } while (nextUnsafe.getObjectVolatile(this, nextOffset) == prev);
                    }
                }
                return;
            }

            // A different node as the state means this node is no longer the job's state, so
            // nothing is removed.
            if (state != this) {
                return;
            }

            Miuix hookable = AdFilterStore.boxedTrue;
            Unsafe unsafe;
            long offset;
            do {
                unsafe = UnsafeHolder.UNSAFE;
                offset = Cancellable.STATE_OFFSET;
                // Retries while the job still holds this node; if the state changes meanwhile, the
                // outer loop reads it again and takes the matching branch.
                if (unsafe.compareAndSwapObject(job, offset, state, hookable)) {
                    return;
                }
            } while (unsafe.getObjectVolatile(job, offset) == state);
        }
    }

    public abstract void onCancelled(Throwable abc);

    public final Cancellable getJob() {
        Cancellable cascade = this.job;
        if (cascade != null) {
            return cascade;
        } else {
            ObjectUtils.throwUninitialized("job");
            throw null;
        }
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + CommonUtils.identityHex(this) + "[job@" + CommonUtils.identityHex(getJob()) + ']';
    }
}
