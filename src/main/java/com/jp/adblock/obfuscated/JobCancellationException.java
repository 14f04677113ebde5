/*
 * A CancellationException that also records which coroutine Job was cancelled.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

public final class JobCancellationException extends CancellationException {
    /**
     * Transient, so it is skipped when the exception is serialized.
     */
    public final transient Job job;

    public JobCancellationException(String message, Job job) {
        super(message);
        this.job = job;
    }
}
