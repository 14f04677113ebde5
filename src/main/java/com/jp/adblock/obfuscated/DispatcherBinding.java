/*
 * Pairs a RequestQueue with a TaggedDispatcher; dispatch writes a request into the queue's active
 * fields and then sets the queue's state.
 */
package com.jp.adblock.obfuscated;

/** Ties a DispatchedRequest to the queue of the dispatcher it was added to. */
public final class DispatcherBinding {
    public final RequestQueue queue;
    public final TaggedDispatcher dispatcher;

    public DispatcherBinding(RequestQueue queue, TaggedDispatcher dispatcher) {
        this.queue = queue;
        this.dispatcher = dispatcher;
    }

    /**
     * Starts request as the active back request, at priority -1 (any handler), and picks its
     * handler; event is what started it, null when it starts at its finish. A request already
     * active is left as it is.
     */
    public final void dispatch(DispatchedRequest request, Object event) {
        RequestQueue queue = this.queue;
        // The test uses equals, not identity: an equal request that is already active counts as
        // the same one, and nothing is reset.
        if (request.equals(queue.activeRequest)) {
            return;
        }
        queue.activeRequest = request;
        queue.activePriority = -1;
        queue.pendingInfo = queue.infoFor(-1);
        // The state is set only after the active request, priority and info, so anything that
        // reads the queue when the state changes finds all three already updated.
        queue.state.setValue(event != null ? event : request);
        request.dispatched = true;
    }
}
