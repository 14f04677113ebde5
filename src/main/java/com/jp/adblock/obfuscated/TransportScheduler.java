package com.jp.adblock.obfuscated;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Schedules telemetry events for sending: the parts an event passes through on its way out.
 * The executor runs the scheduling step, backends maps a transport name to its backend, store
 * keeps events until upload, workScheduler plans the upload and guard serializes store access.
 */
public final class TransportScheduler {
    public static final Logger logger = Logger.getLogger("TransportRuntime.DefaultScheduler");

    public final Executor executor;
    public final ValueConverter backends;
    public final AnimationHandle workScheduler;
    public final Dispatcher store;
    public final Dispatcher guard;

    public TransportScheduler(Executor executor, ValueConverter backends, AnimationHandle workScheduler, Dispatcher store, Dispatcher guard) {
        this.executor = executor;
        this.backends = backends;
        this.workScheduler = workScheduler;
        this.store = store;
        this.guard = guard;
    }
}
