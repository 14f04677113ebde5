/*
 * Keeps a list of platform targets, each bound to a handler priority, and works on the owner's
 * queue of handler infos. Every change, whether a target is attached, a handler is added or
 * removed, or an entry's enabled state changes, ends in refresh. refresh sets each target's
 * registration from whether the owner's queue gives an info for that priority.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a ReactiveSubscriber's handlers to platform back targets: a target attached at a priority
 * is registered with the platform while some enabled handler of that priority exists.
 */
public final class BackSubscription {
    /** Priority of handlers drawn over the rest (dialogs, overlays). */
    public static final int PRIORITY_OVERLAY = 0;
    /** Priority of ordinary back handlers. */
    public static final int PRIORITY_DEFAULT = 1;

    public final ReactiveSubscriber owner;
    private final List<BackDispatcherTarget> targets = new ArrayList<>();

    public BackSubscription(ReactiveSubscriber owner) {
        this.owner = owner;
    }

    /** Attaches target to handle back presses for handlers of the given priority. */
    public final void attach(BackDispatcherTarget target, int priority) {
        // The back link lets the target send presses to owner.dispatchBack with this priority.
        target.subscription = this;
        target.handlerPriority = priority;
        this.targets.add(target);
        refresh();
    }

    /** Adds a handler at the given priority, newest last. */
    public final void add(RequestInfo info) {
        // Handlers are kept in the owner's queue, so dispatch and refresh read the same list.
        this.owner.queue.infos.add(info);
        refresh();
    }

    /** Removes a handler added with add. */
    public final void remove(RequestInfo info) {
        this.owner.queue.infos.remove(info);
        refresh();
    }

    /** Registers each target whose priority has an enabled handler and unregisters the others. */
    public final void refresh() {
        for (BackDispatcherTarget target : this.targets) {
            target.setActive(this.owner.queue.infoFor(target.handlerPriority) != null);
        }
    }
}
