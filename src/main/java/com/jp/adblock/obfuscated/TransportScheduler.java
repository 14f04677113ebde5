/*
 * Bundles the three collaborators an event goes through. The references are final, so each
 * instance keeps the same executor, backend map and upload planner for its whole life.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Schedules telemetry events for sending: the parts an event passes through on its way out.
 * The executor runs the scheduling step, backends maps a transport name to its backend and
 * workScheduler plans the upload.
 */
public final class TransportScheduler {
    /**
     * Static, so every instance logs under the one name.
     */
    public static final Logger logger = Logger.getLogger("TransportRuntime.DefaultScheduler");

    public final Executor executor;
    public final ValueConverter backends;
    public final AnimationHandle workScheduler;

    public TransportScheduler(Executor executor, ValueConverter backends, AnimationHandle workScheduler) {
        this.executor = executor;
        this.backends = backends;
        this.workScheduler = workScheduler;
    }
}
