package com.jp.adblock.obfuscated;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    /**
     * transient, so the job is not serialized and is null after deserialization.
     */
    public final transient JobHandle job;

    public JobCancellationException(String message, JobHandle job) {
        super(message);
        this.job = job;
    }
}
