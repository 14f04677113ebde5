/*
 * Delivers a finished LoadJob's outcome to one LoadRequest: variant 0 reports job.failure, and any
 * other variant hands over job.resource. Both paths verify the request's state checker, lock
 * request.lock and then the job, and deliver only while the request is still registered with the
 * job. Both end with job.finishCallback().
 */
package com.jp.adblock.obfuscated;

public final class TaskRunnable4 implements Runnable {
    public final byte variant;
    public final LoadJob job;
    public final LoadRequest request;

    public TaskRunnable4(LoadJob job, LoadRequest request, byte variant) {
        this.variant = variant;
        this.job = job;
        this.request = request;
    }

    @Override
    public final void run() {
        byte variant = this.variant;
        LoadRequest request = this.request;
        LoadJob job = this.job;
        switch (variant) {
            case 0:
                request.stateChecker.verify();
                synchronized (request.lock) {
                    synchronized (job) {
                        // contains compares by equals, so this lookup finds the request's entry
                        // only through how CallbackEntry defines equality.
                        if (job.callbacks.entries.contains(new CallbackEntry(request, AnalyticsLogger.defaultInstance))) {
                            try {
                                request.onFailed(job.failure, 5);
                            } catch (Throwable e) {
                                throw new WrappedAppException(e);
                            }
                        }
                        job.finishCallback();
                    }
                }
                return;
            default:
                request.stateChecker.verify();
                synchronized (request.lock) {
                    synchronized (job) {
                        if (job.callbacks.entries.contains(new CallbackEntry(request, AnalyticsLogger.defaultInstance))) {
                            // The resource is acquired before onReady receives it, and the request
                            // is removed from the callbacks only after delivery returns normally.
                            job.resource.acquire();
                            try {
                                request.onReady(job.resource, job.source);
                            } catch (Throwable e2) {
                                throw new WrappedAppException(e2);
                            }
                            job.removeCallback(request);
                        }
                        job.finishCallback();
                    }
                }
                return;
        }
    }
}
