// Stand-in for Google's data transport runtime (com.google.android.datatransport:transport-runtime
// and transport-backend-cct), which no registry here serves: this app sends no telemetry.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job that uploads queued events. With no backend here, each job ends at once.
 */
public class JobInfoSchedulerService extends JobService {
    /** Read by callers before they finish a job, as the library's class set-up left it; it holds 0. */
    public static int d;

    @Override
    public boolean onStartJob(JobParameters params) {
        // The library's service returns true and finishes the job after uploading.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
